/*
 * Captures a view as video frames: startExport ticks every 50 ms on the main thread, draws the
 * view into a new bitmap, lays the TextureView's current frame over it and hands each bitmap to
 * the encoder. stopExport ends the ticking and must come after startExport, because the lateinit
 * disposable is unset before then. The class also serves as an uncaught-exception handler that
 * writes a heap dump on OutOfMemoryError.
 */
package xyz.dratenix.whatscut.tools.visualizer.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Debug
import android.util.Log
import android.view.TextureView
import android.view.View

import com.ctech.bitmp4.ViewEncoder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.concurrent.TimeUnit

class StartObs : Thread.UncaughtExceptionHandler {
    private lateinit var exportDisposable: Disposable
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (throwable.javaClass == OutOfMemoryError::class.java) {
            try {
                Debug.dumpHprofData("/sdcard/dump.hprof")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        throwable.printStackTrace()
    }

    fun startExport(
        v: View,
        encoder: ViewEncoder,
        recWidth: Int,
        recHeight: Int,
        textureView: TextureView
    ) {
        exportDisposable = Observable.interval(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map {
            val bitmapTemp = textureView.bitmap
            // Half the width difference centres the texture horizontally; for example, a 1080-wide
            // view and a 720-wide texture give an x offset of 180.
            val horizontalMarginDiff = (v.width - textureView.width) / 2.0f

            val bitmap = createBitmapFromView(v, recWidth, recHeight)
            bitmap.setHasAlpha(true)
            val canvas = Canvas(bitmap)
            // The texture frame is bottom-aligned at y = view height minus texture height; while
            // the texture has no bitmap, the frame contains only the view.
            bitmapTemp?.let { canvas.drawBitmap(it, horizontalMarginDiff, v.height.toFloat() - textureView.height, null) }
            bitmap

        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            encoder.addFrame(it)

        }
    }

    private fun createBitmapFromView(view: View, recWidth: Int, recHeight: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(recWidth, recHeight, Bitmap.Config.ARGB_8888)
        Log.e("star","$recWidth      $recHeight")
        view.draw(Canvas(bitmap))
        System.gc()

        return bitmap
    }

    fun stopExport() {
        exportDisposable.dispose()
    }

    private fun makeitEventDimen(height: Int): Int {
        var modHeight = height
        if (modHeight % 2 != 0) {
            modHeight -= 1
        }
        return modHeight
    }

}
