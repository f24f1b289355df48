package com.syvinor.shake.internal

import android.view.View
import android.view.WindowManager

/** One window of the app on screen: its root view, its window attributes and where it lies on screen. */
class RootViewInfo(
    @JvmField val view: View,
    @JvmField val layoutParams: WindowManager.LayoutParams?,
    @JvmField val offsetX: Int,
    @JvmField val offsetY: Int,
)
