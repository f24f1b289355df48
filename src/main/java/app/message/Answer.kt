package app.message

/**
 * An answer to a form item.
 *
 * @property [formFieldKey] The form item key.
 * @property [value] The answer.
 */
data class Answer(val formFieldKey: String, val value: String)
