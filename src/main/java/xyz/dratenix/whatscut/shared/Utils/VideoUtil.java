/*
 * Reads one video's metadata through a MediaMetadataRetriever opened in the constructor, and works
 * out the size and bitrate for a scaled-down copy, as well as duration, audio presence and a
 * thumbnail. The constructor sets the data source, zeroes the dimensions and reads width, height
 * and rotation. checkCompressionRequired then lowers the compressed size and bitrate in place, so
 * the compressed getters and getCompressionBitrate give scaled values only after that call.
 * setResolutionValues may replace the read dimensions first. Failures while reading dimensions,
 * grabbing a frame or writing the thumbnail go to crash reporting and leave 0 dimensions or no
 * thumbnail.
 */
package xyz.dratenix.whatscut.shared.Utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.FileOutputStream;

import xyz.dratenix.whatscut.shared.services.CrashlyticsService;

public class VideoUtil {
    private static final String TAG = VideoUtil.class.getSimpleName();
    /**
     * Bounds for the scaled copy: a portrait or square video is limited by VIDEO_HEIGHT, a
     * landscape one by VIDEO_WIDTH.
     */
    private static final float VIDEO_WIDTH = 540;
    private static final float VIDEO_HEIGHT = 960;
    private String videoPath;
    private float width;
    private float height;
    /**
     * These equal the source dimensions until checkCompressionRequired lowers them.
     */
    private int compressedWidth;
    private int compressedHeight;
    /**
     * Fallback bitrate of 2.5 million, kept when no scaling happens or when the source bitrate
     * can't be parsed.
     */
    private float compressionBitrate=2.5f*1000*1000;
    /**
     * Opened on videoPath in the constructor and shared by the metadata, duration, audio and frame
     * methods.
     */
    MediaMetadataRetriever metaRetriever;

    public VideoUtil(String videoPath) {
        this.videoPath = videoPath;
        metaRetriever= new MediaMetadataRetriever();
        Log.d(TAG, "getResolution: "+videoPath);
        // The data source has to be set before any extractMetadata or getFrameAtTime call; if a
        // read fails in getResolution, the dimensions not yet read stay at the 0 set by
        // initResolutionValues.
        metaRetriever.setDataSource(videoPath);
        initResolutionValues();
        getResolution();


    }

    private void initResolutionValues() {
        width=0;
        height=0;
        this.compressedWidth=0;
        this.compressedHeight=0;
    }

    private void getResolution()
    {
        try{
        this.height=Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        this.width=Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

        String rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int rotationCode=rotation == null ? 0 : Integer.parseInt(rotation);
        Log.d(TAG, "getResolution: "+rotationCode);
        // Rotation 90 or 270 means the frames are shown turned, so width and height are swapped to
        // match what is displayed: a stored 1920x1080 with rotation 90 becomes width 1080, height
        // 1920.
        if(rotationCode==90 || rotationCode==270)
        {
            float temp=this.width;
            this.width=this.height;
            this.height=temp;
        }


        this.compressedHeight=(int)this.height;
        this.compressedWidth=(int)this.width;

            Log.d(TAG, "getResolution: "+this.width+"    "+this.height);
        }
        catch (Exception e)
        {

            // The path is logged as its own exception so the report shows which file failed,
            // followed by the actual error.
            CrashlyticsService.logCrash(new Exception(videoPath));
            CrashlyticsService.logCrash(e);
        }


    }

    public int getWidth() {

        return(int)this.width;
    }

    public int getHeight() {
        return (int)this.height;
    }

    public int getCompressedWidth() {
        return compressedWidth;
    }

    public int getCompressedHeight() {
        return compressedHeight;
    }

    public float getCompressionBitrate() {
        return compressionBitrate;
    }

