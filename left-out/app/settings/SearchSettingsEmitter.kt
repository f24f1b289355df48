/*
 * Re-reads the owner's custom location and emits it into the owner's lazily created location state
 * flow.
 */
package app.settings

import app.dating.Location
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("UNCHECKED_CAST")
class SearchSettingsEmitter(private val owner: DiscoverySettings) {
    suspend operator fun invoke() {
        (owner.customLocationLazy.value as MutableStateFlow<Location?>).emit(owner.getCustomLocation())
    }
}
