/*
 * Mutable holder for one animation effect: current and next Lottie drawables, an optional
 * background bitmap, and flags for ending, fading and overlap.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Model

import android.graphics.Bitmap

import com.airbnb.lottie.LottieDrawable

class Effect {
    var lottieDrawable: LottieDrawable? = null
    var isEndAnimation = false
    var fadeIn = false
    var fadeOut = false
    var startOverlapping = false

    var nextLottieDrawable: LottieDrawable? = null
    var backgroundImage: Bitmap? = null

}
