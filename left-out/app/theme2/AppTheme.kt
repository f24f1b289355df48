/*
 * Supplies theme values to Compose content through composition locals, driving the Composer by
 * hand. withDefaultColors and withAccentColors build a ThemeColors and hand it to withColors.
 * withColors wraps the content in a ThemeContentLambda and passes it to withDimensions, which
 * remembers a ThemeSpacing and provides it through darkColorsLocal. withPalette provides a
 * ThemePalette through lightColorsLocal. Each function opens a restart group, derives changed
 * flags, skips when nothing changed and leaves a restart block on the scope.
 */
package app.theme2

import app.compose.lambda.ComposableLambdas
import app.compose.restart.ScopedRestart
import app.compose.util.apricotPalette
import app.compose.util.brandColor
import app.compose.util.metalGreyPalette
import app.compose.util.provideCompositionLocal
import app.compose.util.warmGreyPalette
import app.compose.ComponentColors
import app.compose.MaxDistanceChanged
import app.compose.ThemeColors
import app.compose.ThemeColorsFactory
import app.dimens.SpacingDefaults
import app.dimens.ThemeSpacing
import app.locals.ThemeLocalDefaults
import app.palette.ThemePalette
import app.tasks.ChannelProducer
import app.ui.util.getTextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import compose.runtime.ProvidableLocal
import so.nymph.ui.UiHelpers

object AppTheme {
    val lightColorsLocal: ProvidableLocal = ProvidableLocal(ThemeLocalDefaults.palette)
    val darkColorsLocal: ProvidableLocal = ProvidableLocal(ThemeLocalDefaults.dimensions)
    fun withDefaultColors(content: Function2<Composer, Int, Unit>, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-383824738)
        // Bits 1-3 of changed (mask 0xe) hold content's state. If the caller left them 0,
        // changed(content) fills them with 4 for new or 2 for same.
        val changedFlags = if ((changed and 0xe) == 0) (if (impl.changed(content)) 4 else 2) or changed else changed
        // 0xb keeps the force bit and content's bits. With changed 0 and an unchanged content the
        // flags are 2, which passes, so the group skips while the composer is skipping. A new
        // content gives 4, which masks to 0, and the body runs.
        if ((changedFlags and 0xb) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            // content is withColors' second parameter, so its bits shift three places into the
            // 0x70 slot: same (2) becomes 16 and new (4) becomes 32.
            this.withColors(getTextFieldColors(impl), content, impl, (changedFlags shl 3) and 0x70)
        }
        val scopeUpdate = impl.endRestartGroup()
        if (scopeUpdate != null) {
            // The kept scope gets a block built from the caller's original changed value and
            // content, not from the derived flags.
            scopeUpdate.block = MaxDistanceChanged(changed, 4, content)
        }
    }

    fun withColors(colors: ThemeColors, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-1251967075)
        val changedFlags = if ((changed and 0xe) == 0) (if (impl.changedInstance(colors)) 4 else 2) or changed else changed
        // Colours are checked with changedInstance, which compares by identity, so an equal but
        // distinct ThemeColors counts as changed. 0x5b equals 18 only when both parameters read as
        // same and the force bit is clear.
        val finalFlags = if ((changed and 0x70) == 0) (if (impl.changed(content)) 32 else 16) or changedFlags else changedFlags
        if ((finalFlags and 0x5b) == 18 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            // The literal 54 puts 6 in bits 1-3 and 48 in bits 4-6. withDimensions therefore skips
            // both of its change checks, and since 54 and 0x5b is 18, it skips whenever the
            // composer is skipping.
            this.withDimensions(SpacingDefaults.DEFAULT, ComposableLambdas.composableLambda(impl, -1059621082, ThemeContentLambda(colors, content, 1)), impl, 54)
        }
        val scopeUpdate = impl.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.block = ScopedRestart(colors, content, changed, 10)
        }
    }

    fun withAccentColors(content: Function2<Composer, Int, Unit>, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(1474317959)
        val changedFlags = if ((changed and 0xe) == 0) (if (impl.changed(content)) 4 else 2) or changed else changed
        if ((changedFlags and 0xb) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            // Each shade is read through the composer. Apricot 50 and 900 are read twice each,
            // metal-grey 800 twice and the brand colour three times before create receives them.
            val brand = brandColor(impl)
            val metalGreyI = metalGreyPalette(impl, 6).shade800
            val primaryA = apricotPalette(impl, 6).shade50
            val primaryJ = apricotPalette(impl, 6).shade900
            val secondaryJ = apricotPalette(impl, 6).shade900
            val secondaryA = apricotPalette(impl, 6).shade50
            val brandLocal = brandColor(impl)
            this.withColors(
                ThemeColorsFactory.create(primaryA, secondaryJ, secondaryA, brand,
                    brandColor(impl), primaryJ, brandLocal, metalGreyI,
                    metalGreyPalette(impl, 6).shade800, 2114),
                content, impl, (changedFlags shl 3) and 0x70
            )
        }
        val scopeUpdate = impl.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.block = MaxDistanceChanged(changed, 5, content)
        }
    }

    fun withPalette(palette: ThemePalette, content: Function2<Composer, Int, Unit>, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-429574629)
        // There is no skip test: the palette is provided on every run, with content's 0x70 bits
        // passed on and 8 added.
        provideCompositionLocal(lightColorsLocal.provides(palette), content, impl, (changed and 0x70) or 8)
        val scopeUpdate = impl.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.block = ScopedRestart(palette, content, changed, 11)
        }
    }

    fun withDimensions(dimensions: ThemeSpacing, content: Function2<Composer, Int, Unit>, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(1987846968)
        var changedFlags = if ((changed and 0xe) == 0) (if (impl.changedInstance(dimensions)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) changedFlags = changedFlags or (if (impl.changed(content)) 32 else 16)
        if ((changedFlags and 0x5b) == 18 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            impl.startReplaceGroup(746610865)
            // The dimensions are remembered on first composition and reused afterwards
            val value = impl.rememberedValue()
            // The slot is written only while it is empty, so a later call with different
            // dimensions keeps providing the first ThemeSpacing. The restart block still captures
            // the new argument.
            val resolvedDimensions = if (value === ChannelProducer.EMPTY) {
                impl.updateRememberedValue(dimensions)
                dimensions
            } else {
                value as ThemeSpacing
            }
            impl.endReplaceGroup(false)
            // content's 0x70 bits pass through unchanged.
            provideCompositionLocal(darkColorsLocal.provides(resolvedDimensions), content, impl, (changedFlags and 0x70) or 0)
        }
        val scopeUpdate = impl.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.block = ScopedRestart(dimensions, content, changed, 12)
        }
    }

    /**
     * Returns ComponentColors, not a text style: defaultCardColors built from apricot 500 and 300
     * and warm-grey 100 and 500, inside its own replace group.
     */
    fun currentTextStyle(composer: Composer): ComponentColors {
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(-673363017)
        val result = UiHelpers.defaultCardColors(
            apricotPalette(impl, 6).shade500,
            apricotPalette(impl, 6).shade300,
            warmGreyPalette(impl, 6).shade100,
            warmGreyPalette(impl, 6).shade500,
            impl, 996)
        impl.endReplaceGroup(false)
        return result
    }
}
