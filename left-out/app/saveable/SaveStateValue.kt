/*
 * Saves the holder's current value through its codec and throws IllegalArgumentException while
 * that value is null.
 */
package app.saveable

class SaveStateValue(
    private val iterator: SaveableStateHolder,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return iterator.codec.save(
            scope = iterator,
            value = requireNotNull(iterator.value) { "Value should be initialized" },
        )
    }
}
