/*
 * Packs many small Compose lambdas into one three-argument function class. kind, fixed at
 * construction, picks the body that runs, and the companion holds one shared instance per kind.
 * The main invoke casts its arguments and either handles the kind inline or forwards to a typed
 * helper (modifier builders, bottom-bar content, animation specs, snackbar hosts and image
 * content), and each helper switches on kind again. Composable bodies merge whether their argument
 * changed into the flags, skip to the group end when the flags allow it and the composer is
 * skipping, and balance every startGroup with an endGroup. Kind 15 only answers whether an HTTP
 * reply should be retried.
 */
package app.compose

import app.actions.ActionLambda
import app.alignment.Alignments
import app.animation.AnimSpec
import app.animation.Easings
import app.animation.SnapAnimSpec
import app.animation.TransitionSegment
import app.animation.TweenAnimSpec
import app.chat.ComposeFunction3
import app.command.ComposeRuntimeSupport
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.command.NodeApplier
import app.command.UpdaterScope
import app.compose.nodes.LayoutCallbacks
import app.compose.util.ComposeErrors
import app.dimens.Spacing
import app.dimenslocals.SpacingLocals
import app.fallbacks.ImageFallbacks
import app.helpers.ComposeHelpers
import app.interaction.MutableInteractions
import app.layout.MeasurableChild
import app.layout.MeasureScope
import app.modifier.UiModifier
import app.placement.PlaceLambda
import app.request.OutgoingRequest
import app.resources.PainterLoader
import app.response.HttpReply
import app.retry.RetryScope
import app.sentinels.ComposeSentinels
import app.shapes.RoundedShapes
import app.states.ContentState
import app.themeaccess.PaletteProvider
import app.toggle.ToggleState
import screens.Navigator
import app.ui.dispatch.NavigatorViews
import app.ui.layout.ActionRequest
import app.ui.layout.Insets
import app.ui.layout.SnackbarViews
import app.ui.layout.BottomNavigationScope
import app.ui.layout.ContentPadding
import app.ui.layout.LayoutHelpers
import app.units.ConstraintsValue
import com.bumptech.glide.c_2
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
import io.ktor.utils.io.d0_2
import kotlin.jvm.internal.Lambda
import so.nymph.shared.resources.ColorPalette
import so.nymph.shared.resources.SharedDrawables

/** Several three-argument lambdas in one class; [kind] selects the body that runs. */
class ComposeLambda(@JvmField val kind: Int) : Lambda<Any?>(3), ComposeFunction3 {

