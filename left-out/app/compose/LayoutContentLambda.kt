/*
 * Composable body of the (Composer, changed) shape that emits one layout node for a surface.
 * Unless it can skip, it sizes modifier for interaction and combines it with shape, color, the
 * elevation overlay, border and width. It then makes the result clickable with a ripple, emits a
 * node with a remembered measure policy and runs content inside it. Groups and the node must be
 * closed in the reverse order they were opened.
 */
package app.compose

import androidx.compose.ui.layout.a_2
import app.align.WrapperKeys
import app.border.BorderStroke
import app.errors.ComposeErrors
import app.eventbus.EventBus
import app.gesture.BoxLayouts
import app.graphics.ColorScheme
import app.compose.nodes.LayoutCallbacks
import app.ripple.RippleFactory
import app.ui.box.AlignmentPolicies
import app.ui.modifier.Modifier2
import com.bumptech.glide.f_2
import compose.runtime.ComposeApplier
import compose.runtime.ComposeNodeScope
import androidx.compose.runtime.Composer
import compose.runtime.ComposerHelpers
import androidx.compose.runtime.ComposerImpl
import io.ktor.utils.io.d0_2
import kotlin.jvm.internal.Lambda

/**
 * Lays out [content] inside a box with the surface modifiers applied.
 */
class LayoutContentLambda(
    val modifier: Modifier2,
    val shape: ColorScheme,
    val color: Long,
    val elevation: Float,
    val border: BorderStroke?,
    val width: Float,
    val clip: Boolean,
    val contentModifier: EventBus,
    val enabled: Boolean,
    val onClick: Function0<*>,
    val content: Function2<Composer, Int, Unit>,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // With changed = 2, 2 and 0xb is 2, so the whole group is skipped when the composer allows
        // it; with changed = 3 the result is 3 and the body recomposes.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val sizedModifier = DrawingModifiers.interactiveSize(modifier)
            val surfaceShape = shape
            val overlayLocal = ElevationLocals.overlay
            val impl = composer as ComposerImpl
            // The overlay is read from the composition locals on every recomposition and passed,
            // with color and elevation, into the surface modifier.
            val overlay = impl.read(overlayLocal) as Composer2
            val surfaceElevation = elevation
            val clickableModifier = BoxLayouts.clickable(
                d0_2.F(sizedModifier, surfaceShape, d0_2.G(color, overlay, surfaceElevation, impl), border, width),
                clip,
                contentModifier,
                RippleFactory.create(0.0f, 0L, impl, 0, 7),
                enabled,
                null,
                onClick,
            )
            impl.startReplaceableGroup(733328855)
            val measurePolicy = AlignmentPolicies.rememberPolicy(WrapperKeys.origin, true, impl)
            impl.startReplaceableGroup(-1323940314)
            val keyHash = impl.compoundKeyHash
            val current = impl.current()
            val factory = LayoutCallbacks.create
            val nodeContent = a_2.i(clickableModifier)
            // Node emission continues only under a ComposeApplier; otherwise invalidApplier is
            // called and a NullPointerException ends the call.
            if (impl.applier !is ComposeApplier) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            impl.startNode()
            // On first insertion the node is built from LayoutCallbacks.create; on recomposition
            // the existing node is reused.
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            f_2.f0(impl, measurePolicy, LayoutCallbacks.setMeasurePolicy)
            f_2.f0(impl, current, LayoutCallbacks.setLocals)
            val setKeyHash = LayoutCallbacks.setKeyHash
            // The key hash is written when inserting or when it differs from the remembered value,
            // so an unchanged hash skips the update.
            if (impl.inserting || impl.rememberedValue() != keyHash) {
                ComposerHelpers.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
            }
            nodeContent.invoke(ComposeNodeScope(impl), impl, 0)
            impl.startReplaceableGroup(2058660585)
            content.invoke(impl, 0)
            // These four ends close, in reverse order, the group around content, the node, then
            // the groups keyed -1323940314 and 733328855.
            impl.end(false)
            impl.end(true)
            impl.end(false)
            impl.end(false)
        }
        return Unit
    }
}
