package app.sdk

import com.google.gson.Gson

/** Holds the Gson instance the chat SDK copy serializes with. */
object JsonProvider {
    @JvmStatic
    val gson: Gson = json.gson
}
