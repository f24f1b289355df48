/*
 * Holds the chat screen state for one ticket. Init launches several coroutines on viewModelScope,
 * and each one hands this view model to a top-level action. onMessages and onParticipants each
 * replace one list and then rebuild every item from both lists, so the sender type is recomputed
 * whenever participants change.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import kotlinx.coroutines.launch

internal class TicketChatViewModel(
    application: Application,
    internal val ticketId: String,
    private val sdkMsgItemMapper: SdkMessageItemMapper?,
    private val msgItemMapper: MessageItemMapper?,
    internal val getTicketMessagesUseCase: FetchTicketUseCase?,
    internal val getTicketParticipantsUseCase: ParticipantRepository?,
    internal val markTicketReadUseCase: TicketForUserUseCase?,
    private val ticketChatObserver: Navigator?,
    internal val observeMessagesUseCase: ObserveMessagesUseCase?,
    internal val observeParticipantsUseCase: ObserveParticipantsUseCase?,
    internal val sendMessageUseCase: SendUseCase?,
    internal val holdUpdatesUseCase: ReadUseCase?,
    private val keepAliveUseCase: ShowPartnerDialog?,
    ) : AndroidViewModel(application) {

    internal val messagesState = MutableLiveData<ShakeUi>()
    internal val titleState = MutableLiveData<String>()
    internal val inputEmptyEvent = EventLiveData<Boolean>()
    internal val sendEnabledEvent = EventLiveData<Boolean>()
    /**
     * Kept so each rebuild can match every message with its sender. Both lists start empty, so a
     * rebuild before any data arrives has no items.
     */
    private var messages: List<ChatMessage> = ArrayList()
    private var participants: List<ChatParticipant> = ArrayList()
    internal var draftText: String = ""
        private set


    init {
        loadParticipants()
        cancelJob()
        observeSend()
        observeTyping()
        observeRead()
        observePolling()
        refreshItems()
    }

    /**
     * Only cancels keepAliveUseCase, if one was given.
     */
    private fun loadParticipants() {
        keepAliveUseCase?.cancel()
    }

    private fun cancelJob() {
        viewModelScope.launch {
            profileImageAction(this@TicketChatViewModel)
        }
    }

    private fun observeSend() {
        viewModelScope.launch {
            observeSendAction(this@TicketChatViewModel)
        }
    }

    private fun observeTyping() {
        viewModelScope.launch {
            observeTypingAction(this@TicketChatViewModel)
        }
    }

    private fun observeRead() {
        viewModelScope.launch {
            observeReadAction(this@TicketChatViewModel)
        }
    }

    private fun observePolling() {
        viewModelScope.launch {
            observePollingAction(this@TicketChatViewModel)
        }
    }

    private fun loadMessages() {
        viewModelScope.launch {
            loadMessagesAction(this@TicketChatViewModel)
        }
    }

    private fun refreshItems() {
        val uiState = ShakeUi()
        uiState.items.addAll(buildItems())
        messagesState.value = uiState
    }

    private fun buildItems(): List<ListItem> {
        val items = ArrayList<ListItem>()

        messages.forEach { message ->
            val participant = participants.firstOrNull { it.id == message.senderId }
            // A message whose sender is not among the participants counts as non-SDK and goes to
            // msgItemMapper.
            val isSdkSender = participant?.role == "MOBILE_SDK"

            val item = if (isSdkSender) {
                // sendMessage is passed as a callback, and it launches sendMessageAction with the
                // given text.
                sdkMsgItemMapper?.map(message, ::sendMessage)
            } else {
                msgItemMapper?.map(message)
            }

            // A null mapper gives no item, so the message is left out of the list.
            if (item != null) {
                items.add(item)
            }
        }

        // Mark each item as first and/or last of a run of consecutive items of the same type
        items.forEachIndexed { index, current ->
            val previous = items.getOrNull(index - 1)
            val next = items.getOrNull(index + 1)

            // Example with types A, A, B: the first A is first but not last, the second A is last
            // but not first, and B is both first and last. A MessageItem gets the same two values
            // in expanded and selected.
            if (current is GroupedItem) {
                current.isFirst = previous == null || previous.type != current.type
            }

            if (current is MessageItem) {
                current.expanded = previous == null || previous.type != current.type
            }

            if (current is GroupedItem) {
                current.isLast = next == null || next.type != current.type
            }

            if (current is MessageItem) {
                current.selected = next == null || next.type != current.type
            }
        }

        return items
    }

    private fun sendMessage(text: String) {
        viewModelScope.launch {
            sendMessageAction(text, this@TicketChatViewModel)
        }
    }

    internal fun setDraftText(message: String) {
        draftText = message
        // inputEmptyEvent gets true when the text has a non-blank character, so an empty or
        // whitespace-only draft gives false.
        inputEmptyEvent.value = message.isNotBlank()
    }

    internal fun openAttachments() {
        // Records this ticket as the active one in the app-wide provider, and closeTicket sets it
        // back to null.
        AppContextProvider.setActiveTicketId(ticketId)
    }

    internal fun closeTicket() {
        AppContextProvider.setActiveTicketId(null)
    }

    internal fun sendDraft() {
        viewModelScope.launch {
            sendDraftAction(this@TicketChatViewModel)
        }
    }

    // Called by the collectors in TicketChatParts.kt.

    internal fun onMessages(list: List<ChatMessage>) {
        // Because the list is replaced and then rebuilt, every message update redraws the whole
        // item list.
        messages = list
        refreshItems()
    }

    internal fun onParticipants(list: List<ChatParticipant>) {
        participants = list
        refreshItems()
    }
}
