/*
 * Pairs a template key with its variable values, compared by value.
 */
package app.channel

data class SimpleTemplateData(
    val key: String,
    val variables: Map<String, Any?>
)
