/*
 * Holds one user's session key and decides whether an incoming key replaces the current one,
 * saving each accepted key through the given SessionKeyPrefs.
 */
package app.session

import face.traits.SessionKeyInfo
import sendbird.log.SendbirdLog

data class Session(
    val userId: String,
    internal var sessionKeyInfo: SessionKeyInfo?,
    val sessionKeyPrefs: SessionKeyPrefs
) {
    // Keeps the current key when it serves more channel kinds than the new key (each kind weighs 1).
    @Synchronized
    fun setSessionKey(sessionKeyInfo: SessionKeyInfo): Boolean {
        SendbirdLog.debug(">> Session::setSessionKey(), current service=${this.sessionKeyInfo?.services}, new service=${sessionKeyInfo.services}")
        // With no current key the new one is always taken.
        if (this.sessionKeyInfo != null) {
            val oldPriority = this.sessionKeyInfo?.services?.size ?: 0
            val newPriority = sessionKeyInfo.let { it.services }?.size
            // For example, a current key serving two kinds against a new one serving one gives 2 >
            // 1, so false is returned and nothing is saved, while equal counts replace.
            if (oldPriority > newPriority ?: 0) {
                SendbirdLog.debug("Current service priority is higher than new one. Skip setting session key.")
                return false
            }
        }
        this.sessionKeyInfo = sessionKeyInfo
        sessionKeyPrefs.saveSessionKey(userId, sessionKeyInfo)
        return true
    }
}
