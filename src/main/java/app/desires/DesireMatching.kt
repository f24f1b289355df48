package app.desires

import app.dating.Desire
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * Each desire as the partner side of it: a desire with an inverse (giving -> receiving) becomes its
 * inverse id; a blank inverseId keeps the desire. Same size and order as the input (the same as
 * so.nymph.ui.UiHelpers.fillInverseIds, which stays out with its merged class).
 */
fun List<Desire>.fillInverseIds(): ArrayList<Desire> {
    val result = ArrayList<Desire>(size)
    for (desire in this) {
        result.add(if (desire.inverseId.isBlank()) desire else Desire(desire.inverseId, desire.name, desire.inverseId))
    }
    return result
}

/** The desires of this list whose id is among [desires] (order and duplicates kept). */
fun List<Desire>.filterByDesires(desires: ArrayList<Desire>): PersistentList<Desire> {
    val desireIds = desires.associateBy { it.id }.keys
    return filter { it.id in desireIds }.toPersistentList()
}
