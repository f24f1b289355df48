/*
 * Options for listing message templates: order, page size and optional keys.
 */
package params

data class MessageTemplateListParams(
    val reverse: Boolean = false,

    val limit: Int = 20,

    val keys: List<String>? = null
)
