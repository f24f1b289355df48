/*
 * Predicate over a SortableEntry: true only when its descriptor is a ValueDescriptor whose content
 * is a MessageCollection.
 */
package app.jobs

import descriptors.MessageCollection
import descriptors.ValueDescriptor
import entries.SortableEntry

object JobTypeCheck : (SortableEntry) -> Boolean {
    override fun invoke(entry: SortableEntry): Boolean {
        val descriptor = entry.meta().descriptor()
        return descriptor is ValueDescriptor && descriptor.content is MessageCollection
    }
}
