/*
 * Lazy initializer for ChatStore: index 0 opens "chatSettings" from chatPrefs, and any other index
 * loads settings.
 */
package subscription.boost

import preferences.PreferencesProvider

class ChatSettingsSource(
    private val owner: ChatStore,
    private val index: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (index) {
        0 -> (owner.chatPrefs.value as PreferencesProvider).openPreferences("chatSettings")
        else -> owner.settingsProvider.load()
    }
}
