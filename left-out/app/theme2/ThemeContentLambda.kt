/*
 * Composable content lambda with two kinds, where the non-zero kind builds a kind-0 instance of
 * itself. The non-zero kind passes the default palette to AppTheme.withPalette, wrapping a new
 * kind-0 lambda with the same colors and content. That inner lambda then reads typography and
 * shapes and hands them, with colors and content, to d0_2.o.
 */
package app.theme2

import app.compose.lambda.ComposableLambdas
import app.compose.ShapeScale
import app.compose.ThemeColors
import app.compose.TypographyScale
import app.palette.ThemePalette
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import io.ktor.utils.io.d0_2
import kotlin.jvm.internal.Lambda

// Kind 0 applies the theme with typography and shapes; any other kind wraps the content with the default palette.
class ThemeContentLambda(val colors: ThemeColors, val content: Function2<Composer, Int, Unit>, val kind: Int) : Function2<Composer, Int, Unit>, Lambda<Unit>(2) {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the changed flags equal 2 and the composer reports skipping, the group is
                // skipped and content is not recomposed.
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val impl = composer as ComposerImpl
                // Each read sits in its own replace group with a fixed key, and each start must be
                // paired with an end.
                impl.startReplaceGroup(-1380190920)
                val typography: TypographyScale = AppTypography.typography
                impl.endReplaceGroup(false)
                impl.startReplaceGroup(-17886155)
                val shapes: ShapeScale = AppShapes.shapes
                impl.endReplaceGroup(false)
                d0_2.o(this.colors, typography, shapes, this.content, composer, 0, 0)
                return
            }

            else -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val palette = ThemePalette.DEFAULT
                val innerContent = this.content
                // The kind-0 lambda goes through composableLambda under a fixed key, so the
                // theme-and-content step runs inside withPalette.
                AppTheme.withPalette(palette, ComposableLambdas.composableLambda(composer, 1217271307, ThemeContentLambda(this.colors, innerContent, 0)), composer, 56)
                return
            }
        }
    }
}
