/*
 * Maps a SortableEntry to whatever BaseLookingForEvent.stateFlowOf returns for it, which may be
 * null.
 */
package app.jobs

import entries.BaseLookingForEvent
import entries.SortableEntry

object StateFlowMapper : (SortableEntry) -> Any? {

    override fun invoke(entry: SortableEntry): Any? {
        return BaseLookingForEvent.stateFlowOf(entry)
    }
}
