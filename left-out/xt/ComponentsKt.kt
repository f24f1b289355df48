/*
 * Composable UI pieces for a location prompt, a one-time-code field and its per-digit boxes, a
 * role-preference screen and a photo-picker sheet, followed by helpers for reading a Koin Context,
 * reading text from readers and building themed field colors. Every composable drives the
 * ComposerImpl directly: it opens a restart group, folds per-parameter change bits into a flags
 * integer, then either skips to the group end or emits its content. Afterwards it attaches a block
 * to the returned scope so the function can be re-run with the same arguments. Every group opened
 * must be closed in nesting order before endRestartGroup.
 */
package xt

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import basictext.BasicTextFields
import blocks.ComposeBlock
import colors.MiscUtils2
import compose.Composers
import errors.CodedError
import app.ui.events.SheetContentLambda
import events.ShowSuccessFn
import focus.Listener
import app.compose.util.ComposeHelpers
import text.input.InputEvent2
import interaction.ClickInteractions
import koin.KoinComposables
import kotlinx.coroutines.flow.asStateFlow
import app.ui.layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.ColumnScopeDefault
import layout.ColumnWeights
import location.LocationPermissionBlock
import material.FieldColors
import material.InputField
import app.deals.CacheCoordinator
import app.compose.nodes.LayoutCallbacks
import otp.EffectFn
import otp.ModifiedTextLambdaFn
import otp.OtpDigitBlock
import otp.OtpTextFieldBlock
import otp.PhotoPickerSheetBlock
import otpfield.TextFieldBlock
import painter.PainterResources
import permission.AppHelpers
import photopicker.PhotoSheetContent
import platform.CompositionLocals
import platform.ContextLocal
import compose.runtime.ComposeApplier
import compose.runtime.ComposeNodeScope
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import compose.runtime.CoroutineScopeHolder
import compose.runtime.EffectUtils
import scope.Scope
import app.dispatch.TaskDispatcher
import screens.Navigator
import screens.NavigatorLocal
import screens.PreviewComposable
import searchrole.SearchRolePreferenceViewModel
import app.deals.SearchRolePreferenceViewState
import sheet.SheetStates
import so.nymph.android.design_system.ResolverHelpers
import so.nymph.shared.resources.ColorPalette
import so.nymph.shared.resources.IconResources
import so.nymph.shared.resources.StringResources
import state.RememberSupport
import state.StateSupport
import strings.StringResolverHolder
import strings.StringResolverHolderImpl
import style.TextAlignment
import support.ComposableSupport
import app.dispatch.DateInput
import text.TextStyleHolder
import app.layout.ResolvedFont
import textfield.TextFieldCallback
import theme.AppTheme
import typography.AppTypography
import ui.Modifier
import ui.ModifierCompanion
import app.util.AppUtils
import viewmodel.ViewModelStoreOwnerLocal
import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Shows a full-width column with a localized title and description, followed by the location icon.
 * The icon takes the remaining height by weight and calls onClick when tapped. The lowest flag
 * slot of changed carries onClick's state: 4 marks it changed and 2 unchanged, as set below.
 */
