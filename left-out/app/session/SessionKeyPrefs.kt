package app.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.sendbird.android.shadow.com.google.gson.JsonObject
import face.traits.SessionKeyInfo
import kotlin.jvm.internal.o_2
import sendbird.log.LogLevel2
import sendbird.log.SendbirdLog

class SessionKeyPrefs(context: Context) {
    /**
     * The preferences file is opened on first access, not when this object is built.
     */
    private val lazyPreferences = lazy {
        context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
    }

    val preferences: SharedPreferences
        get() {
            return lazyPreferences.value
        }

    // Stores the Base64 user id as seed and the session key JSON encrypted with that seed.
    fun saveSessionKey(key: String, sessionKeyInfo: SessionKeyInfo) {
        // Any exception is logged and swallowed, so the caller never sees a failure. The seed may
        // already be written when the encryption step fails.
        try {
            val seed = Base64.encodeToString(key.toByteArray(), Base64.NO_WRAP)
            preferences.edit().putString("PREFERENCE_KEY_SEED", seed).apply()

            val obj = JsonObject().apply {
                addProperty("session_key", sessionKeyInfo.sessionKey)
                // Services are stored as their names joined by commas, for example "Chat,Feed".
                addProperty("services", sessionKeyInfo.services.joinToString(",") { it.name })
            }

            val encryptedSessionKey = o_2.z(seed, obj.toString())
            preferences.edit().putString("PREFERENCE_KEY_SESSION_KEY", encryptedSessionKey).apply()
        } catch (e: Exception) {
            val tag = SendbirdLog.defaultTag.tag()
            SendbirdLog.log(LogLevel2.ERROR, tag, SendbirdLog.stackTraceText(e))
        }
    }
}
