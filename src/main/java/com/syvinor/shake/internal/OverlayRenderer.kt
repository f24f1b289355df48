package com.syvinor.shake.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The views whose content a drawing of the view tree leaves out (ScreenshotCapture draws them over the
 * window): surfaces and textures, found under a root view.
 */
object CompositionsUiEvent {
    @JvmStatic fun surfaces(view: View): List<SurfaceView> = collect(view, SurfaceView::class.java)

    @JvmStatic fun textures(view: View): List<TextureView> = collect(view, TextureView::class.java)

    /** A drawing of the tree already holds each view's ViewOverlay: no other view is drawn apart. */
    @JvmStatic fun overlays(view: View): List<View> = emptyList()

    /** The shown views of [type] in the tree under [view], parents before children. */
    private fun <T : View> collect(view: View, type: Class<T>, found: MutableList<T> = ArrayList()): List<T> {
        if (view.visibility != View.VISIBLE) return found
        if (type.isInstance(view)) found += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), type, found)
        return found
    }
}

/** Draws the content of surfaces, textures and overlays at their place on the screenshot's canvas. */
object OverlayRenderer {
    @JvmStatic fun drawSurfaces(views: List<SurfaceView>, canvas: Canvas) {
        if (views.isEmpty()) return
        val thread = HandlerThread("shake-pixel-copy").apply { start() }
        try {
            for (view in views) {
                if (view.width <= 0 || view.height <= 0) continue
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val done = CountDownLatch(1)
                var copied = false
                PixelCopy.request(view, bitmap, { result -> copied = result == PixelCopy.SUCCESS; done.countDown() }, Handler(thread.looper))
                if (done.await(1, TimeUnit.SECONDS) && copied) drawAt(view, bitmap, canvas)
            }
        } finally {
            thread.quitSafely()
        }
    }

    @JvmStatic fun drawTextures(views: List<TextureView>, canvas: Canvas) {
        for (view in views) view.bitmap?.let { drawAt(view, it, canvas) }
    }

    @JvmStatic fun drawOverlays(views: List<View>, canvas: Canvas) {
        for (view in views) {
            if (view.width <= 0 || view.height <= 0) continue
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            drawAt(view, bitmap, canvas)
        }
    }

    private fun drawAt(view: View, bitmap: Bitmap, canvas: Canvas) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        canvas.drawBitmap(bitmap, location[0].toFloat(), location[1].toFloat(), null)
    }
}
