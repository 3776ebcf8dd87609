/*
 * Downloads a theme's audio track and the start and end animation JSON of each of its effects into
 * local folders, reusing any file already on disk and loading each JSON text into its Effects
 * object. Each pass, started by downloadAllFilesOfTheme or downloadAllEffects, resets two counters
 * and an audio flag; existing files bump them at once, missing ones bump them later in
 * PRDownloader callbacks. allFilesDownloaded compares the counters with totalEffects, and
 * whichever step finishes last, the synchronous loop or a callback, reports onDownloadComplete or
 * onEffectsDownloaded to the listener. Failures go to onError, onEffectsDownloadFailed or
 * onAudioDownloadFailed instead. The counters are instance fields shared by every pending
 * callback, so starting a new pass resets counts that callbacks of an earlier pass still add to.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Effects;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;

public class FilesDownloader {

    /**
     * Receives every outcome of a pass: completion, effects-only completion and each kind of
     * failure.
     */
    private DownloadListener downloadListener;

    private Context context;

    /**
     * Number of effects in the current theme; the start count and the end count must each reach it
     * before a pass counts as complete.
     */
    private int totalEffects;

    private int startAnimationFilesDownloaded=0;
    private int endAnimationFilesDownloaded=0;
    /**
     * Also set to true at the start of an effects-only pass, so the completion check there does
     * not wait for audio.
     */
    private boolean audioFileDownloaded=false;

    /**
     * Handed back to the listener on completion; by then its effects carry the loaded animation
     * JSON.
     */
    private Themes themeToDownload;

    /**
     * PRDownloader is initialized with the application instance each time a downloader is built,
     * before any download can be started.
     */
    public FilesDownloader(DownloadListener downloadListener,Context context){
        this.downloadListener=downloadListener;
        this.context=context;
        PRDownloader.initialize(MyApplication.getInstance());
    }

    //Download all files of a theme including effects and audio.
    public void downloadAllFilesOfTheme(Themes themes){
        // Reset because the same instance can run several passes and the counters must start from
        // zero for each theme.
        startAnimationFilesDownloaded=0;
        endAnimationFilesDownloaded=0;
        audioFileDownloaded=false;
        this.themeToDownload=themes;
        // A null list counts as zero effects; the empty check further down then reports an error
        // instead of completion.
        totalEffects=themes.getEffectsList()!=null?themes.getEffectsList().size():0;

        // Check if audio file is downloaded or not.
        File audioFile=new File(CreateFolderClass.getThemeAudioFolder(),themes.getAudioName()+".mp3");
        if(!audioFile.exists()){
            downloadAudioFileFromServer(audioFile,themes.getAudioName()+".mp3",themes.getAudioUrl());
        }else{
            audioFileDownloaded=true;
        }

        // Check if all effects of a theme are downloaded. If any of the effects are not downloaded download them.
        if(themes.getEffectsList()==null||themes.getEffectsList().size()<=0){
            Crashlytics.logException(new Exception("Effects List is empty"));
            downloadListener.onError(context.getResources().getString(R.string.server_data_mismatch));
        }else{
            // For each effect, the start and end file names are the effect name and end effect
            // name plus ".json"; present files are read and counted now, absent ones are counted
            // by the download callback once the file arrives.
            for (Effects effect:themes.getEffectsList()) {
                File startEffectFile=new File(CreateFolderClass.getThemeFolder(),effect.getEffectName()+".json");
                File endEffectFile=new File(CreateFolderClass.getThemeFolder(),effect.getEndEffectName()+".json");

                if(!startEffectFile.exists()){
                    downloadFileFromServer(startEffectFile,effect.getEffectName()+".json",effect,false,false);
                }else{
                    startAnimationFilesDownloaded++;
                    String animationJson=readFromFile(startEffectFile);
                    effect.setAnimation(animationJson);
                }
                if(!endEffectFile.exists()){
                    downloadFileFromServer(endEffectFile,effect.getEndEffectName()+".json",effect,true,false);
                }else{
                    endAnimationFilesDownloaded++;
                    String animationJson=readFromFile(endEffectFile);
                    effect.setEndEffectAnimation(animationJson);
                }
            }

            // Check if all files are downloaded or not.
            if(allFilesDownloaded()){
                downloadListener.onDownloadComplete(themeToDownload);
                // Only this synchronous full-theme completion calls closeFetch; completions
                // reported from callbacks do not.
                closeFetch();
            }
        }
    }

    //Method called when only effects need to download.
    public void downloadAllEffects(Themes themes){
        startAnimationFilesDownloaded=0;
        endAnimationFilesDownloaded=0;
        this.themeToDownload=themes;
        totalEffects=themes.getEffectsList()!=null?themes.getEffectsList().size():0;
        // Audio is not part of this pass, so the flag is forced true and only the two effect
        // counters decide completion.
        audioFileDownloaded=true;

        // Check if all effects of a theme are downloaded. If any of the effects are not downloaded download them.
        if(themes.getEffectsList()==null||themes.getEffectsList().size()<=0){
            Crashlytics.logException(new Exception("Effects List is empty"));
            downloadListener.onError(context.getResources().getString(R.string.server_data_mismatch));
        }else{
            for (Effects effect:themes.getEffectsList()) {
                File startEffectFile=new File(CreateFolderClass.getThemeFolder(),effect.getEffectName()+".json");
                File endEffectFile=new File(CreateFolderClass.getThemeFolder(),effect.getEndEffectName()+".json");

                if(!startEffectFile.exists()){
                    // The last argument true routes this file's callbacks to onEffectsDownloaded
                    // and onEffectsDownloadFailed instead of the full-theme callbacks.
                    downloadFileFromServer(startEffectFile,effect.getEffectName()+".json",effect,false,true);
                }else{
                    startAnimationFilesDownloaded++;
                    String animationJson=readFromFile(startEffectFile);
                    effect.setAnimation(animationJson);
                }
                if(!endEffectFile.exists()){
                    downloadFileFromServer(endEffectFile,effect.getEndEffectName()+".json",effect,true,true);
                }else{
                    endAnimationFilesDownloaded++;
                    String animationJson=readFromFile(endEffectFile);
                    effect.setEndEffectAnimation(animationJson);
                }
            }

            // Check if all files are downloaded or not.
            if(allFilesDownloaded()){
                // Unlike the full-theme path, closeFetch is not called on this completion.
                downloadListener.onEffectsDownloaded(themeToDownload);
            }
        }
    }

    // Download effects file from server.
    private void downloadFileFromServer(File file, String fileName,Effects effect,boolean isEndEffectFile,boolean isEffectsOnlyDownload) {
        // The URL is picked by isEndEffectFile, and the file is saved under fileName in the theme
        // folder, the same path the caller built as file, so readFromFile(file) in the callback
        // reads what was just saved.
        PRDownloader.download(isEndEffectFile?effect.getEndEffectUrl():effect.getEffectUrl(), CreateFolderClass.getThemeFolder(), fileName)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The JSON is stored and the counter bumped before the completion check,
                        // so the last file to arrive is the one that triggers the listener.
                        if(isEndEffectFile){
                            effect.setEndEffectAnimation(readFromFile(file));
                            endAnimationFilesDownloaded++;
                        }else{
                            startAnimationFilesDownloaded++;
                            effect.setAnimation(readFromFile(file));
                        }
                        if(allFilesDownloaded()){
                            if(!isEffectsOnlyDownload){
                                downloadListener.onDownloadComplete(themeToDownload);
                            }else{
                                downloadListener.onEffectsDownloaded(themeToDownload);
                            }
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        if(!isEffectsOnlyDownload){
                            downloadListener.onError(error.toString());
                        }else{
                            downloadListener.onEffectsDownloadFailed();
                        }

                    }
                });
    }

    //Download audio file from server
    private void downloadAudioFileFromServer(File audioFile, String audioName, String audioUrl) {
        // The audio is saved under audioName in the theme audio folder, the same location the
        // caller checked for an existing file.
        PRDownloader.download(audioUrl, CreateFolderClass.getThemeAudioFolder(), audioName).build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        audioFileDownloaded=true;
                        // The totalEffects check matters for an empty effect list: counts of 0
                        // would equal totalEffects 0 and report completion after onError was
                        // already sent.
                        if(totalEffects>0&&allFilesDownloaded()){
                            downloadListener.onDownloadComplete(themeToDownload);
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The flag stays false on failure, so no later effect callback can report
                        // a full-theme completion in this pass.
                        downloadListener.onAudioDownloadFailed();
                    }
                });
    }

    /**
     * True only when both effect counts equal totalEffects and the audio flag is set; for example
     * totalEffects 2 with start 2, end 1 and audio true gives false.
     */
    private boolean allFilesDownloaded(){
        return (startAnimationFilesDownloaded==totalEffects&&endAnimationFilesDownloaded==totalEffects&&audioFileDownloaded);
    }

    private void closeFetch() {
        FetchFileDownloader fetchFileDownloader = new FetchFileDownloader();
        fetchFileDownloader.closeFetch();
    }

    /**
     * Returns the file's text with line breaks dropped, since readLine strips line terminators and
     * lines are appended with nothing between them; returns "" if the file is missing or reading
     * throws. InputStreamReader uses the platform default charset.
     */
    private String readFromFile(File file){
        String ret = "";

        FileInputStream inputStream = null;
        try {
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            }

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }
                ret = stringBuilder.toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the FileInputStream in finally releases the file even when reading throws
            // partway through.
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
}
