package app.message

/** A plugin attached to a user message ("plugins"): vendor, type and its detail values. */
internal data class ApplyFiltersAction(
    val vendor: String,
    val type: String,
    val detail: MutableMap<String, Any?>
)