fun LocationIcon(onClick: Function0<Unit>, composer: Composer, changed: Int) {
    val i1: Int
    val composerImpl = composer as ComposerImpl
    // Opened here and closed by endRestartGroup at the end. Everything in between, including the
    // early skip, sits inside this group.
    composerImpl.startRestartGroup(435946296)
    // Records whether the click handler changed since the last composition
    if (changed and 14 == 0) {
        i1 = (if (composerImpl.changedInstance(onClick)) 4 else 2) or changed
    } else {
        i1 = changed
    }
    // Skips only when the recorded flags show onClick unchanged (value 2 under mask 11) and the
    // composer allows skipping. Otherwise the whole column is emitted again.
    if (i1 and 11 == 2 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // The cast assumes the root-scope binding for StringResolverHolder is a
        // StringResolverHolderImpl. The holder is looked up again on every composition that is not
        // skipped.
        val stringResolver = (KoinComposables.getKoin(composerImpl).scopeRegistry.rootScope.get(
            null, StringResolverHolder::class, null
        ) as StringResolverHolderImpl).resolver()
        val modifier = ModifierCompanion
        val fillWidth: FillElement = androidx.compose.foundation.layout.e_2.c
        composerImpl.startReplaceableGroup(-483455358)
        val columnMeasurePolicy = ColumnLayout.measurePolicy(
            Arrangements.top, Alignments.columnAlignment, composerImpl
        )
        composerImpl.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap
        val factory = LayoutCallbacks.nodeFactory
        val materializer = androidx.compose.ui.layout.a_2.i(fillWidth)
        // Node emission needs the layout applier. With any other applier, none of the content
        // below is emitted.
        if (composerImpl.applier !is ComposeApplier) {
            ComposableSupport.invalidApplier()
        } else {
            composerImpl.startReusableNode()
            // A new node is created from the factory only while inserting. On later compositions
            // the existing node is reused and only updated.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            com.bumptech.glide.f_2.f0(composerImpl, columnMeasurePolicy, LayoutCallbacks.setMeasurePolicy)
            com.bumptech.glide.f_2.f0(composerImpl, localMap, LayoutCallbacks.setCompositionLocalMap)
            val setBlock = LayoutCallbacks.setCompositeKeyHash
            // The key hash is rewritten only on first insertion or when it differs from the
            // remembered value, so a stable hash causes no update.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                ComposeUtils.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setBlock)
            }
            ComposeUtils.materialize(0, materializer, ComposeNodeScope(composerImpl), composerImpl, 2058660585)
            val columnScope = ColumnScopeDefault.instance
            // Title and description strings are fetched through the resolver each time this branch
            // runs, so they follow the resolver's current language.
            ComposeHelpers.titleWithDescription(
                null, stringResolver.getString(StringResources.setYourLocationServices),
                DateInput(stringResolver.getString(StringResources.weUseYourLocation), null, 6),
                null, composerImpl, 0, 9
            )
            // Weight 1.0 gives the icon all the height left over after the title block inside the
            // column.
            val weightedModifier = ColumnWeights.weight(
                columnScope,
                androidx.compose.foundation.layout.e_2.g(modifier), 1.0f
            )
            composerImpl.startReplaceableGroup(1771183339)
            // Composers.empty marks an unfilled slot. Only then is a new interaction source
            // created, so the same source is reused across recompositions.
            val rememberedSource = composerImpl.rememberedValue()
            val empty = Composers.empty
            val interactionSource = (if (rememberedSource == empty) {
                ComposeUtils.rememberInteractionSource(composerImpl)
            } else {
                rememberedSource
            }) as ClickInteractions
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(1771183436)
            // True only when the flag check above recorded onClick as changed (4). Without this,
            // the remembered wrapper would keep calling the previous handler.
            val onClickChanged = i1 and 14 == 4
            val rememberedClick = composerImpl.rememberedValue()
            @Suppress("UNCHECKED_CAST")
            val clickHandler = (if (onClickChanged || rememberedClick == empty) {
                ComposeUtils.rememberLambda(onClick, 23, composerImpl)
            } else {
                rememberedClick
            }) as Function0<Unit>
            composerImpl.end(false)
            val clickable = androidx.compose.foundation.a_2.k(
                weightedModifier,
                interactionSource, null, false, null, clickHandler, 28
            )
            val imageScale = ContentScales.imageScale
            // The icon is drawn with no content description and the shared image scale, on the
            // clickable weighted modifier.
            androidx.compose.foundation.a_2.c(
                PainterResources.painterResource(
                    IconResources.locationIcon.resourceId,
                    composerImpl
                ), null, clickable, null, imageScale, 0.0f, null, composerImpl, 24632, 104
            )
            ComposeUtils.endNode(composerImpl, false, true, false, false)
        }
    }
    // The restart block is attached only when a scope comes back. It re-runs LocationIcon with the
    // same onClick and changed values.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Re-invoked when this scope recomposes
        scope.block = ComposeBlock(onClick, changed, 18)
    }
}

