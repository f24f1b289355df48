/*
 * Wraps a ChannelChecker check as a no-argument callback: each call resolves the held dependency
 * and runs the check for the owner and source.
 */
package app.config

import app.action.ActionSource
import app.text.ChannelChecker
import compose.runtime.l3_2
import onboarding.OnboardingViewModel

internal class RunActionLambda(
    private val owner: OnboardingViewModel,
    private val source: ActionSource,
    private val dependency: l3_2,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        ChannelChecker.runCheck(owner, source, ChannelChecker.resolveDependency(dependency))
    }
}
