/*
 * Mirrors channel data into a state flow that ReportDialogContent reads, and returns a Compose
 * view instead of an inflated layout. Each override updates the state before delegating to the
 * parent.
 */
package app.chat.custom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.sendbird.android.channel.GroupChannel
import com.sendbird.uikit.utils.ChannelUtils
import hr.f_2
import kotlinx.coroutines.flow.MutableStateFlow

class UserReportView(
    val context: Context,
    val userId: BroadcastInternalScope,
    val onMoreClicked: BroadcastInternalScope,
    val onUserReported: BroadcastInternalScope
) : f_2() {

    /**
     * Holds placeholder values until c or d copies channel data in.
     */
    val state = MutableStateFlow(ChatHeaderState("", null, null))

    override fun b(
        context: k.e_2,
        inflater: LayoutInflater,
        parent: LinearLayout,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(context).apply {
            setContent {
                // Mode 1 makes ReportDialogContent wrap itself in AppTheme.
                ReportDialogContent(this@UserReportView, parent, 1)
            }
        }
    }

    override fun c(channel: GroupChannel) {
        // Only the first profile URL is used; an empty list gives a null avatar.
        val avatarUrl = ChannelUtils.makeProfileUrlsFromChannel(channel)

        // copy keeps the subtitle set by d, so the two updates never overwrite each other's
        // fields.
        state.value =
            state.value.copy(
                teamName = ChannelUtils.makeTitleText(context, channel),
                avatarUrl = avatarUrl.firstOrNull()
            )
        super.c(channel)
    }

    override fun d(userSubTitle: String?) {
        state.value = state.value.copy(userSubTitle = userSubTitle)
        super.d(userSubTitle)
    }
}
