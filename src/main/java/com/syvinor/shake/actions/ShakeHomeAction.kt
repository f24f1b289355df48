package com.syvinor.shake.actions

import android.graphics.drawable.Drawable

/**
 * A button of the Shake home screen (ReportConfiguration.homeActions): icon, title and subtitle
 * each as a resource id or a value; [handler] runs when it is pressed.
 */
open class ShakeHomeAction(
    val title: Int? = null,
    val titleValue: String? = null,
    val subtitle: Int? = null,
    val subtitleValue: String? = null,
    val icon: Int? = null,
    val iconValue: Drawable? = null,
    val handler: (() -> Unit)? = null,
)

/** Opens the new-report screen. */
class ShakeHomeSubmitAction(
    title: Int? = com.syvinor.shake.R.string.shake_sdk_home_submit,
    titleValue: String? = null,
    subtitle: Int? = null,
    subtitleValue: String? = null,
    icon: Int? = null,
    iconValue: Drawable? = null,
) : ShakeHomeAction(title, titleValue, subtitle, subtitleValue, icon, iconValue)

/** Starts a new chat with support; shown only once the app user is known to the server. */
class ShakeHomeChatAction(
    title: Int? = com.syvinor.shake.R.string.shake_sdk_home_chat,
    titleValue: String? = null,
    subtitle: Int? = null,
    subtitleValue: String? = null,
    icon: Int? = null,
    iconValue: Drawable? = null,
) : ShakeHomeAction(title, titleValue, subtitle, subtitleValue, icon, iconValue)
