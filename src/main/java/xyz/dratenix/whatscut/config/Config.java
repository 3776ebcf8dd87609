package xyz.dratenix.whatscut.config;

import xyz.dratenix.filesource.FolderFactory;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

/**
 * Work files of the media pipelines, the folders the download pages list, and the limits of the
 * video trimmer (milliseconds). The paths are computed when the class loads, so MyApplication must
 * exist before first use.
 */
public class Config {

    private static final String TEMP_FOLDER = FolderFactory.getInstance().getTempFolder(MyApplication.getInstance());

    public static final String FRAME_IMAGE_PATH = TEMP_FOLDER + "/frame_image.png";
    public static final String FRAME_HD_IMAGE_PATH = TEMP_FOLDER + "/frame_hd_image.png";
    public static final String PREPROCESSED_VIDEO_PATH = TEMP_FOLDER + "/preprocessed_video.mp4";
    public static final String PREPROCESSED_AUDIO_PATH = TEMP_FOLDER + "/preprocessed_audio.aac";
    public static final String THEME_AUDIO_PATH = CreateFolderClass.getThemeAudioFolder() + "/theme_audio.mp3";

    public static final String _DOWNLOADED_VIDEOS_PATH = CreateFolderClass.getDownloadsFolder();
    public static final String _PROCESSED_VIDEOS_PATH = CreateFolderClass.getWCP_CREATED_FILES_FOLDER();

    /**
     * Longest cut of a video that is shared to other apps: twelve minutes.
     */
    public static final long _MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA = 720000L;

    private static final long MAX_VIDEO_DURATION = 30000L;

    public static final String FRAME_USAGE_PROCESSED = "FrameProcessed";

    public static final String GIPHY_KEY = "giphy";

    /**
     * Longest cut of a video that is posted as a story: thirty seconds.
     */
    public static long getMaXVideoDuration() {
        return MAX_VIDEO_DURATION;
    }

    /**
     * The finished video before upload; callers read it twice, so the path does not change.
     */
    public static String getDestinationVideoPath() {
        return TEMP_FOLDER + "/destination_video.mp4";
    }

    /**
     * The value of the x-auth-token header.
     */
    public static String headerGenerator() {
        return SharedPreferenceManager.getToken(MyApplication.getInstance());
    }
}
