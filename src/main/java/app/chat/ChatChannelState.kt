/*
 * Immutable chat screen state; loadReportReasonsJob swaps in new reportReasons through copy inside
 * chatState.update.
 */
package app.chat

import kotlinx.collections.immutable.ImmutableList

data class ChatChannelState(
    val showUnMatchDialog: Boolean,
    val showBanOrReportDialog: Boolean,
    val isChatMarketAsStarted: Boolean,
    val reportReasons: ImmutableList<String>,
)
