/*
 * A no-argument callback that, when invoked, sends one of two actions to the captured
 * UserInfoViewModel, chosen by the kind fixed at construction.
 */
package app.likes

import kotlin.jvm.internal.Lambda
import app.profile.DismissAction
import app.profile.ResetAction
import app.profile.UserInfoViewModel

class MatchActionLambda(
    val viewModel: UserInfoViewModel,
    val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Only kind 1 resets. Kind 0 and any unknown kind dispatch DismissAction.
        when (kind) {
            0 -> viewModel.dispatch(DismissAction)
            1 -> viewModel.dispatch(ResetAction)
            else -> viewModel.dispatch(DismissAction)
        }
    }
}
