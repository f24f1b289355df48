/*
 * Defines the app's text styles as Composable extensions on l9_2. Each style starts from
 * baseTextStyle and overrides only font size, line height and weight. fontFamily registers two
 * Montserrat resources, so the weight a style sets decides which file draws it. The styles differ
 * only in those three values.
 */
package so.nymph.android.design_system

import a3.Font
import a3.FontWeight
import a3.y_2
import androidx.compose.runtime.Composable
import app.compose.l9_2
import kotlin.jvm.internal.o_2
import mt.t_2
import app.dispatch.h0_2

@Composable
fun l9_2.baseTextStyle(): h0_2 {
    // Only the font family of the receiver's i style is replaced, so all other attributes of i
    // carry into every style below.
    return i.copy(
        fontFamily = fontFamily
    )
}

/**
 * Built once at top level. The medium resource is registered under FontWeight.j and the semibold
 * one under FontWeight.k.
 */
val fontFamily = y_2(
    t_2.b(
        arrayOf<Font>(
            o_2.a(R.font.montserrat_medium, FontWeight.j, 0, 12),
            o_2.a(R.font.montserrat_semibold, FontWeight.k, 0, 12)
        )
    )
)

@Composable
fun l9_2.titleLargeBold(): h0_2 {
    // The second copy overrides the weight j set by the first, so the result is 17 and 22 with
    // weight k, the semibold file.
    return baseTextStyle().copy(
        fontSize = o_2.E(17),
        lineHeight = o_2.E(22),
        fontWeight = FontWeight.j
    ).copy(
        fontWeight = FontWeight.k
    )
}

@Composable
fun l9_2.titleMedium(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(14),
        lineHeight = o_2.E(20),
        fontWeight = FontWeight.j
    )
}

@Composable
fun l9_2.headlineMedium(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(16),
        lineHeight = o_2.E(24),
        fontWeight = FontWeight.j
    )
}

@Composable
fun l9_2.labelSemibold(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(14),
        lineHeight = o_2.E(20),
        fontWeight = FontWeight.k
    )
}

@Composable
fun l9_2.bodyMedium(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(14),
        lineHeight = o_2.E(20),
        fontWeight = FontWeight.j
    )
}

@Composable
fun l9_2.bodySmall(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(12),
        lineHeight = o_2.E(16),
        fontWeight = FontWeight.j
    )
}

@Composable
fun l9_2.headlineSemibold(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(22),
        lineHeight = o_2.E(28),
        fontWeight = FontWeight.k
    )
}

@Composable
fun l9_2.titleSemibold(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(16),
        lineHeight = o_2.E(24),
        fontWeight = FontWeight.k
    )
}

@Composable
fun l9_2.displaySemibold(): h0_2 {
    return baseTextStyle().copy(
        fontSize = o_2.E(28),
        lineHeight = o_2.E(36),
        fontWeight = FontWeight.k
    )
}
