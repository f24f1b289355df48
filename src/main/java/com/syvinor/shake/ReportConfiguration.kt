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

    /** The home screen's subtitle: a string resource, or [homeSubtitleValue] when set. */
    var homeSubtitle: Int = R.string.shake_sdk_home_subtitle
    private var homeSubtitleValue: String? = null

    fun getHomeSubtitleValue(): String? = homeSubtitleValue
    fun setHomeSubtitleValue(value: String?) { homeSubtitleValue = value }

    /** The home screen's buttons, in order. */
    var homeActions: List<com.syvinor.shake.actions.ShakeHomeAction>? =
        listOf(com.syvinor.shake.actions.ShakeHomeSubmitAction(), com.syvinor.shake.actions.ShakeHomeChatAction())

    var shakeOpenListener: ShakeOpenListener? = null
    var shakeDismissListener: ShakeDismissListener? = null
}

fun interface ShakeOpenListener {
    fun onShakeOpen()
}

fun interface ShakeDismissListener {
    fun onShakeDismiss()
}
