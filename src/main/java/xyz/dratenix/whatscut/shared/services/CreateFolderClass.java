/*
 * Handles two groups of folders. Paths on external storage are the storage root, captured when the
 * class loads, joined with fixed segments. Two chains create them. An instance's createDir makes
 * the root folder and two hidden subfolders. createRootWCPFolder walks root, downloads, created
 * files, temp and trimmer folders, and separately the camera folder with its temp and processing
 * subfolders. Paths under the app's data directory are made by their own getters when requested.
 * Each step creates a single level with mkdir, so a step beneath one that failed is skipped.
 */
package xyz.dratenix.whatscut.shared.services;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import xyz.dratenix.filesource.FolderFactory;
import xyz.dratenix.whatscut.MyApplication;

/*
 Builds the paths of the app's folders on external and internal storage
 and creates those folders when they are missing.*/
public class CreateFolderClass {


    /**
     * Read once when the class loads and reused by every external-storage getter.
     */
    private static String STORAGE_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String CAMERA_FOLDER = "/WCP_Camera";
    /**
     * The two subfolder names are used both directly under the storage root and under the camera
     * folder. For example, getCameraTempFolder gives base +
     * "/CyreNix/WCP_Camera/.camera_temp".
     */
    private static String  TEMP_SUBDIR = "/.camera_temp" ;
    private static String PROCESSED_VIDEO_SUBDIR = "/.proc_video" ;
    public static String  ROOT_FOLDER = "/CyreNix" ;
    private static String DOWNLOADS_FOLDER = "/WCP_Downloads" ;
    public static String WCP_CREATED_FILES_FOLDER = "/WCP_Videos" ;
    private static String TEMP_FOLDER = "/.temp";

    private static String LAST_SPLICED_VIDEO_FOLDER = "/WCP_Trimmer" ;

    /**
     * These paths use the parent of the app's files directory and are computed when the class
     * loads, so MyApplication must already return its instance before this class is first used.
     */
    private static String FONTS_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/fonts";

    private static String FRAMES_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/frames";

    private static String ZIP_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/zip";

    private static String ZIP_UNPACK_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/zip/unpack";

    private static String SCREEN_CONFIG_FEATURE_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/feature";

    private static String CAMERAFOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/camera";

    private static String THEME_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/themes";

    private static String MUSIC_CACHE_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/musics/cache";

    private static String MUSIC_DOWNLOADS_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/musics/downloads";

    private static String STICKER_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/stickers";

    private static String THEME_AUDIO_FOLDER = MyApplication.getInstance().getFilesDir().getParent() + "/theme_audio";

    public static String RESIZED_HD_OVERLAY_NAME = "resizedHd.png";
    /**
     * Set only by createParentDir. createtempDir and createProcVideoDir read it and throw if it is
     * still null.
     */
    private File fileParent ;

    /**
     * Order matters: the parent folder comes first so fileParent is set for the two calls after
     * it.
     */
    public void createDir(){


        createParentDir();
        createtempDir();
        createProcVideoDir();

    }


    public void createParentDir(){
        fileParent=  new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ROOT_FOLDER);

