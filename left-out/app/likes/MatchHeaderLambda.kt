/*
 * Lambda that runs d0_2.C again with the values captured at construction and the composer it is
 * handed. The incoming int i is ignored. The stored changed flags are reused with bit 1 forced on
 * through h_2.t, and defaults is passed as captured.
 */
package app.likes

import animation.AnimationController
import compose.runtime.j_2
import io.ktor.utils.io.d0_2
import kotlin.jvm.internal.Lambda
import app.profile.SearchProfileState
import app.ui.compose.h_2

class MatchHeaderLambda(
    val state: SearchProfileState,
    val slot0: AnimationController,
    val columnCount: Int,
    val func: Function2<*, *, *>,
    val slot1: Function0<*>,
    val lambda: Function1<*, *>,
    val onItemAction: Function1<*, *>,
    val changed: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<j_2?, Int, Unit> {
    override fun invoke(composer: j_2?, i: Int) {
        d0_2.C(
            state,
            slot0,
            columnCount,
            func,
            slot1,
            lambda,
            onItemAction,
            composer,
            h_2.t(changed or 1),
            defaults
        )
    }
}
