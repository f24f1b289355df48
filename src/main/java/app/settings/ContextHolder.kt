/*
 * Wraps an Android Context as a MeasurementReceiver and declares no members of its own.
 */
package app.settings

import android.content.Context

class ContextHolder(val context: Context) :
    MeasurementReceiver
