package app.account

import kotlinx.coroutines.flow.MutableStateFlow

// id 0 creates the flow, any other id hands out the lazily created one
class MutableFlowFactory(
    private val owner: SearchSettingsRepositoryImpl,
    private val id: Int,
) : () -> MutableStateFlow<SearchSettings> {
    override fun invoke(): MutableStateFlow<SearchSettings> {
        return when (id) {
            // Id 0 builds a flow from the owner's current settings. Other ids share that one flow.
            0 -> MutableStateFlow(owner.buildSearchSettings())
            else -> owner.searchSettingsFlow.value
        }
    }
}
