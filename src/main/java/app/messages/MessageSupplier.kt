/*
 * Builds a log or diagnostic message on demand: a MessageSupplier holds a text fragment and an
 * integer kind, and calling it as a () -> String picks a template by kind and splices the fragment
 * in. No text is built until invoke runs, so a caller can hand over the supplier where the message
 * may never be read.
 */
package app.messages

import java.util.Locale

/**
 * Both fields are fixed at construction, so every call to invoke returns the same string.
 */
class MessageSupplier(
    @JvmField val messageText: String,
    @JvmField val kind: Int,
) : () -> String {

    override fun invoke(): String {
        val messageText = this.messageText
        // Each kind maps to one template. Kinds 4 and 6 give identical text, as do 24 and 25. Kind
        // 10 returns the fragment unchanged. Any value without its own branch, such as 17 or a
        // negative number, falls through to the last template.
        return when (kind) {
            0 -> "failed to write refreshed token back to disk at " + messageText
            1 -> "String to sign:\n" + messageText
            2 -> "Calculated signature: " + messageText
            3 -> "Chunk string to sign:\n" + messageText
            4 -> "Calculated chunk signature: " + messageText
            5 -> "Chunk trailer string to sign:\n" + messageText
            6 -> "Calculated chunk signature: " + messageText
            7 -> "dns query: domain=" + messageText
            8 -> "HttpRequest:\n" + messageText
            9 -> "HttpResponse:\n" + messageText
            10 -> messageText
            11 -> "\"" + messageText + "\" is an invalid tag, and was ignored."
            // Locale.US keeps the %s substitution independent of the default locale. For example,
            // the fragment "crash" yields: Cannot add event receiver for feature "crash", it is
            // not registered.
            12 -> "Cannot add event receiver for feature \"%s\", it is not registered.".format(Locale.US, messageText)
            13 -> "Feature \"%s\" already has event receiver registered, overwriting it.".format(Locale.US, messageText)
            14 -> "An SdkCode with name " + messageText + " has already been registered."
            15 -> messageText + " failed because of a network error; we will retry later."
            16 -> messageText + " failed because your token is invalid; the batch was dropped. Make sure that the provided token still exists and you're targeting the relevant Datadog site."
            18 -> messageText + " failed because of a processing error or invalid data; the batch was dropped."
            19 -> messageText + " not uploaded due to rate limitation; we will retry later."
            20 -> messageText + " failed because of a server processing error; we will retry later."
            21 -> messageText + " failed because of an error when creating the request; the batch was dropped."
            22 -> messageText + " sent successfully."
            23 -> "Error while trying to deserialize the NetworkInfo: %s".format(Locale.US, messageText)
            24 -> "Error while trying to deserialize the RumEvent: %s".format(Locale.US, messageText)
            25 -> "Error while trying to deserialize the RumEvent: %s".format(Locale.US, messageText)
            26 -> "Unexpected EOF at the operation=" + messageText
            27 -> "Received unknown broadcast intent: [" + messageText + "]"
            // Capitalizes the first character
            28 -> messageText.replaceFirstChar {
                // For example, "retry" becomes "Retry". An empty fragment, or one whose first
                // character is not lowercase, such as a digit, comes back unchanged.
                if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString()
            }
            else -> "Kronos onError @host:" + messageText
        }
    }
}
