/*
 * Forwards each log message to a lazily built handler, passing a new map and set copied from the
 * handler's stored attributes and tags rather than the handler's own collections.
 */
package app.startup

import app.monitoring.DataDogTracker

class CrashLogger : DataDogTracker {

    override fun log(message: String) {
        val value = crashHandler.value
        val attributes = emptyMap<String, Any?>()
        // Logger attributes first, then the call's own attributes.
        val mergedAttributes = LinkedHashMap<String, Any?>()
        mergedAttributes.putAll(value.b)
        mergedAttributes.putAll(attributes)
        val tags = HashSet(value.c)
        value.a.a(message, null, mergedAttributes, tags, null)
    }

    /**
     * Built on the first log call, not at construction; Kotlin's default lazy is synchronized, so
     * concurrent first calls still run sdkSetup only once.
     */
    private val crashHandler = lazy { sdkSetup() }
}
