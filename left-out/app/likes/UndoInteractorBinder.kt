/*
 * Hands the main view model's interactor strategy to the matching view model as its undo
 * controller.
 */
package app.likes

import app.profile.MainViewModel
import app.profile.MatchingViewModel

internal fun UndoInteractorBinder(matchingViewModel: MatchingViewModel, mainViewModel: MainViewModel) {
    val intercatorStrategy = mainViewModel.intercatorStrategy
    matchingViewModel.undoController = intercatorStrategy
}
