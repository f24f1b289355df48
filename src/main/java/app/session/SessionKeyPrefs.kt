package app.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.JsonObject
import face.traits.SessionKeyInfo
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import sendbird.log.SendbirdLog

class SessionKeyPrefs(context: Context) {
    /**
     * The preferences file is opened on first access, not when this object is built.
     */
    private val lazyPreferences: Lazy<SharedPreferences> = lazy {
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

            val encryptedSessionKey = encrypt(seed, obj.toString())
            preferences.edit().putString("PREFERENCE_KEY_SESSION_KEY", encryptedSessionKey).apply()
        } catch (e: Exception) {
            SendbirdLog.logError(SendbirdLog.stackTraceString(e))
        }
    }

    companion object {
        /** The preferences file the session key is kept in. */
        const val PREFERENCE_FILE = "com.sendbird.sdk.messaging.session_key"
    }

    /**
     * AES/CBC with the first 16 bytes of [key] (zero-padded) and a zero IV, Base64 without wraps
     * (the copy's R8-merged `o_2.z`, which is not in the build).
     */
    private fun encrypt(key: String, plainText: String): String {
        val keyBytes = ByteArray(16)
        val bytes = key.toByteArray(Charsets.UTF_8)
        System.arraycopy(bytes, 0, keyBytes, 0, minOf(16, bytes.size))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(ByteArray(16)))
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
