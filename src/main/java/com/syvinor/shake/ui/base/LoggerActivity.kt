package com.syvinor.shake.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.syvinor.shake.internal.Analytics

/** Base of the SDK's activities: sets the layout and logs the activity's life. */
abstract class LoggerActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logDebug("${javaClass.simpleName} created.")
    }

    override fun onDestroy() {
        Analytics.logDebug("${javaClass.simpleName} destroyed.")
        super.onDestroy()
    }
}