/**
 * Single text field that edits the code, with an optional focus listener. changed2 holds one
 * default bit per parameter; changed holds a three-bit change slot per parameter in declaration
 * order. For example, changed2 = 17 sets bits 1 and 16, so modifier becomes ModifierCompanion and
 * otpLength becomes 6 in the emitting branch.
 */
fun OtpTextField(
    modifier: Modifier,
    textFieldModifier: Modifier,
    focusListener: Listener?,
    otpText: String,
    otpLength: Int,
    onOtpTextChange: Function2<Any?, Any?, Unit>,
    composer: Composer,
    changed: Int,
    changed2: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-1222915452)
    var number: Int
    var updatedModifier: Modifier
    // When the default bit is set, the slot is marked with 6, so the supplied value is never
    // compared against the previous one.
    val modifierDefault: Int = changed2 and 1
    if (modifierDefault != 0) {
        number = changed or 6
        updatedModifier = modifier
    } else if (changed and 14 == 0) {
        updatedModifier = modifier
        // The modifier is compared against the value stored from the last run. 4 marks changed and
        // 2 unchanged in the lowest slot.
        number = (if (composerImpl.changed(modifier)) 4 else 2) or changed
    } else {
        updatedModifier = modifier
        number = changed
    }
    val textFieldModifierDefault: Int = changed2 and 2
    var updatedTextFieldModifier: Modifier
    if (textFieldModifierDefault != 0) {
        number = number or 48
        updatedTextFieldModifier = textFieldModifier
    } else if (changed and 112 == 0) {
        updatedTextFieldModifier = textFieldModifier
        number = number or (if (composerImpl.changed(textFieldModifier)) 32 else 16)
    } else {
        updatedTextFieldModifier = textFieldModifier
    }
    val listenerDefault: Int = changed2 and 4
    var updatedListener: Listener?
    if (listenerDefault != 0) {
        number = number or 384
        updatedListener = focusListener
    } else if (changed and 896 == 0) {
        updatedListener = focusListener
        number = number or (if (composerImpl.changed(focusListener)) 256 else 128)
    } else {
        updatedListener = focusListener
    }
    // Each later parameter follows the same scheme shifted by three bits: 16/32 for the second
    // slot, 128/256 for the third, up to 65536/131072 for onOtpTextChange.
    if (changed2 and 8 != 0) {
        number = number or 3072
    } else if (changed and 7168 == 0) {
        number = number or (if (composerImpl.changed(otpText)) 2048 else 1024)
    }
    val lengthDefault: Int = changed2 and 16
    if (lengthDefault != 0) {
        number = number or 24576
    } else if (changed and 57344 == 0) {
        number = number or (if (composerImpl.changed(otpLength)) 16384 else 8192)
    }
    if (changed2 and 32 != 0) {
        number = number or 196608
    } else if (changed and 458752 == 0) {
        number = number or (if (composerImpl.changedInstance(onOtpTextChange)) 131072 else 65536)
    }
    var length = otpLength
    // 74898 is 2+16+128+1024+8192+65536, the unchanged marker in all six slots. The body is
    // skipped only if every slot reads unchanged and the composer can skip.
    if (number and 374491 == 74898 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val modifierCompanion = ModifierCompanion
        // Defaults are substituted only in the emitting branch: ModifierCompanion for both
        // modifiers, no listener, and a length of 6.
        if (modifierDefault != 0) {
            updatedModifier = modifierCompanion
        }
        val resolvedTextFieldModifier = if (textFieldModifierDefault != 0) modifierCompanion else updatedTextFieldModifier
        if (listenerDefault != 0) {
            updatedListener = null
        }
        if (lengthDefault != 0) {
            length = 6
        }
        // Window state is the key given to launchedEffect below and is also captured by EffectFn
        // together with the coroutine scope and listener.
        val windowState = composerImpl.consume(CompositionLocals.localWindowState)
        val inputController = composerImpl.consume(CompositionLocals.localInputController)
        // The coroutine scope holder is created only when the slot holds Composers.empty, so the
        // same scope is reused across recompositions. The two end calls that follow close the two
        // groups opened here.
        val rememberedScope = ComposeUtils.startRememberGroups(composerImpl, 773894976, -492369756)
        val empty = Composers.empty
        val scopeHolder = if (rememberedScope == empty) {
            RememberSupport.rememberScopeHolder(
                EffectUtils.createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl), composerImpl
            )
        } else {
            rememberedScope
        }
        composerImpl.end(false)
        val coroutineScope = (scopeHolder as CoroutineScopeHolder).coroutineScope
        composerImpl.end(false)
        composerImpl.startReplaceableGroup(-1287540744)
        // The focus effect is set up only when a listener is present. The replaceable group around
        // it is opened and closed in both cases.
        if (updatedListener != null) {
            EffectUtils.launchedEffect(
                windowState, EffectFn(windowState, coroutineScope, updatedListener, null), composerImpl
            )
        }
        composerImpl.end(false)
        val fieldModifier = CacheCoordinator.thenIf(
            updatedModifier, updatedListener != null, ModifiedTextLambdaFn(updatedListener, 1)
        )
        // The cursor position is the length of the text built from length and otpText. The same
        // value is passed twice when the text field value is built.
        val cursor = kotlin.text.c0_2.q0(length, otpText).length
        val textFieldValue = InputEvent2(
            kotlin.text.c0_2.q0(length, otpText),
            com.google.crypto.tink.internal.w_2.c(cursor, cursor), 4
        )
        composerImpl.startReplaceableGroup(-1380190920)
        val typography = AppTypography.typography
        composerImpl.end(false)
        val textStyle = TextStyleHolder.create(
            3,
            16744447, 0L, 0L, 0L, 0L, null,
            ResolverHelpers.textStyle(typography, composerImpl),
            null,
            null, null
        )
        val keyboardOptions = ResolvedFont(8, 27)
        composerImpl.startReplaceableGroup(-1287540061)
        // The value-change callback is rebuilt when onOtpTextChange (131072), otpLength (16384) or
        // focusListener (256) was flagged changed, or when the input controller differs. For
        // example, a new onOtpTextChange lambda sets 131072, so the rebuilt callback captures it
        // instead of the old one.
        val invalid = (number and 458752 == 131072) or
                (number and 57344 == 16384) or
                (number and 896 == 256) or
                composerImpl.changed(inputController)
        var onValueChange: Any? = composerImpl.rememberedValue()
        // updateRememberedValue stores the new callback in the same slot that rememberedValue just
        // read, so the next composition finds it.
        if (invalid || onValueChange == empty) {
            onValueChange = TextFieldCallback(length, onOtpTextChange, updatedListener, inputController)
            composerImpl.updateRememberedValue(onValueChange)
        }
        @Suppress("UNCHECKED_CAST")
        val valueChangeHandler = onValueChange as Function1<InputEvent2, Unit>
        composerImpl.end(false)
        // The visible content comes from the composable lambda built with TextFieldBlock. That
        // block receives length, the inner modifier and the raw otpText rather than the field
        // value.
        BasicTextFields.basicTextField(
            textFieldValue,
            valueChangeHandler, fieldModifier, false, false, textStyle, keyboardOptions, null, false,
            0, 0, null, null, null,
            null, ComposableSupport.composableLambda(
                composerImpl, -416880754, TextFieldBlock(length, resolvedTextFieldModifier, otpText)
            ), composerImpl, 1572864, 196608, 32664
        )
        // Keeps the resolved inner modifier so the restart block below re-runs with it.
        updatedTextFieldModifier = resolvedTextFieldModifier
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block captures the resolved modifiers, listener and length together with the
        // original changed and changed2 values.
        scope.block = OtpTextFieldBlock(
            updatedModifier, updatedTextFieldModifier, updatedListener, otpText, length,
            onOtpTextChange, changed, changed2
        )
    }
}