    /**
     * Builds a modifier for kinds 18, 19, 21, 22 and 28. Each branch opens one outer group, reads
     * composition locals in nested groups and closes the outer group just before returning. An
     * early return would leave the composer's groups unbalanced.
     */
    fun invoke(modifier: UiModifier, composer: Composer, changed: Int): UiModifier {
        when (kind) {
            18 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(-1598718970)
                impl.startGroup(-358563280)
                // spacing.borderWidth, the alternate palette's borderColor and the shape from
                // ShapeLocals go to androidx.compose.foundation.a_2.g. Kinds 19 and 21 differ from
                // this only in using the default palette and in their group keys.
                val spacing = impl.consume(SpacingLocals.localSpacing) as Spacing
                impl.endGroup(false)
                val width = spacing.borderWidth
                val palette = PaletteProvider.alternatePalette(impl, 0)
                val shape = (impl.consume(ShapeLocals.localShapes) as ShapeSet).shape
                val result = androidx.compose.foundation.a_2.g(modifier, width, palette.borderColor, shape)
                impl.endGroup(false)
                return result
            }
            19 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(-1194139137)
                impl.startGroup(-358563280)
                val spacing = impl.consume(SpacingLocals.localSpacing) as Spacing
                impl.endGroup(false)
                val width = spacing.borderWidth
                val palette = PaletteProvider.defaultPalette(impl, 0)
                val shape = (impl.consume(ShapeLocals.localShapes) as ShapeSet).shape
                val result = androidx.compose.foundation.a_2.g(modifier, width, palette.borderColor, shape)
                impl.endGroup(false)
                return result
            }
            21 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(427054166)
                impl.startGroup(-358563280)
                val spacing = impl.consume(SpacingLocals.localSpacing) as Spacing
                impl.endGroup(false)
                val width = spacing.borderWidth
                val palette = PaletteProvider.defaultPalette(impl, 0)
                val shape = (impl.consume(ShapeLocals.localShapes) as ShapeSet).shape
                val result = androidx.compose.foundation.a_2.g(modifier, width, palette.borderColor, shape)
                impl.endGroup(false)
                return result
            }
            22 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(1358860648)
                impl.startGroup(-358563280)
                // Kind 22 reads the spacing local twice, each read in its own group. It builds a
                // rounded shape from cornerRadius instead of taking the shape local, and it passes
                // the accent border color.
                val spacingLocal = SpacingLocals.localSpacing
                val spacing = impl.consume(spacingLocal) as Spacing
                impl.endGroup(false)
                val width = spacing.borderWidth
                val palette = PaletteProvider.defaultPalette(impl, 0)
                impl.startGroup(-358563280)
                val spacingAgain = impl.consume(spacingLocal) as Spacing
                impl.endGroup(false)
                val shape = RoundedShapes.rounded(spacingAgain.cornerRadius)
                val result = androidx.compose.foundation.a_2.g(modifier, width, palette.accentBorderColor, shape)
                impl.endGroup(false)
                return result
            }
            else -> {
                val impl = composer as ComposerImpl
                // Kind 28 and any unlisted kind remember the interactions object. A result
                // identical to the empty sentinel means nothing is stored yet, so a new object is
                // made through rememberInteractions; later compositions get the stored one back.
                // One group closes here and the other after the modifier is built with
                // ActionLambda(16).
                val remembered = ComposeRuntimeSupport.startAndRemember(impl, 558287171, 2048899372)
                val interactions = (if (remembered === ComposeSentinels.empty) {
                    ComposeRuntimeSupport.rememberInteractions(impl)
                } else {
                    remembered
                }) as MutableInteractions
                impl.endGroup(false)
                val result = androidx.compose.foundation.a_2.k(modifier, interactions, null, false, null, ActionLambda(16), 28)
                impl.endGroup(false)
                return result
            }
        }
    }

    /**
     * Kinds 1, 2 and 20 emit nothing and only honour a skip request. With changed 16, (16 and
     * 0x51) is 16, so a skipping composer jumps to the group end. With changed 17 the result is
     * 17, and no skip call is made. Other kinds, such as 29, draw an icon.
     */
    fun invoke(scope: BottomNavigationScope, composer: Composer, changed: Int) {
        when (kind) {
            1 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                    }
                }
                return
            }
            2 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                    }
                }
                return
            }
            20 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                    }
                }
                return
            }
            else -> {
                // This branch must return after skipping; otherwise it would emit the icon into a
                // skipped group. The tint is read in its own group, and the icon gets the painter,
                // the tint and no description or modifier.
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val painter = PainterLoader.painterFor(SharedDrawables.outlinedButtonIcon.id, composer)
                val impl = composer as ComposerImpl
                impl.startGroup(-914630975)
                val tint = ComposeHelpers.colorOf(ColorPalette.buttonTint.id, impl)
                impl.endGroup(false)
                IconComposables.icon(painter, null, null, tint, composer, 56, 4)
                return
            }
        }
    }

    /**
     * Entry point used through ComposeFunction3 and Lambda. For each kind, p1, p2 and p3 are cast
     * to that kind's types, so a wrong argument type fails with a ClassCastException. Composable
     * kinds return Unit, animation kinds an AnimSpec, modifier kinds a UiModifier, kind 11 a
     * measure result and kind 15 a Boolean.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val retry = true
        val changedBit = 4
        when (kind) {
            0 -> {
                // Kinds 0 and 6 to 9 ignore the flags, but p3 is still cast, so a non-number fails
                // here.
                val segment = p1 as TransitionSegment
                val composer = p2 as Composer
                (p3 as Number).toInt()
                return animationSpec(segment, composer)
            }
            1 -> {
                invoke(p1 as BottomNavigationScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            2 -> {
                invoke(p1 as BottomNavigationScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            3 -> {
                snackbarHost(p1 as SnackbarHostHolder, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            4 -> {
                snackbarHost(p1 as SnackbarHostHolder, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            5 -> {
                val message = p1 as SnackbarMessage
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                // When the low flag bits are clear, the composer is asked whether the message
                // changed: unchanged adds 2, and changed adds 4 through changedBit. For example,
                // caller flags 16 with an unchanged message become 18, and 18 and 0x5b is 18, so a
                // skipping composer skips. A changed message gives 20, and the snackbar is
                // emitted.
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(message)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    SnackbarComposables.snackbar(message, null, false, null, 0L, 0L, 0L, 0.0f, composer, flags and 0xe, 254)
                }
                return Unit
            }
            6 -> {
                val segment = p1 as TransitionSegment
                val composer = p2 as Composer
                (p3 as Number).toInt()
                return animationSpec(segment, composer)
            }
            7 -> {
                val segment = p1 as TransitionSegment
                val composer = p2 as Composer
                (p3 as Number).toInt()
                return animationSpec(segment, composer)
            }
            8 -> {
                val segment = p1 as TransitionSegment
                val composer = p2 as Composer
                (p3 as Number).toInt()
                return animationSpec(segment, composer)
            }
            9 -> {
                val segment = p1 as TransitionSegment
                val composer = p2 as Composer
                (p3 as Number).toInt()
                return animationSpec(segment, composer)
            }
            10 -> {
                val request = p1 as ActionRequest
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                // Same pattern with narrower masks: mask 6 decides whether to ask, and the skip
                // test uses 0x13. Flags 16 with an unchanged request become 18, and 18 and 0x13 is
                // still 18, so a skipping composer skips.
                if ((flags and 6) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(request)) 2 else changedBit
                }
                if ((flags and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    SnackbarViews.snackbar(request, null, false, null, 0L, 0L, 0L, 0L, 0L, composer, flags and 0xe, 510)
                }
                return Unit
            }
            11 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as MeasurableChild
                val constraints = (p3 as ConstraintsValue).packed
                // The child is measured with constraints derived from twice the vertical inset,
                // and the reported height is its height minus that total. For example, an 8 px
                // inset and a 56 px child give 40. PlaceLambda receives the placeable and the
                // inset.
                val inset = scope.roundToPx(Insets.verticalInset)
                val totalInset = inset * 2
                val placeable = measurable.measure(d0_2.I0(0, totalInset, constraints))
                val height = placeable.height - totalInset
                return MeasureScope.layoutDefault(scope, placeable.width, height, PlaceLambda(placeable, inset, 4))
            }
            12 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            13 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            14 -> {
                // The ContentState argument is only cast, never read. c_2.a is composed unless the
                // skip test passes.
                p1 as ContentState
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    c_2.a(composer, 0)
                }
                return Unit
            }
            15 -> {
                p1 as RetryScope
                p2 as OutgoingRequest
                val response = p3 as HttpReply
                // Retry only on 5xx responses.
                val code = response.status().code
                // For example, 503 gives true, while 404, 499 and 600 give false. The scope and
                // request arguments are only cast.
                return if (500 > code || code >= 600) false else retry
            }
            16 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            17 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            18 -> return invoke(p1 as UiModifier, p2 as Composer, (p3 as Number).toInt())
            19 -> return invoke(p1 as UiModifier, p2 as Composer, (p3 as Number).toInt())
            20 -> {
                invoke(p1 as BottomNavigationScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            21 -> return invoke(p1 as UiModifier, p2 as Composer, (p3 as Number).toInt())
            22 -> return invoke(p1 as UiModifier, p2 as Composer, (p3 as Number).toInt())
            23 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            24 -> {
                val padding = p1 as ContentPadding
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(padding)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // A layout node is built by hand. The padding becomes a modifier on
                    // androidx.compose.foundation.layout.e_2.c, and the measure policy is built
                    // from Alignments.topStart with false.
                    val modifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.e_2.c, padding)
                    val impl = composer as ComposerImpl
                    impl.startGroup(733328855)
                    val policy = LayoutHelpers.boxPolicy(Alignments.topStart, false, impl)
                    impl.startGroup(-1323940314)
                    val keyHash = impl.compoundKeyHash
                    val localMap = impl.currentLocalMap()
                    val factory = LayoutCallbacks.createNode
                    val content = androidx.compose.ui.layout.a_2.i(modifier)
                    // The node can only be built with a NodeApplier. Any other applier hits
                    // invalidApplier and then a thrown NullPointerException.
                    if (impl.applier !is NodeApplier) {
                        ComposeErrors.invalidApplier()
                        throw NullPointerException()
                    }
                    // When inserting, a new node is created from the factory; otherwise the
                    // existing node is reused. The measure policy and local map are passed on
                    // every pass, while the compound key hash is written only on insert or when
                    // the remembered value differs from it.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    f_2.f0(impl, policy, LayoutCallbacks.setMeasurePolicy)
                    f_2.f0(impl, localMap, LayoutCallbacks.setLocalMap)
                    val setKeyHash = LayoutCallbacks.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        ComposeRuntimeSupport.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    // The content runs inside the node, then c_2.a follows. The four endGroup
                    // calls close what this branch opened, and their count and the true argument
                    // must stay matched to those openings.
                    ComposeRuntimeSupport.invokeContent(0, content, UpdaterScope(impl), impl, 2058660585)
                    c_2.a(impl, 0)
                    impl.endGroup(false)
                    impl.endGroup(true)
                    impl.endGroup(false)
                    impl.endGroup(false)
                }
                return Unit
            }
            25 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            26 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            27 -> {
                imageContent(p1 as Navigator, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            28 -> return invoke(p1 as UiModifier, p2 as Composer, (p3 as Number).toInt())
            else -> {
                invoke(p1 as BottomNavigationScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Kind 0 uses a tween of 100 for a transition leaving Off, a SnapAnimSpec(100) for one
     * entering Off, and a spring with default arguments for anything else. The initial state is
     * checked first, so Off to Off takes the tween.
     */
    fun animationSpec(segment: TransitionSegment, composer: Composer): AnimSpec {
        when (kind) {
            0 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(-1707702900)
                val initial = segment.initialState()
                val off = ToggleState.Off
                val spec: AnimSpec = if (initial === off) {
                    ComposeHelpers.tweenSpec(100, 0, null, 6)
                } else if (segment.targetState() === off) {
                    SnapAnimSpec(100)
                } else {
                    ComposeHelpers.springSpec(0.0f, 0.0f, null, 7)
                }
                impl.endGroup(false)
                return spec
            }
            6 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(-32667848)
                // Kinds 6, 7 and 8 return the same tweenSpec(150) and differ only in group key.
                val spec = ComposeHelpers.tweenSpec(150, 0, null, 6)
                impl.endGroup(false)
                return spec
            }
            7 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(-611722692)
                val spec = ComposeHelpers.tweenSpec(150, 0, null, 6)
                impl.endGroup(false)
                return spec
            }
            8 -> {
                val impl = composer as ComposerImpl
                impl.startGroup(-130058045)
                val spec = ComposeHelpers.tweenSpec(150, 0, null, 6)
                impl.endGroup(false)
                return spec
            }
            else -> {
                val impl = composer as ComposerImpl
                impl.startGroup(-1079955085)
                val focused = FieldFocusState.Focused
                val unfocusedEmpty = FieldFocusState.UnfocusedEmpty
                val spec: AnimSpec
                // Kind 9 uses a tween of 67 with labelEasing from Focused to UnfocusedEmpty. It
                // uses TweenAnimSpec(83, 67, labelEasing) from UnfocusedEmpty to Focused and from
                // UnfocusedNotEmpty to UnfocusedEmpty. Every other pair, such as Focused to
                // UnfocusedNotEmpty, springs.
                if (segment.isTransitioningTo(focused, unfocusedEmpty)) {
                    spec = ComposeHelpers.tweenSpec(67, 0, Easings.labelEasing, 2)
                } else if (!segment.isTransitioningTo(unfocusedEmpty, focused) &&
                    !segment.isTransitioningTo(FieldFocusState.UnfocusedNotEmpty, unfocusedEmpty)
                ) {
                    spec = ComposeHelpers.springSpec(0.0f, 0.0f, null, 7)
                } else {
                    spec = TweenAnimSpec(83, 67, Easings.labelEasing)
                }
                impl.endGroup(false)
                return spec
            }
        }
    }

    /**
     * Kinds 3 and 4 run identical code: merge the holder's changed state into the flags, skip when
     * the composer allows it, and otherwise hand the holder and the low flag bits to d0_2.t.
     */
    fun snackbarHost(state: SnackbarHostHolder, composer: Composer, changed: Int) {
        var flags = changed
        val changedBit = 4
        when (kind) {
            3 -> {
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(state)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                d0_2.t(state, null, null, composer, flags and 0xe, 6)
                return
            }
            else -> {
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(state)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                d0_2.t(state, null, null, composer, flags and 0xe, 6)
                return
            }
        }
    }

    fun imageContent(navigator: Navigator, composer: Composer, changed: Int) {
        var flags = changed
        val changedBit = 4
        when (kind) {
            // Kinds 12 and 13 always show the placeholder and ignore both the navigator and the
            // flags.
            12 -> {
                NavigatorViews.placeholder(composer, 0)
                return
            }
            13 -> {
                NavigatorViews.placeholder(composer, 0)
                return
            }
            16 -> {
                // Kinds 16 and 17 pass the navigator to e_2.a with no fallback, adding 8 to the
                // low flag bits.
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(navigator)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                e_2.a(navigator, null, null, null, null, composer, (flags and 0xe) or 8, 30)
                return
            }
            17 -> {
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(navigator)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                e_2.a(navigator, null, null, null, null, composer, (flags and 0xe) or 8, 30)
                return
            }
            23 -> {
                // Kinds 23, 25, 26 and the else branch (27) differ only in fallback: large, small,
                // medium and wide respectively, each with the extra bits 0x6008 and trailing value
                // 14.
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(navigator)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                e_2.a(navigator, null, null, null, ImageFallbacks.fallbackLarge, composer, (flags and 0xe) or 0x6008, 14)
                return
            }
            25 -> {
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(navigator)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                e_2.a(navigator, null, null, null, ImageFallbacks.fallbackSmall, composer, (flags and 0xe) or 0x6008, 14)
                return
            }
            26 -> {
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(navigator)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                e_2.a(navigator, null, null, null, ImageFallbacks.fallbackMedium, composer, (flags and 0xe) or 0x6008, 14)
                return
            }
            else -> {
                if ((flags and 0xe) == 0) {
                    flags = flags or if (!(composer as ComposerImpl).changed(navigator)) 2 else changedBit
                }
                if ((flags and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                e_2.a(navigator, null, null, null, ImageFallbacks.fallbackWide, composer, (flags and 0xe) or 0x6008, 14)
                return
            }
        }
    }

    /**
     * Each field holds the instance for one kind, and an instance carries no state beyond kind.
     * Kind 29 takes the else branches, which draw the outlined button icon.
     */
    companion object {
        @JvmField val lambdaVariant0: ComposeLambda = ComposeLambda(0)
        @JvmField val lambdaVariant1: ComposeLambda = ComposeLambda(1)
        @JvmField val lambdaVariant2: ComposeLambda = ComposeLambda(2)
        @JvmField val lambdaVariant3: ComposeLambda = ComposeLambda(3)
        @JvmField val lambdaVariant4: ComposeLambda = ComposeLambda(4)
        @JvmField val lambdaVariant5: ComposeLambda = ComposeLambda(5)
        @JvmField val lambdaVariant6: ComposeLambda = ComposeLambda(6)
        @JvmField val lambdaVariant7: ComposeLambda = ComposeLambda(7)
        @JvmField val lambdaVariant8: ComposeLambda = ComposeLambda(8)
        @JvmField val lambdaVariant9: ComposeLambda = ComposeLambda(9)
        @JvmField val lambdaVariant10: ComposeLambda = ComposeLambda(10)
        @JvmField val lambdaVariant11: ComposeLambda = ComposeLambda(11)
        @JvmField val lambdaVariant12: ComposeLambda = ComposeLambda(12)
        @JvmField val lambdaVariant13: ComposeLambda = ComposeLambda(13)
        @JvmField val lambdaVariant14: ComposeLambda = ComposeLambda(14)
        @JvmField val lambdaVariant15: ComposeLambda = ComposeLambda(15)
        @JvmField val lambdaVariant16: ComposeLambda = ComposeLambda(16)
        @JvmField val lambdaVariant17: ComposeLambda = ComposeLambda(17)
        @JvmField val lambdaVariant18: ComposeLambda = ComposeLambda(18)
        @JvmField val lambdaVariant19: ComposeLambda = ComposeLambda(19)
        @JvmField val lambdaVariant20: ComposeLambda = ComposeLambda(20)
        @JvmField val lambdaVariant21: ComposeLambda = ComposeLambda(21)
        @JvmField val lambdaVariant22: ComposeLambda = ComposeLambda(22)
        @JvmField val lambdaVariant23: ComposeLambda = ComposeLambda(23)
        @JvmField val lambdaVariant24: ComposeLambda = ComposeLambda(24)
        @JvmField val lambdaVariant25: ComposeLambda = ComposeLambda(25)
        @JvmField val lambdaVariant26: ComposeLambda = ComposeLambda(26)
        @JvmField val lambdaVariant27: ComposeLambda = ComposeLambda(27)
        @JvmField val lambdaVariant29: ComposeLambda = ComposeLambda(29)
    }
}
