package app.profile

/** Shows or hides the deck's undo button (the home shell hands one to MatchingViewModel.undoController). */
fun interface UndoController {
    fun setUndoButtonVisible(isVisible: Boolean)
}