/**
 * Screen bound to SearchRolePreferenceViewModel. It resolves the view model through Koin for the
 * current ViewModelStoreOwner, collects its uiState, and passes options, selections, flags and
 * view-model callbacks to one content function. The body runs whenever changed is non-zero or the
 * composer cannot skip.
 */
fun StateDrivenScreen(composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-36391409)
    if (changed != 0 || !composerImpl.skipping) {
        composerImpl.startReplaceableGroup(-1614864554)
        // Without a ViewModelStoreOwner in scope the view model cannot be obtained, so composition
        // stops with IllegalStateException.
        val owner = ViewModelStoreOwnerLocal.current(composerImpl) ?: throw IllegalStateException(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        )
        val extras = AppUtils.defaultExtras(owner, composerImpl)
        val koinScope = KoinComposables.currentKoinScope(composerImpl)
        val viewModel = ComposeUtils.resolveViewModel(
            owner, SearchRolePreferenceViewModel::class, extras, koinScope, composerImpl, false
        ) as SearchRolePreferenceViewModel
        // state.value is read separately for each field below. Every read assumes the collected
        // value is a SearchRolePreferenceViewState.
        val state = StateSupport.collectAsState(viewModel.uiState.asStateFlow(), composerImpl)
        val navigator = NavigatorLocal.current(NavigatorLocal.instance, composerImpl) as Navigator
        val context = composerImpl.consume(ContextLocal.localContext) as Context
        val options = (state.value as SearchRolePreferenceViewState).options
        val selectedOptions = (state.value as SearchRolePreferenceViewState).selectedOptions
        val canContinue = (state.value as SearchRolePreferenceViewState).canContinue
        val isSubmitting = (state.value as SearchRolePreferenceViewState).isSubmitting
        com.bumptech.glide.f_2.l(
            options, selectedOptions, SheetContentLambda(viewModel, 0), TaskDispatcher(viewModel, 12),
            false, canContinue, isSubmitting, SheetContentLambda(viewModel, 1), composerImpl, 72, 16
        )
        composerImpl.startReplaceableGroup(1763832854)
        // The loading overlay is drawn only while isLoading is true. The replaceable group around
        // it is entered either way.
        if ((state.value as SearchRolePreferenceViewState).isLoading) {
            AppUtils.loadingOverlay(false, composerImpl, 0, 1)
        }
        composerImpl.end(false)
        // Keyed on Unit, a value that never changes between recompositions, so changes to this
        // screen's state do not restart the effect. It receives the view model, navigator and
        // context.
        EffectUtils.launchedEffect(Unit, ShowSuccessFn(viewModel, navigator, context, null), composerImpl)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block needs only changed, since the screen takes no other parameters.
        scope.block = PreviewComposable(changed, 13)
    }
}

