/*
 * Extends the audio-status editor for frames that carry an animation. setFrame loads the still
 * PNG, unzips the frame's zip into a folder named by the frame id and, once that succeeds, loads
 * the images and loops them over the picture. On Next, the base renderFrame draws the card while
 * the animation view is hidden. startProcessing then runs FFmpeg to lay the looping PNG sequence
 * over that rendered image for two seconds. On success it starts callMuxerService with the audio
 * range and opens the post page. mAnimationFolder links these steps: it stays null until unzipping
 * succeeds, and startProcessing refuses to run while it is null.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.AudioStatusCreateActivity;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.callMuxerService;

/**
 * Animated audio-status editor. Over the picked image lie the frame's still PNG and its animation,
 * the images of the frame's zip played in a loop. Next draws everything but the animation into
 * Config.FRAME_IMAGE_PATH, lays the animation over it into a two-second clip at
 * Config.PREPROCESSED_VIDEO_PATH and hands that to callMuxerService with the audio range.
 */
public class AnimatedAudioStatusCreateActivity extends AudioStatusCreateActivity {
    /**
     * 25 frames a second gives each animation image 1000 / 25 = 40 ms on screen. The same rate is
     * passed to FFmpeg for input and output, so the clip plays at the preview's pace.
     */
    private static final int FRAMES_PER_SECOND = 25;

    @BindView(R.id.mStaticFrameImageview)
    ImageView mStaticFrameImageView;
    private String mAnimationFolder;

    @Override
    protected int getLayout() {
        return R.layout.activity_animated_audio_status_create;
    }

    @Override
    protected void setFrame() {
        if (mSelectedFrame.getFrame_file_name() != null) {
            Glide.with(this).load(mSelectedFrame.getFrame_file_name()).into(mStaticFrameImageView);
        }
        if (mSelectedFrame.getZip_file_name() == null) return;
        // Null until the unzip below reports success.
        mAnimationFolder = null;
        // Keyed by frame id, so each frame unpacks into its own directory under the unpack folder.
        String animationFolder = CreateFolderClass.getZipUnpackFolder() + "/" + mSelectedFrame.getId();
        new FileUnZipper(this, new File(mSelectedFrame.getZip_file_name()), new File(animationFolder), done -> {
            // Only the exact status "Success" counts. Any other result shows the retry toast and
            // leaves mAnimationFolder null, which blocks Next.
            if (done.equals("Success")) {
                mAnimationFolder = animationFolder;
                // BitmapLoader reads the unpacked folder and hands its bitmaps to showAnimation.
                new BitmapLoader(this::showAnimation, this, false).execute(mAnimationFolder);
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void showAnimation(List<Bitmap> bitmaps) {
        // A null or empty list leaves only the still frame on screen.
        if (bitmaps == null || bitmaps.isEmpty()) return;
        AnimationDrawable animation = new AnimationDrawable();
        for (Bitmap bitmap : bitmaps) {
            animation.addFrame(new BitmapDrawable(getResources(), bitmap), 1000 / FRAMES_PER_SECOND);
        }
        // Loops forever; with 50 images one cycle lasts 50 × 40 = 2000 ms, the same length as the
        // clip.
        animation.setOneShot(false);
        mFrameImageView.setImageDrawable(animation);
        animation.start();
    }

    @Override
    protected void renderFrame() {
        // The animation goes into the clip from its own images, not from the screen.
        mFrameImageView.setVisibility(View.INVISIBLE);
        // The animation view is shown again as soon as the card has been drawn, so the preview
        // keeps looping while FFmpeg works.
        super.renderFrame();
        mFrameImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void startProcessing(int width, int height) {
        // A Next pressed before the unzip has finished, or after it failed, only shows the wait
        // toast; the user has to press again.
        if (mAnimationFolder == null) {
            Toast.makeText(this, getString(R.string.please_wait_text), Toast.LENGTH_SHORT).show();
            return;
        }
        // Two seconds, the clip length the muxer repeats to cover the audio range.
        new FFmpegCustomVideo().run(this, 2000, new FFMpegCore.exceResponseListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onProgress(long progress, String message) {
            }

            @Override
            public void onSuccess(String message) {
                UploadDataSharePreferences.clearAllData(AnimatedAudioStatusCreateActivity.this);
                // width / 2 * 2 rounds an odd size down to even, matching the trunc(iw/2)*2
                // scaling of the clip: 1081 becomes 1080.
                startService(muxerIntent().putExtra(callMuxerService.FROM_ANIMATED_AUDIO, true)
                        .putExtra("_width", width / 2 * 2).putExtra("_height", height / 2 * 2));
                Intent intent = new Intent(AnimatedAudioStatusCreateActivity.this, PostVideoActivity.class);
                intent.putExtra("from", "vivifyStatus");
                intent.putExtra("VIDEO_PATH", Config.PREPROCESSED_VIDEO_PATH);
                intent.putExtra("frameId", mSelectedFrame.getId());
                startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                // Nothing has been started at this point, so the user can press Next again.
                Toast.makeText(AnimatedAudioStatusCreateActivity.this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(String message) {
            }
        }, "-y", "-loop", "1", "-i", Config.FRAME_IMAGE_PATH,
                "-framerate", String.valueOf(FRAMES_PER_SECOND), "-loop", "1", "-pattern_type", "glob", "-i", mAnimationFolder + "/*.png",
                "-filter_complex", "[1:v][0:v]scale2ref[animation][image];[image][animation]overlay,scale=trunc(iw/2)*2:trunc(ih/2)*2,format=yuv420p",
                "-t", "2", "-r", String.valueOf(FRAMES_PER_SECOND), "-c:v", "libx264", Config.PREPROCESSED_VIDEO_PATH);
    }
}
