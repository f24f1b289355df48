/*
 * Emits an undo-swipe event carrying whether the current user has pro.
 */
package app.profile

private suspend fun MainViewModel.emitCurrentState() {
    eventFlow.emit(UndoProfileSwipe(uiState.value.currentUserHasPro))
}
