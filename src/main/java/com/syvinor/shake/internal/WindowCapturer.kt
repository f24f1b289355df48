package com.syvinor.shake.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Window

/** Draws a window's view tree into a bitmap of the window's size. */
class WindowCapturer {
    fun draw(window: Window, bitmap: Bitmap) {
        window.decorView.draw(Canvas(bitmap))
    }
}
