package app.resume.steps

import java.net.URLEncoder

/** URL-encoding helpers of the chat SDK copy (path parts and query values). */
object StringUtils {
    /** UTF-8 form encoding with spaces as %20; null when the text can't be encoded. */
    fun urlEncode(text: String?): String? = text?.let {
        try {
            URLEncoder.encode(it, "UTF-8").replace("+", "%20")
        } catch (e: Exception) {
            null
        }
    }

    /** The values encoded one by one and joined by commas, e.g. ["a b", "c"] -> "a%20b,c". */
    fun urlEncodeList(values: Collection<String>?): String? =
        values?.mapNotNull { urlEncode(it) }?.joinToString(",")

    fun encode(text: String): String = urlEncode(text) ?: text
}
