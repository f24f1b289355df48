/*
 * Packs several small zero-argument callbacks into one class, with kind, fixed at construction,
 * picking what invoke does with index and target. Kinds 1, 4, 5 and 6 return error text from
 * message(). The other kinds read a layout line, run an OffsetLambda on a buffer, test a stack's
 * size, build an IndexedEntry or fetch a child node.
 */
package app.compose

import app.entries.IndexedEntry
import app.persistence.DataWriter
import app.sources.EntrySource
import app.storage.FileDataWriter
import app.tree.NodeGroup
import app.tree.TreeNode
import app.ui.lambda.OffsetLambda
import app.upload.DataUploader
import formurl.QueryWriter
import java.util.Locale
import stack.StackState

class DispatchLambda(
    private val index: Int,
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Takes target first and builds the same instance as the primary constructor.
     */
    constructor(target: Any?, index: Int, kind: Int) : this(index, target, kind)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as ChannelType).textLayout.lineForOffset(index)
            1, 4, 5, 6 -> message()
            2 -> {
                val l0 = target as QueryWriter
                val directBufferPool2 = l0.parent!!.buffer
                val o2 = OffsetLambda(
                    index,
                    2
                )
                o2.invoke(directBufferPool2)
                Unit
            }
            // Index 2 with three items gives true, and with two items gives false.
            3 -> (target as StackState).items.size > index
            // Any kind not matched above, including 8 and higher, falls to the final branch and
            // indexes the group's children.
            7 -> IndexedEntry(index, target as EntrySource)
            else -> (target as NodeGroup).children()[index] as TreeNode
        }
    }

    fun message(): String {
        return when (kind) {
            1 -> "Command completed with nonzero exit code " + index + ": " + (target as String)
            4 -> "Unexpected status code " + index + " on upload request: " + (target as DataUploader).name
            5 -> "Can't write data with size %d (max item size is %d)"
                .format(Locale.US, index, (target as DataWriter).config.maxItemSize)
            else -> "Can't write data with size %d (max item size is %d)"
                .format(Locale.US, index, (target as FileDataWriter).config.maxItemSize)
        }
    }
}
