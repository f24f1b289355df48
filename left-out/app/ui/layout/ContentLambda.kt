/*
 * Composable content that passes its stored bars, floating button, colors, elevation and border
 * and shadow colors on to dialogContent. The first slot is filled by a lambda built from body and
 * overlay, and the second slot is left null.
 */
package app.ui.layout

import compose.runtime.j_2
import lambdas.LambdaFactory
import tokens.ColorToken
import app.graphics.r0_2

class ContentLambda(
    private val topBar: Function2<j_2, in Int, Unit>,
    private val bottomBar: Function2<j_2, in Int, Unit>,
    private val fab: Function2<j_2, in Int, Unit>,
    private val colors: r0_2,
    private val containerColor: Long,
    private val elevation: Float,
    private val contentColor: Long,
    private val borderColor: Long,
    private val shadowColor: Long,
    private val body: Function2<j_2, in Int, Unit>,
    private val overlay: Function2<j_2, in Int, Unit>
) : Function2<j_2, Int, Unit> {
    /**
     * The Action color token is resolved through the current composer on each invocation, not
     * stored with the other colors.
     */
    override fun invoke(composer: j_2, changed: Int) {
        val composerImpl = composer
        // The first slot is a remembered lambda built from body and overlay
        dialogContent(
            LambdaFactory.create(composerImpl, -3244296, ButtonRowLambda(body, overlay, 1)),
            null,
            topBar,
            bottomBar,
            fab,
            colors,
            containerColor,
            elevation,
            tokenColor(ColorToken.Action, composerImpl),
            contentColor,
            borderColor,
            shadowColor,
            composerImpl,
            6,
            0,
            2
        )
    }
}
