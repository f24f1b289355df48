package app.likefilter

import app.dating.Location
import app.filter.settings.FilterSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The location the like filters search around (null: the user's own), and its changes. */
class GetLikeFiltersLocationFlowUseCase(private val filterSettings: FilterSettings) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Flow<Location?> = filterSettings.locationFlow as StateFlow<Location?>
}