        if(!fileParent.exists()){
            fileParent.mkdir();
        }
    }

    public void createtempDir(){
        // This hidden folder sits directly under the storage root, not under ROOT_FOLDER. If the
        // parent is missing, this call only creates the parent, so the subfolder appears on a
        // later call.
        File file=  new File(Environment.getExternalStorageDirectory().getAbsolutePath()+TEMP_SUBDIR);
        if(fileParent.exists()){
            if(!file.exists()){
                file.mkdir();
            }
        }else {
            createParentDir();
        }
    }

    private static void createNoMediaFile(){
        // A ".nomedia" file tells Android's media scanner to skip the folder, keeping these temp
        // files out of gallery apps.
        File file=  new File(getTEMP_FOLDER() + "/.nomedia");

        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void createProcVideoDir(){
        // Same pattern as createtempDir: the folder goes under the storage root, and a missing
        // parent means only the parent is made this time.
        File file=  new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ PROCESSED_VIDEO_SUBDIR);

        if(fileParent.exists()){
            if(!file.exists()){
                file.mkdir();
            }
        }else {
            createParentDir();
        }

    }

    /**
     * Each level goes on only if its folder already is a directory or mkdir succeeds. For example,
     * if the root cannot be made, neither the downloads chain nor the camera chain runs.
     */
    public static void createRootWCPFolder() {
        File file = new File(getROOT_FOLDER());
        if (file.exists() && file.isDirectory()) {

            createDownloadsFolder();
            createCameraRootFolder();

        } else {

            if (file.mkdir()) {

                createDownloadsFolder();
                createCameraRootFolder();

            }
        }
    }

    private static void createCameraRootFolder() {
        File file = new File(getCameraRootFolder());
        if (file.exists() && file.isDirectory()) {

            createCameraTempFolder();

        } else {

            if (file.mkdir()) {

                createCameraTempFolder();

            }
        }
    }

    private static void createCameraTempFolder() {
        File file = new File(getCameraTempFolder());
        if (file.exists() && file.isDirectory()) {

            createCameraProcessFolder();

        } else {

            if (file.mkdir()) {

                createCameraProcessFolder();

            }
        }
    }

    private static void createCameraProcessFolder() {
        File file = new File(getCameraProcessFolder());
        // A plain file with this name makes mkdir fail, and the result is not checked, so the
        // folder can still be missing afterwards.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdir();
        }
    }

    /**
     * Public entry into the downloads chain. mkdir needs the root folder to exist already,
     * otherwise nothing below is created.
     */
    public static void createDownloadsFolder() {

        File file = new File(getDownloadsFolder());
        if (file.exists() && file.isDirectory()) {

            createWcpCreatedFilesFolder();

        } else {

            if (file.mkdir()) {

                createWcpCreatedFilesFolder();

            }
        }
    }

    private static void createWcpCreatedFilesFolder() {
        File file = new File(getWCP_CREATED_FILES_FOLDER());
        if (file.exists() && file.isDirectory()) {

            createTempFolder();

        } else {

            if (file.mkdir()) {

                createTempFolder();

            }
        }
    }

    /**
     * The temp path comes from FolderFactory rather than from the constants here.
     */
    private static void createTempFolder() {
        File file = new File(getTEMP_FOLDER());
        if (file.exists() && file.isDirectory()) {

            createNoMediaFile();
            // The trimmer folder is nested in the created-files folder. That folder exists here
            // because this method runs only after its existence was confirmed or it was made.
            createSpliceFolder();

        } else {

            if (file.mkdir()) {

                createNoMediaFile();
                createSpliceFolder();

            }
        }
    }

    private static void createSpliceFolder() {

        File file = new File(getLastSplicedVideoFolder());
        if(!file.exists() || !file.isDirectory()) {
            file.mkdir();
        }
    }


    /**
     * Example: getLastSplicedVideoFolder returns base + "/CyreNix/WCP_Videos/WCP_Trimmer".
     */
    public static String getDownloadsFolder() {
        return STORAGE_BASE_PATH + ROOT_FOLDER + DOWNLOADS_FOLDER;
    }

    public static String getROOT_FOLDER() {
        return STORAGE_BASE_PATH + ROOT_FOLDER;
    }

    /**
     * Example: base + "/CyreNix/WCP_Videos", the parent of the trimmer folder.
     */
    public static String getWCP_CREATED_FILES_FOLDER() {
        return STORAGE_BASE_PATH + ROOT_FOLDER + WCP_CREATED_FILES_FOLDER;
    }

    /**
     * Unlike the other getters, this asks FolderFactory for the path on each call, passing the
     * application instance.
     */
    public static String getTEMP_FOLDER() {
        return FolderFactory.getInstance().getTempFolder(MyApplication.getInstance());
    }

    public static String getLastSplicedVideoFolder() {
        return STORAGE_BASE_PATH + ROOT_FOLDER + WCP_CREATED_FILES_FOLDER + LAST_SPLICED_VIDEO_FOLDER;
    }

    public static String getCameraRootFolder() {
        return STORAGE_BASE_PATH + ROOT_FOLDER + CAMERA_FOLDER;
    }

    public static String getCameraTempFolder() {
        return STORAGE_BASE_PATH + ROOT_FOLDER + CAMERA_FOLDER + TEMP_SUBDIR;
    }

    /**
     * Example: base + "/CyreNix/WCP_Camera/.proc_video". A folder with the same name also exists
     * directly under the storage root through createProcVideoDir.
     */
    public static String getCameraProcessFolder() {
        return STORAGE_BASE_PATH + ROOT_FOLDER + CAMERA_FOLDER + PROCESSED_VIDEO_SUBDIR;
    }

    /**
     * The getters below create their folder on demand. They return the
     * path whether or not the folder could be created.
     */
    public static String getFontsFolder(){
        // mkdir creates one level. The parent data directory holds the files directory, so it
        // already exists.
        File file = new File(FONTS_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return FONTS_FOLDER;
    }

    public static String getFramesFolder(){
        File file = new File(FRAMES_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return FRAMES_FOLDER;
    }

    public static String getZipFolder(){
        File file = new File(ZIP_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return ZIP_FOLDER;
    }

    public static String getCameraVideoFolder(){
        File file = new File(CAMERAFOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return CAMERAFOLDER;
    }

    /**
     * mkdirs also creates the "musics" folder when it is missing. The same holds
     * for the cache folder.
     */
    public static String getMusicDownloadsFolder() {
        File file = new File(MUSIC_DOWNLOADS_FOLDER);
        if(!file.exists()){
            file.mkdirs();
        }
        return MUSIC_DOWNLOADS_FOLDER;
    }

    public static String getMusicTempFolder() {
        File file = new File(MUSIC_CACHE_FOLDER);
        if(!file.exists()){
            file.mkdirs();
        }
        return MUSIC_CACHE_FOLDER;
    }

    public static String getThemeFolder(){
        File file = new File(THEME_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return THEME_FOLDER;
    }

    public static String getStickerFolder(){
        File file = new File(STICKER_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return STICKER_FOLDER;
    }

    public static String getThemeAudioFolder(){
        File file = new File(THEME_AUDIO_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return THEME_AUDIO_FOLDER;
    }

    public static String getZipUnpackFolder(){
        // mkdir creates only the last level, so this fails unless the "zip" folder exists. Calling
        // getZipFolder first creates that folder when possible.
        File file = new File(ZIP_UNPACK_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return ZIP_UNPACK_FOLDER;
    }
    public static String getFeatureScreenFolder(){
        File file  = new File(SCREEN_CONFIG_FEATURE_FOLDER);
        if(!file.exists()){
            file.mkdir();
        }
        return SCREEN_CONFIG_FEATURE_FOLDER;
    }
}
