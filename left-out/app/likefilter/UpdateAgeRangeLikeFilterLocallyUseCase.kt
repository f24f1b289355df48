package app.likefilter

import app.account.LikeFiltersEditor
import app.account.LikeFiltersRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateAgeRangeLikeFilterLocallyUseCase constructor(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

): EventDispatcherBase<UpdateAgeRangeLikeFilterLocallyParameters>(dispatcher){

    override suspend fun execute(parameters: UpdateAgeRangeLikeFilterLocallyParameters) {
        val range = parameters.range
        // Only the locally stored age bounds are updated
        val dataSource = (likeFiltersRepository as LikeFiltersRepository).localDataSource
        dataSource.minAge = range.first
        // The range's endpoints are written directly, with no clamping.
        dataSource.maxAge = range.last
    }

}
