/*
 * Turns a list of slides into one video. Each Element becomes a start Effect and an end Effect,
 * each backed by a Lottie drawable, and a Recorder built with 900 and 720 writes the frames to
 * Config.PREPROCESSED_VIDEO_PATH. startProcessing resets effectList and the frame total, then on
 * an AsyncTask background thread it runs getFramesList and hands the effects and the summed frame
 * count to a RecordingOperation. Progress and completion come back through ProcessListener.
 */
package xyz.dratenix.whatscut.tools.PaidTool.VideoProcessor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.rogererill.lottierecordertest.FrameCreator;
import com.rogererill.lottierecordertest.Recorder;
import com.rogererill.lottierecordertest.RecordingOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Effect;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Element;

public class VideoProcessor {
    private List<Element> elementList;
    /**
     * getFramesList fills this list with two Effects per element, in slide order. startProcessing
     * recreates it on each call.
     */
    List<Effect> effectList;
    private Recorder recorder;
    private ProcessListener processListener;
    private Context context;
    /**
     * Holds the sum of the max frames of every effect, which is passed to FrameCreator as the
     * frame total.
     */
    private int totalFramesCount;

    public VideoProcessor(Context context,List<Element> elementList, ProcessListener processListener) {
        this.context = context;
        this.elementList = elementList;
        this.processListener = processListener;
        totalFramesCount = 0;
    }

    /**
     * Resets both fields on each call, so a second run does not append to the effects or frame
     * count of the previous run.
     */
    public void startProcessing() {
        effectList = new ArrayList<>();
        totalFramesCount = 0;
        // AsyncTask.execute runs the Runnable on AsyncTask's serial background executor, which
        // keeps Lottie parsing and recording off the caller's thread.
        AsyncTask.execute(new Runnable() {
                              @Override
                              public void run() {

                                  recorder = new Recorder(900,
                                          720, new File(Config.PREPROCESSED_VIDEO_PATH));


                                  // Must run before FrameCreator is built. totalFramesCount is
                                  // passed as an int value, so a later change would not reach it.
                                  getFramesList();

                                  new RecordingOperation(recorder,
                                          new FrameCreator(effectList, totalFramesCount), new RecordingOperation.FinishListner() {
                                      @Override
                                      public void finished() {
                                          processListener.onProcessingComplete();
                                      }

                                      @Override
                                      public void update(float progress) {
                                          processListener.onUpdate(progress);
                                      }
                                  }).start();
                              }
                          }
        );
    }


    /**
     * For each element, adds a start effect capped at duration*30 frames, then an end effect
     * capped at 60 frames. For example, two elements of 2.5 each give 75+60+75+60 = 270 total
     * frames. Each end effect also gets the next element's start animation, except the last
     * element's.
     */
    private void getFramesList() {
        for (int i = 0; i <  elementList.size(); i++) {
            // fromJsonStringSync parses on this background thread. A null cache key keeps the
            // composition out of Lottie's cache, and a failed parse leaves getValue() null.
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonStringSync(elementList.get(i).getAnimationJsonString(), null);

                 LottieDrawable lottieDrawable = new LottieDrawable();
                lottieDrawable.setComposition(result.getValue());
                // The cast truncates: a duration of 2.5 gives frame 75, and 0.33 gives 9 (9.9
                // truncated).
                lottieDrawable.setMaxFrame((int)(elementList.get(i).getDuration()*30));
                // The total adds getMaxFrame as the drawable reports it after the set, which can
                // be lower than requested when the composition is shorter.
                totalFramesCount = totalFramesCount + (int) lottieDrawable.getMaxFrame();
                Effect effect = new Effect();
                effect.setLottieDrawable(lottieDrawable);
                effect.setBackgroundImage(elementList.get(i).getBgImage());
                effectList.add(effect);

                LottieResult<LottieComposition> result2 = LottieCompositionFactory.fromJsonStringSync(elementList.get(i).getEnAnimationJsonString(), null);

                Effect effect2 = new Effect();
                LottieDrawable lottieDrawable2 = new LottieDrawable();
                lottieDrawable2.setComposition(result2.getValue());
                // End animations are capped at frame 60 whatever the slide's duration, which is 2
                // seconds at the 30-per-second rate used above.
                lottieDrawable2.setMaxFrame(60);
                totalFramesCount = totalFramesCount +(int) lottieDrawable2.getMaxFrame();
                effect2.setLottieDrawable(lottieDrawable2);
                // Marks this as the slide's closing effect. Both effects of a slide share the same
                // background bitmap.
                effect2.setEndAnimation(true);
                effect2.setBackgroundImage(elementList.get(i).getBgImage());
                // Runs only when a following element exists, so the last slide's end effect gets
                // no next drawable.
                if(i+1<elementList.size()) {
                    LottieResult<LottieComposition> result3 = LottieCompositionFactory.fromJsonStringSync(elementList.get(i + 1).getAnimationJsonString(), null);
                    LottieDrawable lottieDrawable3 = new LottieDrawable();
                    lottieDrawable3.setComposition(result3.getValue());

                    // This is a separate drawable from the one the next slide's own start effect
                    // gets, and no max frame is set on it.
                    effect2.setNextLottieDrawable(lottieDrawable3);
                }
                effectList.add(effect2);

        }
    }

    /**
     * Blurs with RenderScript's intrinsic blur at radius 21; ScriptIntrinsicBlur accepts radii
     * above 0 up to 25. On success it returns a new ARGB_8888 bitmap of the same size. Any
     * exception returns the input bitmap unchanged.
     */
    private Bitmap BlurImage(Bitmap bitmap) {

        try {
            int blurStrength = 21;

            RenderScript rs = RenderScript.create(context);

            Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(
                    rs, android.renderscript.Element.U8_4(rs));

            blur.setRadius(blurStrength);

            blur.setInput(overlayAlloc);

            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Allocation outAlloc = Allocation.createFromBitmap(rs, result);

            blur.forEach(outAlloc);

            outAlloc.copyTo(result);

            rs.destroy();
            return result;
        } catch (Exception ex) {
            return bitmap;
        }
    }

    /**
     * Receives RecordingOperation's completion and its progress value, both passed through
     * unchanged.
     */
    public interface ProcessListener {
        void onProcessingComplete();

        void onUpdate(float value);
    }
}
