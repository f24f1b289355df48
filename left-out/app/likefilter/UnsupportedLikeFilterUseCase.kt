/*
 * Use case with no input whose execute runs CommonHelpers.requireParameters on its argument and
 * then throws; the constructors only choose the dispatcher handed to EventDispatcherBase.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import app.media.StreamLoaderAdapter
import app.scheduling.WorkerDispatcher
import app.text.CommonHelpers
import kotlinx.coroutines.CoroutineDispatcher

class UnsupportedLikeFilterUseCase: EventDispatcherBase<Unit> {

    constructor(
        dispatcher:CoroutineDispatcher,
        likeFiltersRepository: LikeFiltersEditor

    ):super(dispatcher){

    }

    /**
     * Any variant other than 1 selects StreamLoaderAdapter(8); only 1 selects WorkerDispatcher(8).
     */
    constructor(variant: Int):super(if (variant != 1) StreamLoaderAdapter(8) else WorkerDispatcher(8)){

    }

    override suspend fun execute(parameters: Unit) {
        CommonHelpers.requireParameters(parameters)
        // Reached on every call that passes the parameter check, so execute never returns
        // normally.
        throw NullPointerException()
    }

}
