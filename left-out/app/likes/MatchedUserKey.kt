/*
 * Screen key for a matched user, with its key taken from KeyHelpers.defaultKey. Content wraps a
 * KeyScreenContent for this key in ScreenContainer, skips when the key is unchanged, and registers
 * a KeyRestartLambda with the incoming flags.
 */
package app.likes

import frames.ScreenContainer
import compose.runtime.j_2
import compose.runtime.n_2
import keycontent.KeyScreenContent
import keyutil.KeyHelpers
import oa.h0_2
import restarts.KeyRestartLambda
import screenkeys.KeyProvider

class MatchedUserKey(
    val matchedUserId: String
) : KeyProvider {
    override val key: String
        get() = KeyHelpers.defaultKey(this)

    override fun Content(composer: j_2?, i: Int) {
        val composerImpl = composer as n_2
        composerImpl.V(1894432461)
        val dirty = if ((i and 0xe) == 0) (if (composerImpl.g(this)) 4 else 2) or i else i
        // Example: i of 0 with an unchanged key gives dirty 2, so drawing is skipped whenever A()
        // returns true.
        if ((dirty and 0xb) == 2 && composerImpl.A()) {
            composerImpl.O()
        } else {
            ScreenContainer.Content(h0_2.x(composerImpl, 1875689949, KeyScreenContent(this, 2)), composerImpl, 6)
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = KeyRestartLambda(this, i, 11)
        }
    }
}
