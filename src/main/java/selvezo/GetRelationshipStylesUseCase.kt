/*
 * Gets the relationship styles by passing the Boolean param unchanged to
 * NomenclatureRepository.getRelationshipStyles; the dispatcher goes to EventDispatcherBase and the
 * repository's list is returned without changes.
 */
package selvezo

import app.dating.RelationshipStyle
import app.account.NomenclatureRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class GetRelationshipStylesUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<RelationshipStyle>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<RelationshipStyle> {
        return nomenclatureRepository.getRelationshipStyles(param)
    }
}