/**
 * Modal bottom sheet offering upload-photo and take-photo actions plus dismissal. Its content is
 * built by PhotoSheetContent from the resolved strings, a remembered coroutine scope and the sheet
 * state. Only modifier gets a default value: bit 1 of changed2 replaces it with ModifierCompanion.
 */
fun PhotoPickerSheet(
    modifier: Modifier,
    onUploadPhotoClick: Function0<Unit>,
    onTakePhotoClick: Function0<Unit>,
    onDismiss: Function0<Unit>,
    composer: Composer,
    changed: Int,
    changed2: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(903248256)
    var dirty: Int
    var updatedModifier: Modifier
    val modifierDefault: Int = changed2 and 1
    if (modifierDefault != 0) {
        dirty = changed or 6
        updatedModifier = modifier
    } else if (changed and 14 == 0) {
        updatedModifier = modifier
        dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
    } else {
        updatedModifier = modifier
        dirty = changed
    }
    if (changed2 and 2 != 0) {
        dirty = dirty or 48
    } else if (changed and 112 == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onUploadPhotoClick)) 32 else 16)
    }
    if (changed2 and 4 != 0) {
        dirty = dirty or 384
    } else if (changed and 896 == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onTakePhotoClick)) 256 else 128)
    }
    if (changed2 and 8 != 0) {
        dirty = dirty or 3072
    } else if (changed and 7168 == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 2048 else 1024)
    }
    // 1170 is 2+16+128+1024, the unchanged marker in all four slots. The sheet is skipped only
    // when no parameter changed and skipping is allowed.
    if (dirty and 5851 == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            updatedModifier = ModifierCompanion
        }
        val stringResolver = (KoinComposables.getKoin(composerImpl).scopeRegistry.rootScope.get(
            null, StringResolverHolder::class, null
        ) as StringResolverHolderImpl).resolver()
        val sheetState = SheetStates.rememberSheetState(false, composerImpl, 0, 3)
        // This uses the same remembered-scope pattern as OtpTextField. A coroutine scope holder is
        // created only when the slot is empty, and both groups are closed right after.
        composerImpl.startReplaceableGroup(773894976)
        composerImpl.startReplaceableGroup(-492369756)
        val rememberedScope = composerImpl.rememberedValue()
        val scopeHolder = if (rememberedScope == Composers.empty) {
            RememberSupport.rememberScopeHolder(
                EffectUtils.createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl), composerImpl
            )
        } else {
            rememberedScope
        }
        composerImpl.end(false)
        val coroutineScope = (scopeHolder as CoroutineScopeHolder).coroutineScope
        composerImpl.end(false)
        // onDismiss is passed both to the sheet and into its content. The flags keep modifier's
        // slot (dirty and 14) and onDismiss's slot (dirty and 7168) in place and add a fixed 384.
        // For example, dirty 1170 passes 2 or 384 or 1024 = 1410.
        ComposableSupport.modalBottomSheet(
            updatedModifier, sheetState,
            ComposableSupport.composableLambda(
                composerImpl, 229668072,
                PhotoSheetContent(stringResolver, coroutineScope, sheetState, onDismiss, onUploadPhotoClick, onTakePhotoClick)
            ),
            onDismiss, 0L, composerImpl, (dirty and 14) or 384 or (dirty and 7168), 16
        )
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block captures the possibly defaulted modifier along with the original
        // changed and changed2 values.
        scope.block = PhotoPickerSheetBlock(
            updatedModifier, onUploadPhotoClick, onTakePhotoClick, onDismiss, changed, changed2, 1
        )
    }
}

