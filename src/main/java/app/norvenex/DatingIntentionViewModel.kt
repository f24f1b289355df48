/*
 * Backs the dating intention picker screen. Init loads the list of choices on the IO dispatcher
 * and, in parallel, mirrors the current user's saved intentions into the selection. handleIntent
 * toggles picks, capped at two, or saves them. All screen data lives in one state flow that is
 * updated by copy, and one-off outcomes (saved, error) go out through a shared flow.
 */
package app.norvenex

import app.base.BaseViewModel
import selvezo.GetDatingIntentionsUseCase
import app.partner.ObserveCurrentUserFlow
import app.profile.update.UpdateDatingIntentionsAction
import app.profile.update.UpdateDatingIntentionsParameters
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class DatingIntentionViewModel(
    private val getDatingIntentionsUseCase: GetDatingIntentionsUseCase,
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val updateDatingIntentionsUseCase: UpdateDatingIntentionsAction,
) : BaseViewModel<DatingIntentionAction>() {

    /**
     * Shared flow with no replay, so an effect emitted while nobody collects is not kept.
     */
    private val effects = MutableSharedFlow<DatingIntentionEffect>()
    /**
     * Starts with empty lists and isLoading true until the first load finishes.
     */
    private val viewState =
        MutableStateFlow(
            DatingIntentionViewState(
                datingIntentionItems = persistentListOf(),
                selectedDatingIntentions = persistentListOf(),
                selectionText = "", isLoading = true
            )
        )

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val datingIntentionsResult =
                    getDatingIntentionsUseCase.run(false)

                // On success the choices are stored and loading ends; on failure loading also ends
                // and a ShowError effect carries the exception.
                if (datingIntentionsResult.isSuccess) {
                    val datingIntentions = datingIntentionsResult.getOrNull()!!
                    viewState.update { it.copy(
                        datingIntentionItems = datingIntentions.toImmutableList(),
                        isLoading = false
                    ) }
                }

                val datingIntentionsError = datingIntentionsResult.exceptionOrNull()
                if (datingIntentionsError != null) {
                    viewState.update { it.copy(isLoading = false) }
                    effects.emit(ShowError(datingIntentionsError))
                }
            }
        }

        // Each user emission replaces the whole selection, including any local toggles. A null
        // user or null intentions gives an empty selection.
        getCurrentUserFlowUseCase.observeUser()
            .onEach { user ->
                val datingIntentions = user?.datingIntentions
                viewState.update { it.copy(
                    selectedDatingIntentions = datingIntentions?.toPersistentList()
                        ?: persistentListOf()
                ) }
            }
            .launchIn(viewModelScope)


    }

    override suspend fun handleIntent(action: DatingIntentionAction) {
        when (action) {
            is OnDatingIntentionSelected -> {
                val datingIntention= action.datingIntention
                viewState.update {
                    val currentSelectedDatingIntentions =
                        it.selectedDatingIntentions.toMutableList()

                    // Tapping a picked item removes it; an unpicked item is added only while fewer
                    // than two are picked. For example, with [A, B] picked, tapping C changes
                    // nothing and the text stays "2/2", while tapping A leaves [B] and "1/2".
                    if (currentSelectedDatingIntentions.contains(datingIntention)) {
                        currentSelectedDatingIntentions.remove(datingIntention)
                    } else if (currentSelectedDatingIntentions.size < 2) {
                        currentSelectedDatingIntentions.add(datingIntention)
                    }

                    val selectionText = "${currentSelectedDatingIntentions.size}/2"

                    it.copy(selectedDatingIntentions = currentSelectedDatingIntentions.toImmutableList(), selectionText = selectionText)
                }
            }

            SaveDatingIntentionsAction -> {
                saveDatingIntentions()
            }
        }
    }

    /**
     * Sets loading first, then sends whatever selection is in the state at that moment to the
     * update use case.
     */
    private suspend fun saveDatingIntentions() {
        viewState.update { it.copy(isLoading = true) }

        val selectedIntentions = viewState.value.selectedDatingIntentions

        val updateDatingIntentionsParameters =
            UpdateDatingIntentionsParameters(selectedIntentions)

        val result=
            updateDatingIntentionsUseCase.run(updateDatingIntentionsParameters)

        // Success clears loading and emits DatingIntentionsSavedEffect. A successful result has no
        // exception, so the early return below skips the error path.
        if (result.isSuccess) {
            viewState.update { it.copy(isLoading = false) }
            effects.emit(DatingIntentionsSavedEffect)
        }

        val error = result.exceptionOrNull() ?: return

        viewState.update { it.copy(isLoading = false) }

        effects.emit(ShowError(error))
    }
}
