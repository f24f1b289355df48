/*
 * Wraps a single WorkRequestHolder in a JVM field named id.
 */
package app.tasks

import app.compose.util.WorkRequestHolder

class IdHolder(
    @JvmField val id: WorkRequestHolder,
)
