/*
 * Exposes a mutable set whose elements live in source in converted form: each add or removal
 * passes its argument, or each element of a bulk argument, through destToSrc before reaching
 * source, and iteration maps each stored element back through srcToDest.
 */
package collection.mapped

import conversion.mapped

class MappedSet(
    val source: MutableSet<Any?>,
    val srcToDest: (Any?) -> Any?,
    val destToSrc: (Any?) -> Any?,
) : MappedCollection(source, srcToDest, destToSrc), MutableSet<Any?> {

    override fun add(element: Any?) = source.add(destToSrc(element))
    override fun addAll(elements: Collection<Any?>) = source.addAll(elements.mapped(destToSrc, srcToDest))
    override fun clear() = source.clear()
    override fun iterator(): MutableIterator<Any?> = MappedIterator(source.iterator(), srcToDest)
    override fun remove(element: Any?) = source.remove(destToSrc(element))
    override fun removeAll(elements: Collection<Any?>) = source.removeAll(elements.mapped(destToSrc, srcToDest))
    override fun retainAll(elements: Collection<Any?>) = source.retainAll(elements.mapped(destToSrc, srcToDest))
}
