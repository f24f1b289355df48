package app.account

import kotlinx.coroutines.flow.MutableStateFlow

// id 0 creates the flow, any other id hands out the lazily created one
class StateFlowFactory(
    private val owner: LikeFiltersRepository,
    private val id: Int,
) : () -> MutableStateFlow<LikeFilters> {
    override fun invoke(): MutableStateFlow<LikeFilters> {
        return when (id) {
            // Id 0 builds a flow from the owner's current filters. Other ids share that one flow.
            0 -> MutableStateFlow<LikeFilters>(owner.buildLikeFilters())
            else -> owner.likeFiltersFlow.value
        }
    }
}
