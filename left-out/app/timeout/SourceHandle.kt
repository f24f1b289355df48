/*
 * Wraps an optional buffered source with a closed flag. The source getter and close lock on the
 * same object, so a read cannot race with closing.
 */
package app.timeout

import app.sink.BufferedSource
import metadata.SourceMetadata
import storage.StorageFiles

class SourceHandle(

    source: BufferedSource?,
    opener: ContextProvider,

    override val header: SourceMetadata

) : CloseableHandle() {

    val opener: () -> Any = opener

    private var sourceOrNull = source

    private var closed = false

    /**
     * After close this throws IllegalStateException, and it throws NullPointerException if the
     * handle was built with a null source.
     */
    override val source: BufferedSource
        get() = synchronized(this) {

            check(!closed) { "closed" }

            sourceOrNull ?: throw NullPointerException()
        }

    override fun close() {
        synchronized(this) {

            closed = true
            sourceOrNull?.let {
                StorageFiles.closeQuietly(it)
            }
        }
    }
}
