package app.dating.likes

import app.dating.Desire
import kotlinx.collections.immutable.ImmutableList

/**
 * Состояние выбора составов знакомств в фильтрах лайков.
 * @param allDatingCompositions все доступные варианты.
 * @param selectedDatingCompositions выбранные варианты.
 * @param openToDate признак открытости к знакомству.
 * @param isLoading признак загрузки.
 * @param isError признак ошибки.
 */
data class LikesFiltersDatingCompositionsState(
    val allDatingCompositions: ImmutableList<Desire>,
    val selectedDatingCompositions: ImmutableList<Desire>,
    val openToDate: Boolean,
    val isLoading: Boolean,
    val isError: Boolean
)
