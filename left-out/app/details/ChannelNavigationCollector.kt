/*
 * Turns one navigation event into a UI action: an open-channel event starts Sendbird's
 * ChannelActivity for that channel's URL, and an error event shows an error toast built from its
 * throwable.
 */
package app.details

import android.content.Context
import android.os.Bundle
import app.chat.NavigationEvent
import app.chat.OpenChatChannel
import app.chat.ShowError
import app.compat.InputMethodUtil
import app.toast.ToastUtils
import com.sendbird.uikit.activities.ChannelActivity

class ChannelNavigationCollector(private val context: Context) {
    fun emit(
        event: NavigationEvent,
    ) {
        when (event) {
            is OpenChatChannel -> {
                val intent = ChannelActivity.newIntent(context, event.channel.url)
                // An empty options bundle goes along with the intent.
                val options: Bundle = Bundle()
                InputMethodUtil.startActivity(context, intent, options)
            }
            is ShowError -> {
                ToastUtils.showError(context, event.throwable)
            }
        }
    }
}
