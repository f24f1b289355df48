package text.input

import text.AnnotatedString

/**
 * This class holds a text and the [OffsetMapping] that goes with it.
 */
data class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping,
)
