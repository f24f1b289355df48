package com.syvinor.shake

/**
 * What a report carries and who hears about the Shake screen opening and closing.
 * [Shake.getReportConfiguration] hands out the one instance.
 */
class ReportConfiguration {
    /** When false, no screenshot of the current screen is taken for a new report. */
    var screenshotIncluded: Boolean = true

    /** The new-report form. */
    var shakeForm: com.syvinor.shake.form.ShakeForm = com.syvinor.shake.form.ShakeForm()

    /** The look of the Shake screens; null keeps the SDK's defaults. */
    var theme: com.syvinor.shake.theme.ShakeTheme? = null

    var shakeOpenListener: ShakeOpenListener? = null
    var shakeDismissListener: ShakeDismissListener? = null
}

fun interface ShakeOpenListener {
    fun onShakeOpen()
}

fun interface ShakeDismissListener {
    fun onShakeDismiss()
}
