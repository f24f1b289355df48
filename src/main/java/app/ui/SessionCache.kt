package app.ui

import java.util.concurrent.ConcurrentHashMap

/** Values screens keep for the signed-in session; the welcome screen clears them. */
object SessionCache {
    val entries: MutableMap<String, Any?> = ConcurrentHashMap()
}
