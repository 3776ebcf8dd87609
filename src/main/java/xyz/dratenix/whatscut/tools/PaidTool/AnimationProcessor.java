/*
 * Plays a looping sequence of paired Lottie animations over a list of elements. playAnimation
 * starts element 0's start animation on the first view. When a start animation ends, an end
 * animation plays on the second view. At that animation's halfway point the processor advances
 * count, restarts the start view with the next element, and after the last element wraps back to 0
 * while telling the listener to repeat. Progress goes to the listener as totalProgress plus a
 * rounded share of the current animation. The fields below are shared by the anonymous listeners,
 * which read and update them on each callback.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import xyz.dratenix.whatscut.tools.PaidTool.Model.Element;

public class AnimationProcessor {
    /**
     * The halfway test holds for several consecutive frames, so this flag limits the advance to
     * once per end-animation play. Math.round(p*10)==5 for p from 0.45 up to but not including
     * 0.55, for example 0.47 → 4.7 → 5.
     */
    private boolean updatedNextEffect = false;

    private List<Element> elementsList;

    private LottieAnimationView lottieAnimationView;
    private LottieAnimationView endLottieAnimationView;

    private ImageView backgroundImageView;

    private Animator.AnimatorListener startAnimationListener;
    private ValueAnimator.AnimatorUpdateListener startAnimationUpdateListener;
    private ValueAnimator.AnimatorUpdateListener endAnimationUpdateListener;

    private AnimationProcessListener animationProcessListener;

    /**
     * Index of the element now playing; it returns to 0 after the last element.
     */
    private int count = 0;

    /**
     * Count of elements finished in the current pass; it is reset to 0 when the sequence wraps.
     */
    private int totalProgress = 0;

    /**
     * False until the first end animation starts. That first end goes through playEndAnimation,
     * which installs the end listener, and every later end only reloads through
     * updateEndAnimation.
     */
    private boolean startedEndAnimation = false;

    public AnimationProcessor(LottieAnimationView lottieAnimationView,
                              LottieAnimationView endLottieAnimationView,
                              ImageView backgroundImageView,
                              AnimationProcessListener animationProcessListener) {
        this.lottieAnimationView = lottieAnimationView;
        this.endLottieAnimationView = endLottieAnimationView;
        this.backgroundImageView = backgroundImageView;
        this.animationProcessListener = animationProcessListener;
    }

    /**
     * elementsList must be non-empty, since get(0) throws otherwise. count and totalProgress are
     * not reset here, so they keep their values from any earlier run.
     */
    protected void playAnimation(List<Element> elementsList) {
        this.elementsList = elementsList;
        lottieAnimationView.setAnimationFromJson(
                elementsList.get(0).getAnimationJsonString(),
                null
        );
        if (startAnimationListener != null) {
            startAnimationListener = null;
        }
        startAnimationListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The background comes from the element at count rather than element 0, so it
                // follows the sequence each time a start animation begins.
                backgroundImageView.setImageBitmap(elementsList.get(count).getBgImage());
                animationProcessListener.onStartAnimationStarted();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (startedEndAnimation) {
                    updateEndAnimation(count);
                }
                else {
                    playEndAnimation();
                }
                animationProcessListener.onStartAnimationEnded();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        if(startAnimationUpdateListener != null) {
            startAnimationUpdateListener = null;
        }
        startAnimationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: totalProgress 2 and view progress 0.34 report 2 + round(3.4) = 5.
                animationProcessListener
                        .onAnimationProgress(
                                totalProgress
                                        + Math.round(
                                        lottieAnimationView.getProgress()*10
                                )
                        );
            }
        };
        lottieAnimationView.addAnimatorListener(startAnimationListener);
        lottieAnimationView.addAnimatorUpdateListener(startAnimationUpdateListener);
        // The cast applies before the division, so a duration of 5 gives a max progress of 0.5
        // rather than 0, and playback ends halfway through the composition.
        lottieAnimationView.setMaxProgress(
                (float)elementsList.get(0).getDuration()/10);
        lottieAnimationView.playAnimation();
    }

    /**
     * Loads element index into the start view. The start listener is removed while the view
     * reloads and added back before play, so it stays registered exactly once. index must be
     * within elementsList.
     */
    public void updateStartAnimation(int index) {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.removeAnimatorListener(startAnimationListener);
        lottieAnimationView.setAnimationFromJson(
                elementsList.get(index).getAnimationJsonString(),
                null
        );
        lottieAnimationView.setMaxProgress(
                (float)elementsList.get(index).getDuration()/10);
        lottieAnimationView.addAnimatorListener(startAnimationListener);
        lottieAnimationView.playAnimation();
    }

    /**
     * Called only on the first end of a start animation. It loads element 0's end animation,
     * installs the halfway listener, and sets startedEndAnimation so that later ends use
     * updateEndAnimation instead.
     */
    private void playEndAnimation() {
        endLottieAnimationView.setAnimationFromJson(
                elementsList.get(0).getEnAnimationJsonString(),
                null
        );
        endAnimationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Halfway through the end animation, advance to the next element once
                if (Math.round(endLottieAnimationView.getProgress()*10) == 5) {
                    if (!updatedNextEffect) {
                        totalProgress = totalProgress + 1;
                        animationProcessListener.onAnimationProgress(totalProgress);
                        ++count;
                        // With three elements, the third halfway crossing makes count 3, which is
                        // not below size. count and totalProgress then go back to 0,
                        // onAnimationRepeat fires, and element 0 plays again.
                        if (elementsList.size() <= count) {
                            count = 0;
                            totalProgress = 0;
                            animationProcessListener.onAnimationRepeat();
                        }
                        // The reloaded start view will reach its own end, which then calls
                        // updateEndAnimation with this same count.
                        updateStartAnimation(count);
                        updatedNextEffect = true;
                    }
                }
                else {
                    // On every frame outside the halfway window the listener receives one more
                    // than totalProgress, for example 3 while totalProgress is 2.
                    animationProcessListener.onAnimationProgress(totalProgress + 1);
                }
            }
        };
        endLottieAnimationView.addAnimatorUpdateListener(endAnimationUpdateListener);
        // Progress starts at 0, below the halfway window, so the advance cannot fire on the first
        // frame.
        endLottieAnimationView.setProgress(0);
        startedEndAnimation = true;
        endLottieAnimationView.playAnimation();
        updatedNextEffect = false;
    }

    /**
     * Reuses the single end listener created in playEndAnimation. It is detached while the end
     * view loads element index and attached again before playback.
     */
    private void updateEndAnimation(int index) {
        endLottieAnimationView.cancelAnimation();
        endLottieAnimationView.removeUpdateListener(endAnimationUpdateListener);
        endLottieAnimationView.setAnimationFromJson(
                elementsList.get(index).getEnAnimationJsonString(),
                null
        );
        endLottieAnimationView.addAnimatorUpdateListener(endAnimationUpdateListener);
        // Reset so this play's halfway crossing advances again.
        updatedNextEffect = false;
        endLottieAnimationView.playAnimation();
    }

    /**
     * onAnimationRepeat fires when the sequence wraps to element 0, and onAnimationProgress
     * receives the totalProgress-based values computed above.
     */
    interface AnimationProcessListener {
        void onStartAnimationStarted();
        void onStartAnimationEnded();

        void onEndAnimationCompleted();
        void onAnimationProgress(int progress);

        void onAnimationRepeat();
    }

}
