/*
 * Performs one of several actions on the view that a LayoutNodeFactory holds, chosen by index, and
 * can be handed around as a no-argument function. invoke returns a SparseArray for index 0 and
 * Unit for every other index.
 */
package app.channel.wiring

import android.os.Parcelable
import android.util.SparseArray

public class ViewBlockRunner(
    public val holder: LayoutNodeFactory,
    public val index: Int,
) : () -> Any? {

    public fun runBlock(): Unit {
        when (index) {
            1 -> {
                val view = holder.view
                holder.releaseBlock(view)
                // Only index 1 disposes the holder, and it does so after releaseBlock has run on
                // the view.
                LayoutNodeFactory.dispose(holder)
            }

            2 -> {
                val view = holder.view
                holder.resetBlock(view)
            }

            else -> {
                val view = holder.view
                // Index 0 would also land here if runBlock were called directly, but invoke never
                // routes 0 to runBlock.
                holder.updateBlock(view)
            }
        }
    }

    // Index 0 saves the view's state; every other index runs a block on the view.
    override fun invoke(): Any? {
        when (index) {
            2 -> {
                runBlock()
                return Unit
            }

            0 -> {
                // saveHierarchyState fills this array, and the filled array becomes the result.
                val array = SparseArray<Parcelable>()
                holder.view.saveHierarchyState(array)
                return array
            }

            1 -> {
                runBlock()
                return Unit
            }

            else -> {
                runBlock()
                return Unit
            }
        }
    }
}
