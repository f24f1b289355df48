/*
 * Predicate over a SortableEntry: true when its meta descriptor is a MessageCollection or a
 * ValueDescriptor.
 */
package app.jobs

import descriptors.MessageCollection
import descriptors.ValueDescriptor
import entries.SortableEntry

object JobKindCheck : (SortableEntry) -> Boolean {
    override fun invoke(entry: SortableEntry): Boolean {
        val descriptor = entry.meta().descriptor()
        when (descriptor) {
            is MessageCollection -> return true
            is ValueDescriptor -> return true
        }
        // Any other descriptor type falls through to here.
        return false
    }
}
