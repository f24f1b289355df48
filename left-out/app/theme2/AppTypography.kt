/*
 * Builds one TypographyScale from a font list and thirteen FeedbackEvent entries. The list holds
 * five Roboto font sources, each paired with its own FontWeight and the same trailing 0 and 12.
 * The thirteen entries share their first, fourth, sixth and seventh arguments and differ only in
 * the values passed through o_2.E or o_2.D and in FontWeight. Nothing here changes the scale after
 * it is built.
 */
package app.theme2

import a3.Font
import a3.FontWeight
import a3.y_2
import app.collections.CollectionsOverflow
import app.compose.TypographyScale
import app.dispatch.FeedbackEvent
import kotlin.jvm.internal.o_2
import so.nymph.shared.resources.RobotoBoldFont
import so.nymph.shared.resources.RobotoLightFont
import so.nymph.shared.resources.RobotoMediumFont
import so.nymph.shared.resources.RobotoRegularFont
import so.nymph.shared.resources.RobotoThinFont

/**
 * TypographyScale takes the font list first and then the thirteen entries by position. Reordering,
 * adding or removing an entry therefore shifts which parameter every later entry fills, even if
 * each entry's own values stay the same.
 */
object AppTypography {
    /**
     * Built once on first access of the object, then shared by every kind 0 theme content.
     */
    val typography: TypographyScale = TypographyScale(
        y_2(CollectionsOverflow.toList(arrayOf<Font>(
            o_2.a(RobotoThinFont.font.source, FontWeight.g, 0, 12),
            o_2.a(RobotoLightFont.font.source, FontWeight.h, 0, 12),
            o_2.a(RobotoRegularFont.font.source, FontWeight.i, 0, 12),
            o_2.a(RobotoMediumFont.font.source, FontWeight.j, 0, 12),
            o_2.a(RobotoBoldFont.font.source, FontWeight.l, 0, 12)
        ))),
        FeedbackEvent(0L, o_2.E(96), FontWeight.b, null, o_2.D(-1.5), null, 16777081),
        FeedbackEvent(0L, o_2.E(60), FontWeight.b, null, o_2.D(-0.5), null, 16777081),
        FeedbackEvent(0L, o_2.E(48), FontWeight.i, null, o_2.E(0), null, 16777081),
        FeedbackEvent(0L, o_2.E(32), FontWeight.e, null, o_2.E(0), null, 16777081),
        FeedbackEvent(0L, o_2.E(24), FontWeight.f, null, o_2.E(0), null, 16777081),
        FeedbackEvent(0L, o_2.E(20), FontWeight.e, null, o_2.E(0), null, 16777081),
        FeedbackEvent(0L, o_2.E(16), FontWeight.e, null, o_2.D(0.15), null, 16777081),
        FeedbackEvent(0L, o_2.E(14), FontWeight.d, null, o_2.D(0.1), null, 16777081),
        FeedbackEvent(0L, o_2.E(16), FontWeight.d, null, o_2.D(0.5), null, 16777081),
        FeedbackEvent(0L, o_2.E(14), FontWeight.d, null, o_2.D(0.25), null, 16777081),
        FeedbackEvent(0L, o_2.E(12), FontWeight.f, null, o_2.D(0.25), null, 16777081),
        FeedbackEvent(0L, o_2.E(12), FontWeight.c, null, o_2.D(0.4), null, 16777081),
        FeedbackEvent(0L, o_2.E(10), FontWeight.e, null, o_2.E(1), null, 16777081)
    )
}
