/*
 * Builds one flat list for the filter screen: AnyDatingIntention first, then wrapped dating
 * intentions, relationship styles and desires, in that order. Each group keeps the order the
 * repository returns, and the false argument is passed the same way to all three lookups.
 */
package app.likefilter

import app.account.NomenclatureRepository
import app.dating.AnyDatingIntention
import app.dating.DatingIntentionItem
import app.dating.DesireItem
import app.dating.RelationshipStyleItem
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class LoadNomenclatureUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository
) : EventDispatcherBase<Unit, List<Any>>(dispatcher) {
    override suspend fun process(params: Unit): List<Any> = loadNomenclature()

    private suspend fun loadNomenclature(): List<Any> = buildList {
        // This entry is always added, so the list holds at least one element even when all three
        // lookups return nothing.
        add(AnyDatingIntention)

        // Lookups are awaited one after another, and a failure in any of them propagates, so no
        // partial list is returned.
        val datingIntentions = nomenclatureRepository.getDatingIntentions(false)
            .map { datingIntention -> DatingIntentionItem(datingIntention) }

        addAll(datingIntentions)

        val relationshipStyles = nomenclatureRepository.getRelationshipStyles(false)
            .map { relationshipStyle -> RelationshipStyleItem(relationshipStyle) }

        addAll(relationshipStyles)

        val desires = nomenclatureRepository.getDesires(false)
            .map { desire -> DesireItem(desire) }

        addAll(desires)
    }
}
