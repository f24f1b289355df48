/*
 * Immutable holder for a template's type, key and variable maps.
 */
package app.channel

data class TemplateMessageData (val type: String, val key: String, val variables: Map<*, *>, val viewVariables: Map<*, *>)