/**
 * Stacks LocationIcon and the permission request inside one box. The icon gets the click handler,
 * while the two state booleans and the granted and denied callbacks go to
 * locationPermissionRequest. Five flag slots are tracked, one per parameter before composer.
 */
fun LocationPermissionHandler(
    hasLocationPermissionState: Boolean,
    hasLocationServicesState: Boolean,
    onLocationPermissionGranted: Function0<Unit>,
    onLocationPermissionDenied: Function0<Unit>,
    onLocationIconClick: Function0<Unit>,
    composer: Composer,
    changed: Int
) {
    var valid: Int
    val composer2 = composer as ComposerImpl
    composer2.startRestartGroup(-1980200024)
    if (changed and 14 == 0) {
        valid = (if (composer2.changed(hasLocationPermissionState)) 4 else 2) or changed
    } else {
        valid = changed
    }
    if (changed and 112 == 0) {
        valid = valid or (if (composer2.changed(hasLocationServicesState)) 32 else 16)
    }
    if (changed and 896 == 0) {
        valid = valid or (if (composer2.changedInstance(onLocationPermissionGranted)) 256 else 128)
    }
    if (changed and 7168 == 0) {
        valid = valid or (if (composer2.changedInstance(onLocationPermissionDenied)) 2048 else 1024)
    }
    if (57344 and changed == 0) {
        valid = valid or (if (composer2.changedInstance(onLocationIconClick)) 16384 else 8192)
    }
    // 9362 is 2+16+128+1024+8192. The box is skipped only when all five slots read unchanged and
    // the composer can skip.
    if (valid and 46811 == 9362 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        val modifier = ModifierCompanion
        composer2.startReplaceableGroup(733328855)
        val boxMeasurePolicy = BoxLayout.measurePolicy(Alignments.boxAlignment, false, composer2)
        composer2.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer2.compoundKeyHash
        val localMap = composer2.currentCompositionLocalMap
        val factory = LayoutCallbacks.nodeFactory
        val materializer = androidx.compose.ui.layout.a_2.i(modifier)
        // As in LocationIcon, nothing inside the box is emitted without the layout applier.
        if (composer2.applier !is ComposeApplier) {
            ComposableSupport.invalidApplier()
        } else {
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(factory)
            } else {
                composer2.useNode()
            }
            com.bumptech.glide.f_2.f0(composer2, boxMeasurePolicy, LayoutCallbacks.setMeasurePolicy)
            com.bumptech.glide.f_2.f0(composer2, localMap, LayoutCallbacks.setCompositionLocalMap)
            val setBlock = LayoutCallbacks.setCompositeKeyHash
            if (composer2.inserting || composer2.rememberedValue() != compositeKeyHash) {
                ComposeUtils.setCompositeKeyHash(compositeKeyHash, composer2, compositeKeyHash, setBlock)
            }
            ComposeUtils.materialize(0, materializer, ComposeNodeScope(composer2), composer2, 2058660585)
            // Shifting right by 12 moves onLocationIconClick's slot (mask 57344) into
            // LocationIcon's first slot. For example, if the click handler changed, valid holds
            // 16384; 16384 shr 12 = 4 and 4 and 14 = 4, so LocationIcon treats onClick as changed.
            LocationIcon(onLocationIconClick, composer2, valid shr 12 and 14)
            // The first four slots are forwarded in place, matching the first four parameters of
            // locationPermissionRequest in the same order.
            AppHelpers.locationPermissionRequest(
                hasLocationPermissionState,
                hasLocationServicesState, onLocationPermissionGranted, onLocationPermissionDenied,
                composer2, (valid and 14) or (valid and 112) or (valid and 896) or (valid and 7168)
            )
            ComposeUtils.endNode(composer2, false, true, false, false)
        }
    }
    val scope = composer2.endRestartGroup()
    if (scope != null) {
        scope.block = LocationPermissionBlock(
            hasLocationPermissionState, hasLocationServicesState, onLocationPermissionGranted,
            onLocationPermissionDenied, onLocationIconClick, changed
        )
    }
}

