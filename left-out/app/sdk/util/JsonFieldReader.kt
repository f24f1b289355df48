package app.sdk.util

import app.util.AppHelpers
import com.sendbird.android.shadow.com.google.gson.u_2

/**
 * Supplies the message built by [AppHelpers.buildErrorMessage] for [key] in [json],
 * with the type name chosen by [kind].
 */
internal class JsonFieldReader(kind: Int, json: u_2, key: String) : () -> String {
    private val json: u_2 = json
    private val key = key
    private val kind = kind

    /**
     * Any kind other than 0 or 1 reports "String"; the message is rebuilt on every call.
     */
    override fun invoke(): String = when (kind) {
        0 -> AppHelpers.buildErrorMessage(json, "Boolean", key)
        1 -> AppHelpers.buildErrorMessage(json, "JsonObject", key)
        else -> AppHelpers.buildErrorMessage(json, "String", key)
    }
}
