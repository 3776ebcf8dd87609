/*
 * Erases a whole canvas to transparent by drawing one shared, lazily created paint in CLEAR
 * transfer mode.
 */
package me.obdeno.niervisualizer.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

private val clearPaint: Paint by lazy {
    Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
}

fun Canvas.clear() {
    drawPaint(clearPaint)
}
