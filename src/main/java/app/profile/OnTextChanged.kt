package app.profile

/** The text field now holds [text]. */
data class OnTextChanged(val text: String)
