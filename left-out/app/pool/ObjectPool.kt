/*
 * Holds up to maxPoolSize instances in an array used as a stack. Release pushes at index size and
 * acquire pops from the top, so the last instance released is the first one handed out. For
 * example, with maxPoolSize 2, releasing a and b fills the pool, releasing c returns false, and
 * acquire then returns b.
 */
package app.pool

import app.util.InstancePool

/**
 * Fixed-size pool; in any mode other than 0, releasing an instance that is already pooled fails.
 */
class ObjectPool<M : Any>(maxPoolSize: Int, private val mode: Int) : InstancePool<M> {

    /**
     * Every mode rejects a maxPoolSize of zero or less with IllegalArgumentException.
     */
    private val items=when(mode){
        1 -> {
            require(maxPoolSize > 0) { "The max pool size must be > 0" }
            arrayOfNulls<Any>(maxPoolSize)
        }
        else -> {
            if (maxPoolSize > 0)  arrayOfNulls<Any>(maxPoolSize) else throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    /**
     * Count of pooled instances; slots below it are filled and slots at or above it are null.
     */
    private var size = 0
    @Suppress("UNCHECKED_CAST")
    override fun acquire(): M? {

        return (when (mode) {
            0 -> {
                if (size > 0) {
                    size += -1
                    // The popped slot is cleared so the pool keeps no reference to an instance it
                    // has handed out.
                    items[size].also { items[size] = null }
                } else null
            }
            else -> {
                if (size > 0) {
                    size += -1
                    items[size].also { items[size] = null }
                } else null
            }
        }) as M?
    }

    override fun release(instance: M): Boolean {
        return when(mode){
            0->{ if(size<items.size) {
                items[size]=instance
                size++
                true
            } else false }
            else -> {
                // This check compares by identity (===), so an equal but distinct object can still
                // be pooled; a duplicate throws IllegalStateException.
                check((0 until size).none { items[it] === instance }) { "Already in the pool!" }

                if (size < items.size) {
                    items[size] = instance
                    size += 1
                    true
                } else {
                    false
                }
            }
        }

    }
}
