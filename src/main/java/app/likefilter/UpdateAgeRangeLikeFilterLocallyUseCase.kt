/*
 * Writes an age range's bounds into the local FilterSettings store as its minimum and maximum age.
 */
package app.likefilter

import app.filter.settings.FilterSettings
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateAgeRangeLikeFilterLocallyUseCase constructor(

    dispatcher: CoroutineDispatcher,
    private val localDataSource: FilterSettings

): EventDispatcherBase<UpdateAgeRangeLikeFilterLocallyParameters, Unit>(dispatcher){

    override suspend fun execute(parameters: UpdateAgeRangeLikeFilterLocallyParameters) {
        // The range's first and last values are the bounds, so 25..40 stores 25 and 40. A reversed
        // range is stored as given.
        val range = parameters.range
        // Only the locally stored age bounds are updated
        localDataSource.minAge = range.first
        localDataSource.maxAge = range.last
    }

}
