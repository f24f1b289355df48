/*
 * Supplies one three-argument function object whose behavior is picked by an integer kind: the
 * three-argument invoke casts its arguments and routes each kind to a modifier builder, a row
 * body, a lazy-item body, a measure body, or an inline body such as the load-state box or the
 * info-row column. Each instance carries one captured value whose type depends on kind, so the
 * kind and the captured value must be chosen together or the casts fail. The modifier bodies
 * remember objects in composer slots and rebuild them only when their inputs change. Kind 5
 * creates a kind 4 instance whose measure body reads the FieldSizeCache that kind 5 keeps current.
 * Most composable bodies wrap their work in startGroup and endGroup pairs that must stay balanced
 * for the composer.
 */
package app.ui.compose

import app.callbacks.ClickCallbacks
import app.common.ProfileSections
import app.common.ResourceStrings
import app.compose.TextComposables
import app.design.dimens.Dimens
import app.design.theme.ThemeLocals
import app.design.theme.ThemeTypography
import app.functions.ComposeFunction3
import app.profile.buttons.ButtonState
import app.profile.header.ProfileHeaders
import app.profile.info.InfoEntry
import app.profile.model.AboutInfo
import app.profile.model.BadgeInfo
import app.profile.model.ProfileHeaderState
import app.profile.rows.InfoRows
import app.profile.ClickReceiver
import app.resources.colors.ColorResources
import app.runtime.errors.ComposeErrors
import app.runtime.state.StateFactory
import app.screen.ScreenViewModel
import app.screen.feed.FeedViewModel
import app.screen.state.LoadState
import app.shared.AboutSections
import app.shared.ComposerDefaults
import app.text.FontResolver
import app.text.FontResolverImpl
import app.text.FontWeight
import app.ui.alignment.Alignments
import app.ui.composed.ComposedModifiers
import app.ui.empty.EmptyStates
import app.ui.error.ErrorViews
import app.ui.gesture.ScopeReceiver
import app.ui.gesture.ScopedValue
import app.ui.images.ImageResources
import app.ui.interaction.InteractionTracker
import app.ui.layout.ProgressIndicators
import app.ui.layout.Arrangements
import app.ui.layout.BoxContentScope
import app.ui.layout.BoxMeasure
import app.ui.layout.ColumnContentScope
import app.ui.layout.ColumnMeasure
import app.ui.layout.InsetsPadding
import app.ui.layout.InsetsSource
import app.ui.layout.PaddingSource
import app.ui.layout.RowContentScope
import app.ui.loading.LoadingViews
import app.ui.lookahead.LookaheadSizes
import app.ui.magnifier.MagnifierDefaults
import app.ui.magnifier.MagnifierSizeCallback
import app.ui.magnifier.MagnifierState
import app.ui.measure.MeasurableNode
import app.ui.measure.MeasureContext
import app.ui.measure.MeasureOutcome
import app.ui.modifier.ModifierRoot
import app.ui.modifier.UiModifier
import app.ui.node.NodeSetters
import app.ui.platform.PlatformLocals
import app.ui.selection.SelectionLambdas
import app.ui.selection.SelectionModifierFactory
import app.ui.textfield.FieldSizeCache
import app.ui.textfield.TextSizing
import app.ui.textstyle.TextStyleSpec
import app.ui.unit.LayoutConstraints
import app.ui.unit.PackedSize
import app.ui.unit.ScreenDensity
import app.ui.unit.UiDirection
import app.util.ValueChecks
import compose.runtime.ComposeContext
import compose.runtime.ComposeContextImpl
import compose.runtime.ComposerHelpers
import compose.runtime.MutableObservedValue
import compose.runtime.NodeApplier
import compose.runtime.ObservedValue
import kotlin.jvm.internal.Lambda
import so.nymph.android.design_system.DesignStyles
import so.nymph.shared.resources.ColorRes
import so.nymph.shared.resources.ImageRes
import so.nymph.shared.resources.StringRes

