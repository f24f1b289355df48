package app.likes2

import app.profile2.MainViewModel
import app.profile2.MatchingViewModel

/**
 * This is a single assignment, so a strategy set on mainViewModel later is not seen until this
 * runs again.
 */
internal fun UndoInteractorBinder(matchingViewModel: MatchingViewModel, mainViewModel: MainViewModel) {
    val intercatorStrategy = mainViewModel.intercatorStrategy
    matchingViewModel.undoTimer = intercatorStrategy
}
