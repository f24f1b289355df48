/*
 * Keeps a single token in PreferenceStore under the user_token key, with save, clear and read
 * going through that one key.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class UserTokenStorage(private val context: Context) : DatingCompositionsEvent<String> {

    override fun save(token: String) {
        return PreferenceStore.putString(
            context,
            "user_token",
            token
        )
    }

    override fun clear() {
        return PreferenceStore.remove(
            context,
            "user_token"
        )
    }

    override fun getToken(): String? {
        val token: String? = PreferenceStore.getString(context, "user_token")

        // A blank stored value, such as a few spaces, reads back as null, the same as when no
        // token is stored.
        if (token.isNullOrBlank()) {
            return null
        }
        return token
    }
}