// Several lambda bodies share this class; kind selects which one runs.
class ComposeSlot(
    val captured: Any?,
    val kind: Int
) : Lambda<Any?>(
    3
), ComposeFunction3 {

    /**
     * Builds a modifier for kinds 3, 5 and 6. Every other kind, including 10 routed from the
     * dispatcher, falls to the final branch. Only the kind 6 branch and the final branch build on
     * the incoming modifier; kinds 3 and 5 return a fresh modifier in its place, and changedFlags
     * is never read.
     */
    fun invoke(modifier: UiModifier?, composer: ComposeContext?, changedFlags: Int): UiModifier {
        // Sentinel compared by identity with slot values; a slot still equal to it counts as
        // unfilled, so each remembered value below is created on that pass.
        val empty = ComposerDefaults.empty
        return when (kind) {
            3 -> {
                // Every branch of this method casts the composer to ComposeContextImpl, so a
                // different ComposeContext implementation fails with ClassCastException.
                val composerImpl = composer as ComposeContextImpl
                composerImpl.startGroup(-1415685722)
                val insets = captured as InsetsSource?
                composerImpl.startGroup(1157296644)
                // Remembers one InsetsPadding in the slot. It is rebuilt when the composer reports
                // that the captured insets changed, or when the slot still holds the sentinel, and
                // it is written back so the next composition reuses it.
                val insetsChanged: Boolean = composerImpl.changed(insets)
                var staticModifierFactory: Any? = composerImpl.nextSlot()
                if (insetsChanged || staticModifierFactory === empty) {
                    staticModifierFactory = InsetsPadding(insets)
                    composerImpl.updateValue(staticModifierFactory)
                }
                composerImpl.endGroup(false)
                val insetsPadding = staticModifierFactory as InsetsPadding
                composerImpl.endGroup(false)
                insetsPadding
            }

            // Chains three remembered values: the style resolved for the layout direction, the
            // typeface looked up from that style, and a FieldSizeCache holding a minimum size.
            // Each later step is keyed on the result of the earlier one.
            5 -> {
                val composerImpl = composer as ComposeContextImpl
                composerImpl.startGroup(1582736677)
                // Density, font resolver and layout direction are read from composition locals,
                // and all three feed the size cache below.
                val density = composerImpl.consume(PlatformLocals.density) as ScreenDensity?
                val fontResolver = composerImpl.consume(PlatformLocals.fontResolver) as FontResolver?
                val direction = composerImpl.consume(PlatformLocals.layoutDirection) as UiDirection?
                val style = captured as TextStyleSpec?
                composerImpl.startGroup(511388516)
                // Using `or` instead of `||` evaluates both changed() calls on every pass, so the
                // direction is still checked even when the style already changed.
                val styleChanged: Boolean = composerImpl.changed(style) or composerImpl.changed(direction)
                var staticModifierFactory: Any? = composerImpl.nextSlot()
                if (styleChanged || staticModifierFactory === empty) {
                    // The resolved style depends only on the captured style and the layout
                    // direction, so a density change alone does not rebuild it.
                    staticModifierFactory = kotlin.jvm.internal.o_2.V(style, direction)
                    composerImpl.updateValue(staticModifierFactory)
                }
                composerImpl.endGroup(false)
                val resolvedStyle = staticModifierFactory as TextStyleSpec
                composerImpl.startGroup(511388516)
                // The typeface lookup is keyed on the font resolver and the resolved style, not on
                // the captured style.
                val fontChanged: Boolean = composerImpl.changed(fontResolver) or composerImpl.changed(resolvedStyle)
                var value: Any? = composerImpl.nextSlot()
                if (fontChanged || value === empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    val fontFamily = spanStyle.fontFamily
                    val fontWeight = spanStyle.fontWeight
                    // Missing fields fall back before the lookup: FontWeight.i for the weight, 0
                    // for the style value and 1 for the synthesis value. A style with none of them
                    // set is resolved as (family, FontWeight.i, 0, 1).
                    val weight = fontWeight ?: FontWeight.i
                    val fontStyle = spanStyle.fontStyle
                    val styleValue = fontStyle?.value ?: 0
                    val fontSynthesis = spanStyle.fontSynthesis
                    val synthesisValue = fontSynthesis?.value ?: 1
                    // The font resolver local is cast to FontResolverImpl, so this branch needs
                    // that implementation. The result is kept as an ObservedValue and read through
                    // getValue() below.
                    value = (fontResolver as FontResolverImpl).resolve(fontFamily, weight, styleValue, synthesisValue)
                    composerImpl.updateValue(value)
                }
                composerImpl.endGroup(false)
                val typefaceState = value as ObservedValue
                composerImpl.startGroup(-492369756)
                var staticModifierFactory3: Any? = composerImpl.nextSlot()
                // The cache is created once with no change keys. Later input changes are applied
                // by mutating it in place rather than replacing it, so every kind 4 instance built
                // from it shares the same object.
                if (staticModifierFactory3 === empty) {
                    staticModifierFactory3 = FieldSizeCache(direction, density, fontResolver, style, typefaceState.getValue())
                    composerImpl.updateValue(staticModifierFactory3)
                }
                composerImpl.endGroup(false)
                val sizeCache = staticModifierFactory3 as FieldSizeCache
                val value4: Any? = typefaceState.getValue()
                // Direction is compared by identity and the other four inputs by equality. When
                // any of them differs, all five are copied into the cache and minSize is
                // recomputed by measuring TextSizing.sampleText with the resolved style. After
                // this check, minSize matches the stored inputs.
                if (direction !== sizeCache.direction || density != sizeCache.density || fontResolver != sizeCache.fontResolver ||
                    resolvedStyle != sizeCache.style || value4 != sizeCache.typeface
                ) {
                    sizeCache.direction = direction
                    sizeCache.density = density
                    sizeCache.fontResolver = fontResolver
                    sizeCache.style = resolvedStyle
                    sizeCache.typeface = value4
                    sizeCache.minSize = TextSizing.computeSize(
                        resolvedStyle,
                        density,
                        fontResolver,
                        TextSizing.sampleText,
                        1
                    )
                }
                // Attaches a kind 4 instance that captures the cache. Its measure body reads
                // minSize when it measures, not when it is built.
                val layoutModifier = androidx.compose.ui.layout.a_2.g(ModifierRoot.INSTANCE, ComposeSlot(sizeCache, 4))
                composerImpl.endGroup(false)
                layoutModifier
            }

            // Kind 6 combines the captured MagnifierState with a remembered size state and a
            // remembered size callback, and passes both into a composed modifier on the incoming
            // chain.
            6 -> {
                val composerImpl = composer as ComposeContextImpl
                composerImpl.startGroup(1980580247)
                val density = composerImpl.consume(PlatformLocals.density) as ScreenDensity?
                composerImpl.startGroup(-492369756)
                var staticModifierFactory3: Any? = composerImpl.nextSlot()
                if (staticModifierFactory3 === empty) {
                    // The size state starts at PackedSize(0L) and is created only while the slot
                    // holds the sentinel. The selection lambda and the size callback below share
                    // it.
                    staticModifierFactory3 = StateFactory.mutableStateOf(PackedSize(0L))
                    composerImpl.updateValue(staticModifierFactory3)
                }
                composerImpl.endGroup(false)
                val sizeState = staticModifierFactory3 as MutableObservedValue
                // Unlike the state and the callback, the selection lambda is rebuilt on every
                // pass; it captures this instance's MagnifierState.
                val selectionLambda = SelectionLambdas(
                    5,
                    captured as MagnifierState?,
                    sizeState
                )
                composerImpl.startGroup(-753410549)
                // The callback is rebuilt when the composer reports a change in the size state
                // object or in density. The state object itself is only replaced while its slot is
                // empty.
                val stateChanged: Boolean = composerImpl.changed(sizeState) or composerImpl.changed(density)
                var value: Any? = composerImpl.nextSlot()
                if (stateChanged || value === empty) {
                    value = MagnifierSizeCallback(density, sizeState, 1)
                    composerImpl.updateValue(value)
                }
                @Suppress("UNCHECKED_CAST")
                val sizeCallback = value as (Any?) -> Any?
                composerImpl.endGroup(false)
                val magnifierStyle = MagnifierDefaults.style
                // The factory handed to ComposedModifiers.composed receives both the selection
                // lambda and the size callback, and the result extends the incoming modifier.
                val composedModifier = ComposedModifiers.composed(
                    modifier,
                    SelectionModifierFactory(
                        2,
                        selectionLambda,
                        sizeCallback
                    )
                )
                composerImpl.endGroup(false)
                composedModifier
            }

            else -> {
                val composerImpl = composer as ComposeContextImpl
                // Reuses the interaction source remembered through ComposerHelpers, and creates
                // one only when the lookup returns the sentinel, so one source persists across
                // recompositions of this modifier.
                val remembered = ComposerHelpers.rememberedInGroups(composerImpl, 558287171, 2048899372)
                val interactionSource = (if (remembered === empty) {
                    ComposerHelpers.newInteractionSource(composerImpl)
                } else {
                    remembered
                }) as InteractionTracker?
                composerImpl.endGroup(false)
                // The incoming modifier, the interaction source and a kind 4 ClickCallbacks
                // wrapping the captured ClickReceiver go into one call, and its result is
                // returned.
                val clickableModifier = androidx.compose.foundation.a_2.k(
                    modifier,
                    interactionSource,
                    null,
                    false,
                    null,
                    ClickCallbacks(captured as ClickReceiver?, 4),
                    28
                )
                composerImpl.endGroup(false)
                clickableModifier
            }
        }
    }

    /**
     * Row content: kind 7 shows a number, and every other kind draws the button body used by kind
     * 9. Both paths return early via skipToGroupEnd when their flag test passes and the composer
     * allows skipping.
     */
    fun invoke(scope: RowContentScope, composer: ComposeContext?, changedFlags: Int) {
        when (kind) {
            7 -> {
                // Skip test: bits 0x51 of changedFlags must equal 16, and canSkip() must be true.
                // For example, flags 0x10 mask to 0x10 and may skip, while 0x11 mask to 0x11 and
                // run the body.
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposeContextImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Shows the captured Int as text. A null capture prints "null", because Kotlin's
                // toString on a null receiver returns that string.
                TextComposables.text((captured as Int?).toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }

            else -> {
                // When bits 0xe are clear, the composer is asked whether the scope changed: 4 is
                // ORed in for changed and 2 for unchanged. With flags 16 and an unchanged scope,
                // dirty becomes 18, which masks with 0x5b to 18, so the body may skip. A changed
                // scope gives 20, which masks to 16, so the body runs.
                val dirty = if ((changedFlags and 0xe) == 0) {
                    changedFlags or (if ((composer as ComposeContextImpl).changed(scope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as ComposeContextImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // The capture must be a ButtonState. Its loading flag chooses between a progress
                // indicator and the label, each in a group of its own, so switching states
                // replaces one subtree with the other.
                val state = captured as ButtonState
                val loading = state.loading
                val root = ModifierRoot.INSTANCE
                if (loading) {
                    val composerImpl = composer as ComposeContextImpl
                    composerImpl.startGroup(478331651)
                    composerImpl.startGroup(-358563280)
                    val dimensLocal = ThemeLocals.dimens
                    // The indicator takes its size from dimens.progressSize and its stroke width
                    // from a second read of the same dimens local, and is tinted with the button's
                    // content color.
                    val dimens = composerImpl.consume(dimensLocal) as Dimens
                    composerImpl.endGroup(false)
                    val sizeModifier = androidx.compose.foundation.layout.e_2.n(root, dimens.progressSize)
                    val color = state.contentColor
                    composerImpl.startGroup(-358563280)
                    val strokeDimens = composerImpl.consume(dimensLocal) as Dimens
                    composerImpl.endGroup(false)
                    ProgressIndicators.circular(strokeDimens.strokeWidth, 1, 0, 8, color, 0L, composerImpl, sizeModifier)
                    composerImpl.endGroup(false)
                } else {
                    val composerImpl = composer as ComposeContextImpl
                    composerImpl.startGroup(478331974)
                    // The label is vertically centered in the row, uses the button's content color
                    // and takes the design-system body style built from the theme typography.
                    val alignedModifier = scope.align(root, Alignments.centerVertically)
                    val text = state.text
                    val color = state.contentColor
                    composerImpl.startGroup(-1380190920)
                    val typography = ThemeTypography.typography
                    composerImpl.endGroup(false)
                    TextComposables.text(
                        text, alignedModifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        DesignStyles.bodyStyle(typography, composerImpl), composerImpl, 0, 3072, 57336
                    )
                    composerImpl.endGroup(false)
                }
            }
        }
    }

    /**
     * Entry point for the three-argument function type: casts p1, p2 and p3 to the types the
     * chosen kind expects and forwards them. Kinds 0, 1 and 4 go to the measure body; 3, 5, 6 and
     * 10 to the modifier builder; 7 and 9 to the row body; 13 to 15 to the lazy-item body. Kinds
     * 2, 8, 11, 12 and any other value are handled inline. A wrong argument type for the kind
     * fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Zero flags are passed to the content calls below. A zero flag word never matches 16 or
        // 18 under the skip tests used in this class.
        val integer = 0
        val root = ModifierRoot.INSTANCE
        when (kind) {
            0 -> return invoke_3p2s80s(p1 as MeasureContext, p2 as MeasurableNode, (p3 as LayoutConstraints).value)

            1 -> return invoke_3p2s80s(p1 as MeasureContext, p2 as MeasurableNode, (p3 as LayoutConstraints).value)

            2 -> {
                // The receiver and flags are cast only as type checks. The branch opens and closes
                // one group and returns the captured ScopedValue unchanged.
                p1 as ScopeReceiver?
                val composer = p2 as ComposeContext?
                (p3 as Number).toInt()
                val composerImpl = composer as ComposeContextImpl
                composerImpl.startGroup(438406499)
                val scopedValue = captured as ScopedValue?
                composerImpl.endGroup(false)
                return scopedValue
            }

            3 -> return invoke(p1 as UiModifier?, p2 as ComposeContext?, (p3 as Number).toInt())

            4 -> return invoke_3p2s80s(p1 as MeasureContext, p2 as MeasurableNode, (p3 as LayoutConstraints).value)

            5 -> return invoke(p1 as UiModifier?, p2 as ComposeContext?, (p3 as Number).toInt())

            6 -> return invoke(p1 as UiModifier?, p2 as ComposeContext?, (p3 as Number).toInt())

            7 -> {
                invoke(p1 as RowContentScope, p2 as ComposeContext?, (p3 as Number).toInt())
                return Unit
            }

            8 -> {
                p1 as BoxContentScope
                val composer = p2 as ComposeContext?
                val intValue = (p3 as Number).toInt()
                // `&&` means the composer is cast and asked about skipping only when the flag test
                // passes. Otherwise the captured two-argument content lambda runs with the
                // composer and zero flags.
                if ((intValue and 0x51) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (captured as (Any?, Any?) -> Any?).invoke(composer, integer)
                }
                return Unit
            }

            9 -> {
                invoke(p1 as RowContentScope, p2 as ComposeContext?, (p3 as Number).toInt())
                return Unit
            }

            10 -> return invoke(p1 as UiModifier?, p2 as ComposeContext?, (p3 as Number).toInt())

            11 -> {
                // Draws a box with a top-start measure policy whose content depends on the
                // LoadState in p1. The capture must be a FeedViewModel, read only for its error
                // message.
                val state = p1 as LoadState
                val composer = p2 as ComposeContext?
                val intValue = (p3 as Number).toInt()
                // This is the same dirty computation as the button body, keyed on the LoadState
                // argument: an unchanged state with flags 16 yields 18 and can skip.
                val dirty = if ((intValue and 0xe) == 0) {
                    intValue or (if ((composer as ComposeContextImpl).changed(state)) 4 else 2)
                } else {
                    intValue
                }
                if ((dirty and 0x5b) == 18 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val fill = androidx.compose.foundation.layout.e_2.c
                    val viewModel: ScreenViewModel = captured as FeedViewModel
                    val composerImpl = composer as ComposeContextImpl
                    composerImpl.startGroup(733328855)
                    val measurePolicy = BoxMeasure.boxMeasurePolicy(Alignments.topStart, false, composerImpl)
                    composerImpl.startGroup(-1323940314)
                    val keyHash = composerImpl.compoundKeyHash
                    val locals = composerImpl.currentLocals()
                    val nodeFactory = NodeSetters.nodeFactory
                    val content = androidx.compose.ui.layout.a_2.i(fill)
                    // The box node can only be emitted into a NodeApplier; any other applier is
                    // reported through ComposeErrors before the throw.
                    if (composerImpl.applier !is NodeApplier) {
                        ComposeErrors.invalidApplier()
                        throw NullPointerException()
                    }
                    // While inserting, a node is created from the factory. On recomposition the
                    // existing node is reused, and the setters below update it in place.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, NodeSetters.setMeasurePolicy)
                    com.bumptech.glide.f_2.f0(composerImpl, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The compound key hash is written only when inserting or when the stored slot
                    // value differs from the current hash.
                    if (composerImpl.inserting || composerImpl.nextSlot() != keyHash) {
                        ComposerHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    ComposerHelpers.invokeContent(composerImpl, content, composerImpl, integer, 2058660585)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // Each state opens a group with its own key, even NONE and the fallback, which
                    // draw nothing. Moving between states therefore swaps whole groups rather than
                    // reusing the previous state's slots.
                    when (state) {
                        LoadState.NONE -> {
                            composerImpl.startGroup(474762297)
                            composerImpl.endGroup(false)
                        }

                        LoadState.LOADING -> {
                            composerImpl.startGroup(474762366)
                            LoadingViews.loadingIndicator(true, composerImpl, 6, 0)
                            composerImpl.endGroup(false)
                        }

                        LoadState.ERROR -> {
                            composerImpl.startGroup(474762474)
                            val title = ResourceStrings.string(StringRes.errorTitle.id, composerImpl)
                            // ERROR and CONNECTION_ERROR render the same view: the error title,
                            // the view model's error message (or the default error string when it
                            // is null), and the action label.
                            val errorMessage = viewModel.uiState.errorMessage as String?
                            composerImpl.startGroup(474762648)
                            val message = errorMessage ?: ResourceStrings.string(StringRes.defaultErrorMessage.id, composerImpl)
                            composerImpl.endGroup(false)
                            ErrorViews.errorView(
                                null, null, title, message!!,
                                ResourceStrings.string(StringRes.errorAction.id, composerImpl),
                                null, composerImpl, 0, 35
                            )
                            composerImpl.endGroup(false)
                        }

                        LoadState.EMPTY -> {
                            composerImpl.startGroup(474762994)
                            // The empty state is aligned to the box center and combined with
                            // dimens.screenPadding. It shows the illustration, title and message
                            // centered horizontally, with title and body styles from the
                            // design-system typography.
                            val centered = boxScope.a(root, Alignments.center)
                            composerImpl.startGroup(-358563280)
                            val dimens = composerImpl.consume(ThemeLocals.dimens) as Dimens
                            composerImpl.endGroup(false)
                            val padded = androidx.compose.foundation.layout.a_2.s(centered, dimens.screenPadding, 0.0f, 2)
                            val textAlignment = Alignments.centerHorizontally
                            val illustration = ImageResources.painter(ImageRes.emptyIllustration.drawableId, composerImpl)
                            val title = ResourceStrings.string(StringRes.emptyTitle.id, composerImpl)
                            val message = ResourceStrings.string(StringRes.emptyMessage.id, composerImpl)
                            composerImpl.startGroup(-1380190920)
                            val typography = ThemeTypography.typography
                            composerImpl.endGroup(false)
                            val titleStyle = DesignStyles.titleStyle(typography, composerImpl)
                            composerImpl.startGroup(-1380190920)
                            composerImpl.endGroup(false)
                            EmptyStates.emptyState(
                                padded, null, null, illustration, title, titleStyle, 0L, message,
                                DesignStyles.bodyStyle(typography, composerImpl), 0L, 3, textAlignment, composerImpl, 4096, 48,
                                582
                            )
                            composerImpl.endGroup(false)
                        }

                        LoadState.CONNECTION_ERROR -> {
                            composerImpl.startGroup(474764017)
                            val title = ResourceStrings.string(StringRes.errorTitle.id, composerImpl)
                            val errorMessage = viewModel.uiState.errorMessage as String?
                            composerImpl.startGroup(474764191)
                            val message = errorMessage ?: ResourceStrings.string(StringRes.defaultErrorMessage.id, composerImpl)
                            composerImpl.endGroup(false)
                            ErrorViews.errorView(
                                null, null, title, message!!,
                                ResourceStrings.string(StringRes.errorAction.id, composerImpl),
                                null, composerImpl, 0, 35
                            )
                            composerImpl.endGroup(false)
                        }

                        else -> {
                            composerImpl.startGroup(474764501)
                            composerImpl.endGroup(false)
                        }
                    }
                    ComposerHelpers.endNodeGroups(composerImpl, false, true, false, false)
                }
                return Unit
            }

            12 -> {
                // Lazy grid item content: unless skipped, it combines the root modifier with the
                // captured PaddingSource's bottomPadding() and passes the result, with the
                // composer, to a composable call.
                p1 as androidx.compose.foundation.lazy.grid.a_2
                val composer = p2 as ComposeContext?
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    androidx.compose.foundation.layout.a_2.c(
                        androidx.compose.foundation.layout.e_2.h(root, (captured as PaddingSource).bottomPadding()),
                        composer
                    )
                }
                return Unit
            }

            13 -> {
                lazyItemContent(p1 as androidx.compose.foundation.lazy.a_2, p2 as ComposeContext?, (p3 as Number).toInt())
                return Unit
            }

            14 -> {
                lazyItemContent(p1 as androidx.compose.foundation.lazy.a_2, p2 as ComposeContext?, (p3 as Number).toInt())
                return Unit
            }

            15 -> {
                lazyItemContent(p1 as androidx.compose.foundation.lazy.a_2, p2 as ComposeContext?, (p3 as Number).toInt())
                return Unit
            }

            else -> {
                // Fallback for kinds above 15 and for negative kinds: a column on the
                // cardBackground color whose children are one info row per captured inner list.
                p1 as ColumnContentScope
                val composer = p2 as ComposeContext?
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && (composer as ComposeContextImpl).canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val composerImpl = composer as ComposeContextImpl
                    composerImpl.startGroup(-726526393)
                    val background = ColorResources.color(ColorRes.cardBackground.colorId, composerImpl)
                    composerImpl.endGroup(false)
                    val cardModifier = androidx.compose.foundation.a_2.f(root, background)
                    // The capture must be a list of lists. Each inner list supplies elements 0, 1
                    // and 2 to one info row, so an inner list shorter than three throws
                    // IndexOutOfBoundsException, and elements that are neither InfoEntry nor null
                    // fail the cast.
                    val rows = captured as List<*>
                    composerImpl.startGroup(-483455358)
                    val measurePolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.top, Alignments.start, composerImpl)
                    composerImpl.startGroup(-1323940314)
                    val keyHash = composerImpl.compoundKeyHash
                    val locals = composerImpl.currentLocals()
                    val nodeFactory = NodeSetters.nodeFactory
                    val content = androidx.compose.ui.layout.a_2.i(cardModifier)
                    if (composerImpl.applier !is NodeApplier) {
                        ComposeErrors.invalidApplier()
                        throw NullPointerException()
                    }
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, NodeSetters.setMeasurePolicy)
                    com.bumptech.glide.f_2.f0(composerImpl, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composerImpl.inserting || composerImpl.nextSlot() != keyHash) {
                        ComposerHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    ComposerHelpers.invokeContent(composerImpl, content, composerImpl, integer, 2058660585)
                    // The loop runs inside one group, so its variable number of rows sits within a
                    // single bracket of the column's slots.
                    composerImpl.startGroup(69076081)
                    @Suppress("UNCHECKED_CAST")
                    for (row in rows as List<List<*>>) {
                        InfoRows.infoRow(row[0] as InfoEntry?, row[1] as InfoEntry?, row[2] as InfoEntry?, composerImpl, 0)
                    }
                    ComposerHelpers.endNodeGroups(composerImpl, false, false, true, false)
                    composerImpl.endGroup(false)
                }
                return Unit
            }
        }
    }

    /**
     * Lazy-list item body: kind 13 draws the profile header, kind 14 the about section, and any
     * other kind the badge section, each from the captured model.
     */
    fun lazyItemContent(scope: androidx.compose.foundation.lazy.a_2, composer: ComposeContext?, changedFlags: Int) {
        when (kind) {
            13 -> {
                // Only kind 13 folds the scope into its dirty flags, and it is the only branch
                // that reads the scope; kinds 14 and 15 use the plain 0x51 test.
                val dirty = if ((changedFlags and 0xe) == 0) {
                    changedFlags or (if ((composer as ComposeContextImpl).changed(scope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as ComposeContextImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val header = captured as ProfileHeaderState
                val title = header.title
                val fillModifier = androidx.compose.foundation.lazy.a_2.a(scope)
                val subtitle = header.subtitle
                val count = header.count
                val location = header.location
                val description = header.description
                val tags = header.tags
                val badge = header.badge
                val status = header.status
                val online = header.online
                val verified = header.verified
                val onClick = header.onClick
                ProfileHeaders.profileHeader(
                    fillModifier, title, subtitle, count, location, description, tags, badge, header.extra, status,
                    verified, online, onClick, composer, 0, 0, 0
                )
            }

            14 -> {
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposeContextImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val about = captured as AboutInfo
                // The section is drawn unless the helper check on about.text is true and details
                // is null. With non-null details it is drawn whatever the text holds.
                if (!kotlin.text.v_2.q(about.text) || about.details != null) {
                    AboutSections.aboutSection(
                        null,
                        about.text,
                        about.details,
                        composer,
                        512,
                        1
                    )
                }
            }

            else -> {
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposeContextImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val badge = captured as BadgeInfo
                // Draws nothing when the badge is hidden or has no item; otherwise the item and
                // its options go to the profile section.
                if (badge.visible) {
                    val item = badge.item
                    if (item != null) {
                        ProfileSections.section(null, item, badge.options, composer, 64, 1)
                    }
                }
            }
        }
    }

    /**
     * Measure body for kinds 0, 1 and 4. Each measures the single child and, outside the lookahead
     * path of kind 1, reports a layout at the placeable's width and height. The kinds differ in
     * how the child is constrained and placed.
     */
    fun invoke_3p2s80s(
        scope: MeasureContext,
        measurable: MeasurableNode,
        constraints: Long
    ): MeasureOutcome {
        when (kind) {
            0 -> {
                // Kind 0 measures with the incoming constraints unchanged and places through
                // PlaceWithState, which receives the captured PlacementOffset.
                val placeable = measurable.measure(constraints)
                return MeasureContext.layout(
                    scope,
                    placeable.width,
                    placeable.height,
                    PlaceWithState(
                        1,
                        placeable,
                        captured as PlacementOffset?
                    )
                )
            }

            1 -> {
                val placeable = measurable.measure(constraints)
                ValueChecks.inspect(captured)
                if (scope.lookingAhead()) {
                    LookaheadSizes.reportSize(placeable.width, placeable.height)
                    throw NullPointerException()
                }
                // Outside lookahead, kind 1 lays out at the measured size and places through
                // PlaceSimple of kind 0.
                return MeasureContext.layout(
                    scope,
                    placeable.width,
                    placeable.height,
                    PlaceSimple(0, placeable)
                )
            }

            else -> {
                androidx.compose.foundation.layout.e_2.b(ModifierRoot.INSTANCE, 0.0f, 3)
                // The width input is the upper 32 bits of the cached minSize: a value whose upper
                // half is 120 gives 120 after shr 32. The height comes from PackedSize.heightOf.
                // Each value is passed together with the incoming constraint's matching min and
                // max, so the child is measured against the size kind 5 computed.
                val minSize = (captured as FieldSizeCache).minSize
                val placeable = measurable.measure(
                    LayoutConstraints.copy(
                        constraints,
                        kotlin.ranges.f_2.c(
                            (minSize shr 32).toInt(),
                            LayoutConstraints.minWidth(constraints),
                            LayoutConstraints.maxWidth(constraints)
                        ),
                        0,
                        kotlin.ranges.f_2.c(
                            PackedSize.heightOf(minSize),
                            LayoutConstraints.minHeight(constraints),
                            LayoutConstraints.maxHeight(constraints)
                        ),
                        0,
                        10
                    )
                )

                // Placement goes through PlaceSimple of kind 10 at the placeable's measured width
                // and height.
                return MeasureContext.layout(
                    scope,
                    placeable.width,
                    placeable.height,
                    PlaceSimple(
                        10,
                        placeable
                    )
                )
            }
        }
    }
}
