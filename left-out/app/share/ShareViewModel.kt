/*
 * Turns a DragCallbacks intent into a partner deep link. It raises the generating flag, runs the
 * link use case through runInDispatcher, clears the flag on either outcome, and then emits a
 * ShareDeepLink or a ShowError event.
 */
package app.share

import app.partner.CreatePartnerDeepLinkUseCase
import app.usecase.runInDispatcher
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel responsible for generating and sharing the partner deep link.
 */

class ShareViewModel(
    private val createPartnerDeepLinkUseCase: CreatePartnerDeepLinkUseCase
) : BaseViewModel(){
    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nobody collects is lost.
     */
    val sharedEvents = MutableSharedFlow<ShareEvent>()

    private val uiState = MutableStateFlow(KickoffUiState(false))

    override suspend fun handleIntent(intent: BroadcastInternalScope) {
        when (intent) {
            is DragCallbacks -> shareDeepLink()
        }
    }

    private suspend fun shareDeepLink() {
        uiState.update { it.copy(isGeneratingLink = true) }

        val result = runInDispatcher(createPartnerDeepLinkUseCase, Unit)

        result.onSuccess { link ->
            uiState.update { it.copy(isGeneratingLink = false) }
            sharedEvents.emit(ShareDeepLink(link))
        }.onFailure { error ->
            uiState.update { it.copy(isGeneratingLink = false) }
            sharedEvents.emit(ShowError(error))
        }
    }
}
