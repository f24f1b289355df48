package app.profile

/** What the own-sexuality picker sends SexualityViewModel (OnSexualitySelected, OnClickSaveSexuality); written from it. */
abstract class SearchProfileAction

/** Save the picked sexuality. */
data object OnClickSaveSexuality : SearchProfileAction()

/** SexualityViewModel is done (saved or not): the picker moves on. */
data object NavigateNext : ScreenModel()
