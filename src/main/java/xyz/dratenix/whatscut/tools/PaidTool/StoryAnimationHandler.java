/*
 * Runs a photo-story preview in which each picked image becomes an element: a framed bitmap shown
 * behind one Lottie effect from the chosen theme, played in sequence with a theme audio track.
 * init loads each effect's JSON and the audio from disk, or downloads them from Firebase Storage
 * when missing. Once every effect is loaded, GetElementsList builds the elements on a background
 * thread and starts playback. An animator listener moves to the next element when one ends, and an
 * update listener reports seek progress. The shared counters count, totalProgress and progress
 * hold the playback position, and init must run before any playback, seek or edit call.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.Utils;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Effects;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Element;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;
import xyz.dratenix.whatscut.tools.PaidTool.VideoProcessor.VideoProcessor;
import xyz.dratenix.whatscut.tools.utils.VideoAudioPlayer;

public class StoryAnimationHandler {

    private static final String TAG = "StoryAnimationHandler";
    private static final String BUCKET_NAME = "gs://your-bucket-name/";
    private Context context;
    private LottieAnimationView lottieAnimationView;
    private Themes theme;
    /**
     * Counts effects whose JSON is loaded, from disk in init or from a download. Reaching
     * totalEffectsInTheme is what starts the element build.
     */
    int totalEffectsDownloaded = 0;
    int totalEffectsInTheme = 0;
    /**
     * init replaces this reference, but GetElementsList refills the list in place with clear and
     * addAll, so the list passed to init ends up holding the built elements.
     */
    List<Element> elementsList = new ArrayList<>();
    private List<String> imagesList = new ArrayList<>();
    private int audioLength = 0;

    private SweetAlertDialog sweetAlertDialog;
    boolean filesDownloaded;
    private ImageView bgImage;
    private PhotoStoryEventListener eventListener;

    /**
     * Stays null until playAnimation first runs. resetAnimation and the audio download callback
     * use that null check to tell whether playback has started.
     */
    Animator.AnimatorListener animatorListener;

    ValueAnimator.AnimatorUpdateListener animatorUpdateListener;

    /**
     * Audio offset that onMediaSeekChange adds to every audio seek position.
     */
    int START_TIME;

    // Audio
    private VideoAudioPlayer mAudioPlayer;
    int selectedAudioEndTime = 0;

    /**
     * count is the index of the element now playing, totalProgress is the progress units of the
     * elements already finished, and progress is the value last sent to the seek bar.
     */
    int count = 0;
    int totalProgress = 0;
    int progress = 0;
    float totalTime = 0;

    /**
     * The dialog and audio player are created here because init and the download callbacks use
     * both.
     */
    public StoryAnimationHandler(Context context, LottieAnimationView lottieAnimationView, ImageView bgImage, PhotoStoryEventListener eventListener, List<String> imagesListctx) {
        this.context = context;
        this.lottieAnimationView = lottieAnimationView;
        this.bgImage = bgImage;
        this.eventListener = eventListener;
        this.imagesList = imagesListctx;
        initializeSweetAlert();
        initializeAudioPlayer();
    }

    /**
     * Becomes true only when every effect was already on disk. In that case no effect download
     * callback will start the build, so the audio branch starts it.
     */
    boolean processTheme = false;

    /**
     * Example with 3 effects, 2 cached and 1 missing: the loop brings totalEffectsDownloaded to 2
     * and processTheme stays false. The download callback later brings the count to 3 and starts
     * the build.
     */
    public void init(Themes theme, List<Element> elementsList) {
        this.theme = theme;
        this.elementsList = elementsList;
        // This must be set before any download starts, because the success callbacks compare
        // against it.
        totalEffectsInTheme = this.theme.getEffectsList().size();
        totalEffectsDownloaded = 0;
        processTheme = false;
        for (Effects effect : this.theme.getEffectsList()) {
            File file = new File(CreateFolderClass.getThemeFolder(), effect.getEffectName() + ".json");
            if (!file.exists())
            {
                filesDownloaded = false;
                downloadFileFromServer(file,effect);
            } else {
                effect.setAnimation(readFromFile(file));
                totalEffectsDownloaded++;
            }

            if (totalEffectsDownloaded == totalEffectsInTheme)
            {
                processTheme = true;
            }
        }

            // When the audio file is already present it is loaded here. When it is missing,
            // downloadAudioFromServer runs the same steps on success.
            File audioFile = new File(Config.THEME_AUDIO_PATH);
            if (!audioFile.exists())
            {
                downloadAudioFromServer(audioFile);
            }else
            {
                if (sweetAlertDialog.isShowing())
                {
                    sweetAlertDialog.dismiss();
                }

                // When effects are still downloading, downloadFileFromServer's success callback
                // starts the build instead.
                if (processTheme)
                {
                    proceedProcessingTheme();
                }

                Intent audioIntent = new Intent();
                audioIntent.putExtra("audio_path",Config.THEME_AUDIO_PATH);
                audioIntent.putExtra("original_path_name","theme_audio");
                setAudio(audioIntent);
            }
    }


    /**
     * Resolves the effect's URL in the bucket and writes the file. On success the JSON is read
     * into the effect, and the download that completes the count starts the build.
     */
    private void downloadFileFromServer(File file , Effects effect)
    {
        FirebaseStorage storage = FirebaseStorage.getInstance(BUCKET_NAME);
        StorageReference storageRef = storage.getReferenceFromUrl(effect.getEffectUrl());

        storageRef.getFile(file)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        totalEffectsDownloaded++;
                        effect.setAnimation(readFromFile(file));
                        if (totalEffectsDownloaded == totalEffectsInTheme)
                        {
                            filesDownloaded = true;
                            proceedProcessingTheme();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Without this effect the theme can't be built, so the user is told.
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the theme audio into the given file. Its success path repeats init's cached-audio
     * branch, because setAudio reads from Config.THEME_AUDIO_PATH.
     */
    private void downloadAudioFromServer(File file)
    {
        FirebaseStorage storage = FirebaseStorage.getInstance(BUCKET_NAME);
        StorageReference storageRef = storage.getReferenceFromUrl(BUCKET_NAME+"a/5e038b5da2f3ec00115cd1b6_(online-audio-converter.com)_(1)[1].mp3");

        storageRef.getFile(file)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        if (sweetAlertDialog.isShowing())
                        {
                            sweetAlertDialog.dismiss();
                        }

                        // When processTheme is true, every effect was cached, so this callback is
                        // the only place that starts the build.
                        if (processTheme)
                        {
                            proceedProcessingTheme();
                        }

                        Intent audioIntent = new Intent();
                        audioIntent.putExtra("audio_path",Config.THEME_AUDIO_PATH);
                        audioIntent.putExtra("original_path_name","theme_audio");
                        setAudio(audioIntent);
                        // Elements already built and playing: the audio that arrived after them
                        // starts as soon as it is prepared.
                        if (animatorListener != null)
                        {
                            mAudioPlayer.setPlayWhenReady(true);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        if (sweetAlertDialog.isShowing())
                        {
                            sweetAlertDialog.dismiss();
                        }
                        eventListener.onAudioDownloadFailed();
                    }
                });
    }


    /**
     * Zeroes the position counters so progress for the new elements starts at 0. GetElementsList
     * then shows the dialog and builds the elements.
     */
    private void proceedProcessingTheme()
    {
        count = 0;
        totalProgress = 0;
        progress = 0;
        new GetElementsList().execute();
    }


    /**
     * Requires a non-empty elementsList. Listeners from an earlier run are removed first so that
     * only one pair fires per frame.
     */
    private void playAnimation()
    {
        lottieAnimationView.removeAnimatorListener(animatorListener);
        lottieAnimationView.removeUpdateListener(animatorUpdateListener);
        bgImage.setImageBitmap(elementsList.get(0).getBgImage());
        lottieAnimationView.setAnimationFromJson(elementsList.get(0).getAnimationJsonString(), null);

         animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Progress units are Lottie progress times 10. An element of duration 5 has max
                // progress 0.5, so its end adds round(0.5*10) = 5, matching the 5 units per
                // element in the seek bar max.
                int value = Math.round(lottieAnimationView.getProgress()*10);
                totalProgress += value;
                count++;
                // After the last element the loop wraps to element 0 and zeroes the counters, so
                // the seek position starts over too.
                if (elementsList.size() <= count)
                {
                    count = 0;
                    totalProgress = 0;
                    progress = 0;
                }

                updateEffect(count);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };


         animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                 // Example: two finished elements of duration 5 give totalProgress 10. At progress
                 // 0.25 in the third, round(2.5) = 3, so the seek bar gets 13.
                 progress = totalProgress + Math.round(lottieAnimationView.getProgress() * 10);
                 eventListener.onMediaSeekUpdate(progress);
            }
        };

        lottieAnimationView.addAnimatorUpdateListener(animatorUpdateListener);
        lottieAnimationView.addAnimatorListener(animatorListener);
        // Duration divided by 10 becomes a Lottie max-progress fraction. Duration 5 plays up to
        // 0.5 of the composition.
        lottieAnimationView.setMaxProgress((elementsList.get(0).getDuration()/10));
        eventListener.onMediaSeekUpdate(0);
        lottieAnimationView.playAnimation();

    }

    private void initializeAudioPlayer() {
        if (mAudioPlayer == null) {
            mAudioPlayer = new VideoAudioPlayer(context);
        }
    }

    /**
     * Uses playAnimation. playPauseAudio uses resumeAnimation instead, which continues from the
     * current frame.
     */
    public void playPauseLottieAnimation(boolean isPlay)
    {
        if (isPlay) {
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimationView.pauseAnimation();
        }
    }

    public void playPauseAudio(boolean isPlay) {
        if (isPlay) {
            mAudioPlayer.playMedia();
            lottieAnimationView.resumeAnimation();
        } else {
            mAudioPlayer.pauseMedia();
            lottieAnimationView.pauseAnimation();
        }
    }

    void setAudioTrimmerViewModel(AudioTrimmerViewModel audioTrimmerViewModel) {
        mAudioPlayer.setAudioTrimmerVM(audioTrimmerViewModel);
    }


    /**
     * The index must be within elementsList. The animator listener is detached while the new
     * composition and its max progress are set, then reattached just before play.
     */
    public void updateEffect(int index) {

        lottieAnimationView.cancelAnimation();
        lottieAnimationView.removeAnimatorListener(animatorListener);
        bgImage.setImageBitmap(elementsList.get(index).getBgImage());
        lottieAnimationView.setAnimationFromJson(elementsList.get(index).getAnimationJsonString(), null);
        lottieAnimationView.setMaxProgress((elementsList.get(index).getDuration() / 10));
        lottieAnimationView.addAnimatorListener(animatorListener);
        lottieAnimationView.playAnimation();
    }

    /**
     * The duration is stored as a float. restartAnimation(true) recomputes the seek bar maximum
     * and the audio length from the new durations.
     */
    public void onMoreOptionsDurationChange(int duration, int position) {
        elementsList.get(position).setDuration((float) duration);
        restartAnimation(true);
    }

    /**
     * Durations are unchanged, so the seek bar maximum is kept and only playback restarts from the
     * first element.
     */
    public void onMoreOptionsPositionChange() {
      restartAnimation(false);
    }

    public void onMoreOptionsDeleteClicked(int position)
    {
        elementsList.remove(position);
        restartAnimation(true);
    }

    /**
     * Rewinds the audio to 0 and plays element 0. When resetMax is true, the seek bounds are
     * recomputed from the current durations.
     */
    public void restartAnimation(boolean resetMax)
    {
        count = 0;
        totalProgress = 0;
        progress = 0;
        mAudioPlayer.seekTo(0,0);
        updateEffect(count);

        if (resetMax)
        {
            resetMaxProgress();
        }


    }

    /**
     * Only reorders the list. Playback does not restart until restartAnimation or updateEffect is
     * called.
     */
    public void shuffleElements() {
        Collections.shuffle(elementsList);
    }

    /**
     * Rebuilds every element from imagesList with the theme's effects and a duration of 5, then
     * starts playback again.
     */
    public void resetElements() {
        new GetElementsList().execute();
    }


    public void releaseAudio() {
        mAudioPlayer.release();
    }



    /**
     * Lines are joined without separators, which leaves JSON unchanged in meaning. Returns an
     * empty string when the file is absent or reading fails.
     */
    private String readFromFile(File file) {

        String ret = "";
        FileInputStream inputStream = null;
        try {

            if (file.exists()) {

                inputStream = new FileInputStream(file);

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String receiveString = "";

                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null) {

                    stringBuilder.append(receiveString);

                }

                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "Can not read file: " + e.toString());
        } finally {
            if (inputStream != null) {
                try {

                    inputStream.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }
            }
        }

        return ret;
    }


    /**
     * Builds the elements from imagesList on a background thread, then swaps them into
     * elementsList, resets the seek bar and starts animation and audio on the UI thread.
     */
    public class GetElementsList extends AsyncTask<Void, Void, Void> {

        /**
         * Built in a separate list so that elementsList, which the UI thread plays from, changes
         * only in onPostExecute.
         */
        private final List<Element> newElements = new ArrayList<>();
        private float newTotalTime = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            newElements.clear();
            int themeListIndex = 0;
            for (int i = 0; i < imagesList.size(); i++) {
                // Cycle through the theme's effects when there are more images than effects
                if (themeListIndex >= theme.getEffectsList().size()) {
                    themeListIndex = 0;
                }
                if (themeListIndex < theme.getEffectsList().size()) {
                    newElements.add(new Element(
                            getScaledBitmap(imagesList.get(i)),
                            theme.getEffectsList().get(themeListIndex).getThumbnailUrl(),
                            Float.valueOf(5),
                            theme.getEffectsList().get(themeListIndex).getAnimation(),
                            theme.getEffectsList().get(themeListIndex).getEndEffectAnimation()));
                    // duration*300/10/30 equals the duration, so newTotalTime is the sum of
                    // durations. For 5: 1500/10 = 150, and 150/30 = 5.
                    newTotalTime = newTotalTime + (((newElements.get(i).getDuration() * 300) / 10)/30);
                    themeListIndex++;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            elementsList.clear();
            elementsList.addAll(newElements);
            totalTime = newTotalTime;

            if (sweetAlertDialog != null && sweetAlertDialog.isShowing())
            {
                sweetAlertDialog.dismiss();
            }

            // Every new element has duration 5, so the maximum is size*5. That matches what
            // resetMaxProgress gives for unedited durations.
            eventListener.onMediaSeekSetMax(elementsList.size()*5);
            eventListener.onThemeProcessingComplete(totalTime);
            playAnimation();
            // The audio starts together with the first element's animation.
            mAudioPlayer.playMedia();
        }
    }


    private void initializeSweetAlert() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
    }

    private void showSweetAlert(String title,String contentText)
    {
        sweetAlertDialog.setTitleText(title).setContentText(contentText).setCancelable(false);
        sweetAlertDialog.show();
    }


    /**
     * Output is always 720x900. A blurred copy is stretched to fill the frame, and the photo is
     * scaled to fit, centered and uncropped. Example: a 1080x1080 photo scales by min(720/1080,
     * 900/1080) = 0.667 to 720x720, drawn 90 px from the top. Returns null when rotateImage throws
     * IOException.
     */
    private Bitmap getScaledBitmap(String path) {
        Bitmap src = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            src = BitmapFactory.decodeFile(path, options);

            src = Utils.rotateImage(src, path);

            // Fit the photo centered into a 720x900 frame over a blurred copy of itself
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setRectToRect(new RectF(0, 0, src.getWidth(), src.getHeight()), new RectF(0, 0, 720, 900), Matrix.ScaleToFit.CENTER);
            Bitmap dealBitmap = Bitmap.createScaledBitmap(Utils.BlurImage(src,context), 720, 900, false);
            Canvas canvas = new Canvas(dealBitmap);
            canvas.drawBitmap(src, scaleMatrix, null);
            return dealBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Acts only once playback has started, shown by a non-null animatorListener. It jumps back to
     * element 0.
     */
    public void resetAnimation() {
        if (elementsList != null && elementsList.size() > 0)
        {
            if (animatorListener != null)
            {
                count = 0;
                updateEffect(count);
            }
        }
    }


    /**
     * Snaps to the start of the element containing the seek position. Example with durations 5, 5,
     * 5 and progress 7: element 0 fails 7<5, progressMantain becomes 5, element 1 matches 7<10, so
     * the bar goes to 5 and the audio to 5000 ms. Past the end, no element matches and
     * progressMantain equals the total.
     */
    public void onDurationSeekBarChange(SeekBar seekBar) {
        int progressMantain = 0;
        for (int jj = 0; jj < elementsList.size(); jj++) {
            if (seekBar.getProgress() < (progressMantain + elementsList.get(jj).getDuration())) {
                totalProgress = progressMantain;
                setAnimationProgress(jj);
                seekBar.setProgress(progressMantain);
                break;
            }
            progressMantain += elementsList.get(jj).getDuration();
        }

        eventListener.onMediaSeekUpdate(progressMantain);
        mAudioPlayer.seekTo(progressMantain * 1000,progressMantain * 1000);
    }

    public void onMediaSeekChange(SeekBar seekBar) {

        int progressMantain = 0;
        for (int jj = 0; jj < elementsList.size(); jj++) {
            if (seekBar.getProgress() < (progressMantain + elementsList.get(jj).getDuration())) {
                totalProgress = progressMantain;
                setAnimationProgress(jj);
                seekBar.setProgress(progressMantain);
                break;
            }
            progressMantain += elementsList.get(jj).getDuration();
        }
        // Same snapping as onDurationSeekBarChange, but the audio position is shifted by
        // START_TIME.
        int startTime = START_TIME + progressMantain * 1000;
        mAudioPlayer.seekTo(startTime,startTime);
    }

    public void setAudioStartTime(Integer integer) {
        START_TIME = integer;
    }

    /**
     * maxProgress sums the rounded durations, and totalTime sums the exact ones. Example with
     * durations 5 and 3.4: the media maximum is 8, totalTime is 8.4 and the audio seek maximum is
     * (int) 8.4 = 8.
     */
    private void resetMaxProgress()
    {
        totalTime = 0;
        int maxProgress = 0;
        for (int i = 0; i < elementsList.size(); i++)
        {
            maxProgress += Math.round(elementsList.get(i).getDuration());
            totalTime = totalTime + (((elementsList.get(i).getDuration() * 300) / 10)/30);
        }

        eventListener.onMediaSeekSetMax(maxProgress);
        eventListener.onAudioDurationSeekSetMax((int) totalTime);
        eventListener.onMediaSeekUpdate(0);
    }


    /**
     * count is updated so that onAnimationEnd continues from the element the seek landed on.
     */
    private void setAnimationProgress(int currentProgress) {
        updateEffect(currentProgress);
        count = currentProgress;
    }

    /**
     * Loads the track without auto-playing. Playback starts from playMedia in onPostExecute or
     * from the audio download callback.
     */
    public void setAudio(Intent data) {
        mAudioPlayer.setAudio(data);
        mAudioPlayer.setPlayWhenReady(false);

    }

    public void setAudioStartAndEndTime(boolean shouldStartPlaying)
    {
        mAudioPlayer.setAudioStartTime(0);
        // The cast applies to totalTime before the multiply, so 8.4 becomes 8 and the end time is
        // 8000.
        int audioEnd = (int) totalTime*1000;
        mAudioPlayer.setAudioSelectedEndTime(audioEnd);
        if (shouldStartPlaying)
        {
            playPauseAudio(true);
        }

    }

    /**
     * The path is appended to imagesList, but the element is inserted at indexToAdd using the
     * theme's first effect and a duration of 5. The restart then recomputes the seek bounds.
     */
    public void addNewElement(String path, int indexToAdd)
    {
        imagesList.add(path);
        elementsList.add(indexToAdd,
                new Element(
                        getScaledBitmap(path),
                        theme.getEffectsList().get(0).getThumbnailUrl(),
                        Float.valueOf(5),
                        theme.getEffectsList().get(0).getAnimation(),
                        theme.getEffectsList().get(0).getEndEffectAnimation()));
        restartAnimation(true);
    }

    /**
     * Hands the current elementsList to VideoProcessor. Its progress updates are ignored and
     * completion is forwarded to the event listener.
     */
    public void proceedVideoProcessing()
    {
        VideoProcessor videoProcessor = new VideoProcessor(context, elementsList, new VideoProcessor.ProcessListener() {
            @Override
            public void onUpdate(float progress) {

            }

            @Override
            public void onProcessingComplete() {
                eventListener.onVideoProcessingComplete();
            }
        });

        videoProcessor.startProcessing();
    }
}