/**
 * Shows one code character in a box: otpText's character at index, or an empty string once index
 * reaches the text length. For otpText "123", index 1 shows "2", while index 3 or 4 shows nothing.
 * Only the upper bound is checked, so index must be non-negative. index is tracked in the second
 * flag slot even though it follows composer.
 */
fun OtpDigit(otpText: String, modifier: Modifier, composer: Composer, index: Int, changed: Int) {
    var dirty: Int
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(1826159570)
    if (changed and 14 == 0) {
        dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (changed and 112 == 0) {
        dirty = dirty or (if (composerImpl.changed(index)) 32 else 16)
    }
    if (changed and 896 == 0) {
        dirty = dirty or (if (composerImpl.changed(otpText)) 256 else 128)
    }
    // 146 is 2+16+128, the unchanged marker for modifier, index and otpText. Only then, and when
    // the composer can skip, is the box skipped.
    if (dirty and 731 == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // Positions past the entered text stay empty
        val digit = if (index == otpText.length || index > otpText.length) "" else otpText[index].toString()
        composerImpl.startReplaceableGroup(733328855)
        val boxMeasurePolicy = BoxLayout.measurePolicy(Alignments.boxAlignment, false, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap
        val factory = LayoutCallbacks.nodeFactory
        val materializer = androidx.compose.ui.layout.a_2.i(modifier)
        val nodeChanged = ((((dirty and 14) shl 3) and 112) shl 9) and 7168 or 6
        if (composerImpl.applier !is ComposeApplier) {
            ComposableSupport.invalidApplier()
        } else {
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            com.bumptech.glide.f_2.f0(composerImpl, boxMeasurePolicy, LayoutCallbacks.setMeasurePolicy)
            com.bumptech.glide.f_2.f0(composerImpl, localMap, LayoutCallbacks.setCompositionLocalMap)
            val setBlock = LayoutCallbacks.setCompositeKeyHash
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                ComposeUtils.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setBlock)
            }
            ComposeUtils.materialize(
                (nodeChanged shr 3) and 112, materializer, ComposeNodeScope(composerImpl), composerImpl, 2058660585
            )
            // The text is placed with Alignments.textAlignment and drawn in the palette's primary
            // text color using the app typography's text style.
            val textModifier = androidx.compose.foundation.layout.b_2.a.a(ModifierCompanion, Alignments.textAlignment)
            composerImpl.startReplaceableGroup(-1380190920)
            val typography = AppTypography.typography
            composerImpl.end(false)
            val textStyle = ResolverHelpers.textStyle(typography, composerImpl)
            composerImpl.startReplaceableGroup(-914630975)
            val color = MiscUtils2.colorResource(ColorPalette.textColors.primary, composerImpl)
            composerImpl.end(false)
            InputField.text(
                digit, textModifier, color, 0L, null, null, null, 0L, null, TextAlignment(3), 0L, 0, false,
                0, 0, null, textStyle, composerImpl, 0, 0, 65016
            )
            ComposeUtils.endNode(composerImpl, false, true, false, false)
        }
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block re-runs OtpDigit with the same modifier, index, otpText and changed
        // values.
        scope.block = OtpDigitBlock(modifier, index, otpText, changed)
    }
}