    public int getDuration()
    {
        // The duration comes back in milliseconds; if the key is missing, parseInt throws a
        // NumberFormatException.
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION};
        String duration = metaRetriever.extractMetadata(keys[0]);
        return Integer.parseInt(duration);
    }

    /**
     * Replaces the read dimensions and resets the compressed size to match; call it before
     * checkCompressionRequired so that the check uses these values.
     */
    public void setResolutionValues(int width,int height)
    {
        this.width=width;
        this.height=height;
        this.compressedHeight=height;
        this.compressedWidth=width;
    }

    /**
     * Returns true and sets a scaled size with the same aspect ratio when the limiting side
     * exceeds its bound; otherwise returns false and leaves the compressed values as they were.
     * Portrait 1080x1920: 1920 > 960, so width becomes 960/1920*1080 = 540 and height 960, and the
     * source bitrate is halved.
     */
    public boolean checkCompressionRequired()
    {
        if(height>=width)
        {
            if(height>VIDEO_HEIGHT)
            {
                this.compressedWidth=(int)((VIDEO_HEIGHT/height)*width);
                this.compressedHeight=(int)VIDEO_HEIGHT;
                try {
                    float initialBitrate=Float.parseFloat(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    // The bitrate drops by the same ratio as the height; a missing or non-numeric
                    // source bitrate falls back to 2.5 million.
                    this.compressionBitrate=initialBitrate*(VIDEO_HEIGHT/this.height);
                }
                catch (NumberFormatException | NullPointerException e)
                {
                    e.printStackTrace();
                    this.compressionBitrate= 2.5f*1000*1000;

                }
                // An odd scaled width is rounded up to the next even number.
                this.compressedWidth=(this.compressedWidth%2)==0?this.compressedWidth:this.compressedWidth+1;
                Log.d(TAG, "checkCompressionRequired: original"+this.width+"   "+this.height);
                Log.d(TAG, "checkCompressionRequired: width "+this.compressedWidth+" "+this.compressedHeight+"   "+this.compressionBitrate);
                return true;
            }
            else
            {
                return false;
            }

        }
        else
        {
            // Landscape 1920x1080: 1920 > 540, so height becomes 540/1920*1080 = 303.75, cut to
            // 303 and rounded up to 304, with width 540.
            if(width>VIDEO_WIDTH)
            {

                this.compressedHeight=(int)((VIDEO_WIDTH/width)*height);
                this.compressedWidth=(int)VIDEO_WIDTH;
                try {
                    float initialBitrate=Float.parseFloat(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    this.compressionBitrate=initialBitrate*(VIDEO_WIDTH/this.width);
                }
                catch (NumberFormatException | NullPointerException e)
                {
                    e.printStackTrace();
                    this.compressionBitrate= 2.5f*1000*1000;
                }
                this.compressedHeight=(this.compressedHeight%2)==0?this.compressedHeight:this.compressedHeight+1;
                Log.d(TAG, "checkCompressionRequired: original "+this.width+"   "+this.height);
                Log.d(TAG, "checkCompressionRequired: height "+this.compressedWidth+" "+this.compressedHeight+"   "+this.compressionBitrate);

                return true;
            }
            else
            {
                return false;
            }
        }



    }

    /**
     * Seconds become microseconds for getFrameAtTime, which returns the nearest sync frame rather
     * than the exact one; any error is logged and gives null.
     */
    public Bitmap createThumbnailAtTime(int seconds) {
        try {
            return metaRetriever.getFrameAtTime(seconds * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception ex) {

            Crashlytics.log(6, "thumbnail", "");
            Crashlytics.logException(ex);
        }

        return null;
    }

    public boolean hasAudio() {
        boolean value = false;
        String hasAudioStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        if (hasAudioStr != null) {
            // Only a metadata value of yes, in any letter case, counts as audio; a missing value
            // gives false.
            value = hasAudioStr.equalsIgnoreCase("yes");
        }
        return value;
    }

    /**
     * Writes the frame at 10 as a JPEG at quality 35, replacing any file at filePath. If there is
     * no frame, nothing is written and the file at filePath is left untouched.
     */
    public void saveThumbnail(String filePath)
    {
        Bitmap thumbnailBitmap=createThumbnailAtTime(10);
        if (thumbnailBitmap == null) {
            Log.d(TAG, "createThumbnailFromPath: no frame "+filePath);
            return;
        }
        // The try-with-resources block closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 35, out);
            Log.d(TAG, "createThumbnailFromPath: "+filePath);
        } catch (Exception e) {
            Log.d(TAG, "createThumbnailFromPath: ");
            e.printStackTrace();
            Crashlytics.log(6, "thumbnailbitmap", "");
            Crashlytics.logException(e);
        }
    }

}
