package app.dating.likes

import app.dating.DatingComposition
import kotlinx.collections.immutable.ImmutableList

/**
 * Состояние выбора составов знакомств в фильтрах лайков.
 * @param allDatingCompositions все доступные варианты.
 * @param selectedDatingCompositions выбранные варианты.
 * @param isOpenToDate признак открытости к знакомству.
 * @param isLoading признак загрузки.
 * @param isError признак ошибки.
 */
data class LikesFiltersDatingCompositionsState(
    val allDatingCompositions: ImmutableList<DatingComposition>,
    val selectedDatingCompositions: ImmutableList<DatingComposition>,
    val isOpenToDate: Boolean,
    val isLoading: Boolean,
    val isError: Boolean
)