/**
 * Looks up Context in this Koin scope. Any failure, including a failed cast, becomes a CodedError
 * with code 4 and a message pointing to androidContext(). Context must therefore have been
 * registered in the Koin application before this is called.
 */
@Throws(CodedError::class)
fun Scope.getKoinContext(): Context =
    try {
        get(null, Context::class, null) as Context
    } catch (e: java.lang.Exception) {
        throw CodedError("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.", 4)
    }

/**
 * Collects every line into a new list; an empty reader yields an empty list. use closes the reader
 * even when reading throws, and lineSequence drops the line terminators.
 */
fun BufferedReader.readLines(): ArrayList<String> {
    val result = ArrayList<String>()
    // Closes the reader once all lines are read
    use { reader ->
        reader.lineSequence().forEach { line ->
            result.add(line)
        }
    }
    return result
}

/**
 * Copies the whole reader into a StringWriter and returns its contents, or an empty string for an
 * empty reader. Unlike readLines above, the reader is left open, so the caller has to close it.
 */
fun Reader.readText(): String {
    val sw = StringWriter()
    this.copyTo(sw)
    return sw.toString()
}

/**
 * Builds field colors from the app theme, passing primary in the first, second and fourth
 * positions and secondary in the third and fifth. The theme colors are read five times inside one
 * replaceable group, which is closed before returning.
 */
fun fieldColors(composer: Composer): FieldColors {
    val composerImpl = composer as ComposerImpl
    composerImpl.startReplaceableGroup(-104485920)
    val colors = kotlin.jvm.internal.o_2.o(
        AppTheme.colors(composerImpl, 6).primary,
        AppTheme.colors(composerImpl, 6).primary,
        AppTheme.colors(composerImpl, 6).secondary,
        AppTheme.colors(composerImpl, 6).primary,
        AppTheme.colors(composerImpl, 6).secondary,
        composerImpl, 818
    )
    composerImpl.end(false)
    return colors
}
