/*
 * A grab-bag of static helpers on one object: argument and container checks, UTF-8 conversion,
 * message-template status storage, error-to-text mapping, an AWS Polly error deserializer, a
 * constraint-solver edge pinner, a type expander, data-store and landmark builders, and Compose
 * composable bodies. The composables follow one protocol: open a restart group, fold each
 * parameter's change state into a dirty bit field, skip when nothing changed, emit layout nodes in
 * strictly balanced group calls, and register a restart block. The only mutable shared state is
 * the pair a and b, which x() fills lazily to cache a reflective tracing lookup.
 */
package com.bumptech.glide

import app.text.CommonHelpers
import app.compose.n0_2
import a2.WhitePoint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Trace
import android.util.Log
import androidx.compose.ui.ZIndexElement
import aws.sdk.kotlin.services.polly.model.PollyException
import app.compose.TextComponent
import text.input.InputEvent2
import app.dating.DatingIntention
import bb.FieldDescriptor
import bb.FieldKind
import face.traits.FacialFeature
import com.facebook.FacebookSdkNotInitializedException
import com.google.protobuf.r2_2
import com.google.protobuf.s2_2
import serialization.Deserializer
import serialization.SerialName
import app.coroutines.ResourceColors
import app.ui.layout.ComposeFactory
import app.support.factory.MiscHelpers
import gw.SimpleTypeMarker
import gw.TypeMarker
import billing.StructBuilder
import compose.runtime.ComposeNodeScope
import compose.runtime.ComposeNodeState
import compose.runtime.ComposeUtils
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import compose.runtime.CoroutineScopeHolder
import compose.runtime.EffectUtils
import compose.runtime.LocalKey
import compose.runtime.LocalMap
import compose.runtime.NodeApplier
import compose.runtime.ProvidableLocal
import compose.runtime.ProvidedLocal
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import app.dispatch.ElementGroup
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import app.net.trace.HttpCall
import app.ui.compose.TransitionComposableLambda
import app.layout.SubcomposeState
import mt.CollectionUtils
import mt.CollectionsOverflow
import mt.ListFactory
import mw.SequenceBuilders
import mw.SequenceOps
import app.birthday.DeferredAction
import app.birthday.e1_2
import app.birthday.w_2
import app.compose.nodes.NodeOps
import app.pool.SolverSystem
import app.compose.util.ThemeColors
import app.notification.AppState
import app.ui.compose.PersistentLocalMap
import app.ui.compose.PersistentLocalMapBuilder
import p2.AndroidLocals
import q3.DimensionBehaviour
import q3.Widget
import q3.WidgetContainer
import q8.TaskErrorDeserializer
import app.bridge.TypeSystemContext
import qr.TextResource
import app.ui.text.SearchFieldSlots
import app.ui.layout.Arrangements
import app.ui.layout.ColumnPolicies
import app.ui.layout.Insets
import app.ui.layout.RowPolicies
import app.ui.layout.RowScopeInstance
import app.coroutines.FileHolder
import app.coroutines.MigrationInitializer
import rq.TemplateStatus
import rz.Dimens
import app.datastore.CorruptionHandler
import so.nymph.android.design_system.TextStyles
import so.nymph.core.domain.exceptions.api.NetworkException
import so.nymph.core.domain.exceptions.api.UnhandledApiException
import so.nymph.core.domain.exceptions.api.auth.InvalidPhoneNumberException
import so.nymph.core.domain.exceptions.api.auth.PhoneNumberIsBannedException
import so.nymph.core.domain.exceptions.api.chat.AlreadyUnmatchedException
import so.nymph.core.domain.exceptions.api.likes.MegaLikeLimitExceededException
import so.nymph.core.domain.exceptions.api.likes.SwipeLimitExceededException
import so.nymph.core.domain.exceptions.api.partner.InvitationLinkExpiredException
import so.nymph.core.domain.exceptions.api.partner.InvitationLinkInvalidException
import so.nymph.core.domain.exceptions.api.partner.PartneringWithYurselfNotAllowedException
import so.nymph.core.domain.exceptions.api.user.BioModerationException
import so.nymph.core.domain.exceptions.api.user.MissingLocationException
import so.nymph.core.domain.exceptions.api.user.NameModerationException
import so.nymph.core.domain.exceptions.api.user.PhotoModerationException
import so.nymph.core.domain.exceptions.api.user.TemporarilySuspendedException
import so.nymph.core.domain.exceptions.local.ImageToSmallException
import so.nymph.core.domain.exceptions.local.NotSupportedImageException
import so.nymph.shared.resources.ColorsRes
import so.nymph.shared.resources.Strings
import app.theme2.DimensLocals
import t1.EmptyModifier
import t1.UiModifier
import tf.NoOpCorruptionHandler
import ui.compose.ComposeLambda
import ui.compose.d0_2
import app.datastore.prefs.PreferencesDataStoreDelegate
import app.database.queries.SerdeHelpers
import app.channel.SimpleTemplateData
import app.channel.TemplateMessageData
import app.ui.util.UiHelpers
import vj.ModifierMaterializer
import w40.StringProvider
import w40.StringProviderImpl
import w9.ErrorParser
import wf.AlignmentDefaults
import wx.KoinAccess
import x0.Shapes
import app.resume.pipeline.ServiceErrorDeserializer
import xa.ExecutionContext
import app.tasks.ComposerMarkers
import app.tasks.TypeChecks
import app.message.MessageContext
import app.geometry.CornerCache
import app.geometry.CornerRadii
import app.geometry.CornerRadiusOps
import yb.TabNavigator
import yb.TabNavigatorLocals
import app.util.KoinHolder

object c_2 {
    /**
     * Filled by x() from the TRACE_TAG_APP field on its reflection path, then passed to the method
     * cached in b on every later call.
     */
    @JvmField var a: Long = 0
    /**
     * Reflected isTagEnabled method. It stays null until x() needs reflection, and x() treats null
     * as the signal to try Trace.isEnabled first.
     */
    @JvmField var b: Method? = null
    const val j = 0
    const val m = 0

    @JvmField val c = WhitePoint(0.31006f, 0.31616f)
    @JvmField val d = WhitePoint(0.34567f, 0.3585f)
    @JvmField val e = WhitePoint(0.32168f, 0.33767f)
    @JvmField val f = WhitePoint(0.31271f, 0.32902f)
    @JvmField val g = floatArrayOf(0.964212f, 1.0f, 0.825188f)
    @JvmField val h = r2_2()
    @JvmField val i = s2_2()

    @JvmField val k = CornerCache(14)

    @JvmField val l = BooleanArray(3)

    /**
     * Rejects an empty string by throwing IllegalArgumentException, naming the argument in the
     * message. The parameter is non-null, so only emptiness is checked here; B covers the nullable
     * case.
     */
    @JvmStatic
    fun z(arg: String, name: String) {
        if (arg.isEmpty()) {
            throw IllegalArgumentException("Argument '$name' cannot be empty")
        }
    }

    /**
     * Stores the status under the same extraData key that v() reads. Passing null removes the
     * entry, so a later v() returns null instead of a stale status.
     */
    @JvmStatic
    fun E(receiver: MessageContext, status: TemplateStatus?) {
        if (status == null) {
            receiver.extraData.remove("message_template_status")
        } else {
            receiver.extraData.put("message_template_status", status)
        }
    }

    /**
     * Walks the cause chain past CancellationException wrappers to the first cause of another
     * type. For example, a CancellationException caused by an IOException yields the IOException.
     * A wrapper that is its own cause, or a chain that ends with a null cause, returns the
     * original error unchanged. A non-cancellation input is returned as it is.
     */
    @JvmStatic
    fun F(error: Throwable): Throwable {
        var current: Throwable? = error
        while (current is CancellationException) {
            if (current == current.cause) {
                return error
            }
            current = current.cause
        }
        return current ?: error
    }

    /**
     * True only when every bit of flag is set in value. For example, value 0b1011 with flag 0b0011
     * gives true, and with flag 0b0110 gives false. A flag of 0 always gives true.
     */
    @JvmStatic
    fun q(value: Int, flag: Int): Boolean {
        return (value and flag) == flag
    }

    /**
     * The safe cast returns null both when the key is absent and when the stored value is not a
     * TemplateStatus.
     */
    @JvmStatic
    fun v(receiver: MessageContext): TemplateStatus? {
        return receiver.extraData["message_template_status"] as? TemplateStatus
    }

    /**
     * Flattens every per-key list in itemsByKey into one list of items, in the map's value
     * iteration order.
     */
    @JvmStatic
    fun k(data: TemplateMessageData): List<*> {
        val flattened = CollectionsOverflow.flatten(data.itemsByKey.values)
        val items = ArrayList<Any?>(CollectionsOverflow.collectionSizeOrDefault(flattened, 10))
        for (entry in flattened) {
            // Each flattened entry must be a SimpleTemplateData; any other entry makes this cast
            // throw ClassCastException.
            items.add((entry as SimpleTemplateData).item)
        }
        return CollectionUtils.toList(items)
    }

    /**
     * Joins the first 10 values produced by the sequence generator sb.e_2 over an alphabet of 10
     * digits followed by 52 lowercase and uppercase letters. The separator is empty, and there is
     * no prefix or postfix.
     */
    @JvmStatic
    fun r(): String {
        val letters =
            CollectionUtils.plus(
                CharRange('a', 'z'),
                CharRange('A', 'Z'),
            )
        // Digits come first, then the letters, so the alphabet order is 0–9, a–z, A–Z.
        val alphabet = CollectionUtils.plusAll(CharRange('0', '9'), letters)
        return SequenceOps.joinToString(
            SequenceOps.take(SequenceBuilders.generate(sb.e_2(alphabet, 6)), 10),
            "",
            null,
            null,
            62,
        )
    }

    /**
     * Composable that reads the TabNavigator from its composition local and renders the current
     * tab inside saveableState under the key "currentTab", so each tab's saved state is keyed by
     * that slot.
     */
    @JvmStatic
    fun a(composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-1849419254)
        // With no change bits and a composer that allows skipping, the previous output is kept and
        // the navigator is not read at all.
        if (changed == 0 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val navigator = impl.consume(TabNavigatorLocals.current) as TabNavigator
            val tab = navigator.currentTab()
            navigator.saveableState(
                "currentTab",
                null,
                ComposeErrors.composableLambda(impl, -1550089155, m0.j_2(tab, 15)),
                impl,
                4486,
                2,
            )
        }
        // The restart block lets the runtime rerun this group alone on invalidation, passing
        // changed with bit 1 through vb.f_2.
        impl.endRestartGroup()?.block = vb.f_2(changed, 1)
    }

    /**
     * Composable that emits a column holding a row and a divider. The row contains a strip of
     * circular intention chips that overlap one another, followed by the caption text. Bit 1 of
     * defaults means the modifier was omitted. The method has no skip check, so every
     * recomposition re-emits the whole tree.
     */
    @JvmStatic
    fun b(
        modifier: UiModifier?,
        datingIntentions: List<*>,
        text: String,
        composer: Composer?,
        changed: Int,
        defaults: Int,
    ) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-1276102442)
        val emptyModifier = EmptyModifier
        val resolvedModifier =
            if ((defaults and 1) != 0)
                emptyModifier
            else modifier
        // Keeps only the first parameter's three change bits, 1 through 3.
        val modifierFlags = changed and 0xe
        impl.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, AlignmentDefaults.start, impl)
        impl.startReplaceableGroup(-1323940314)
        val columnKeyHash = impl.compoundKeyHash
        val columnLocals = impl.currentCompositionLocalMap
        val nodeFactory = NodeOps.nodeFactory
        val columnContent = androidx.compose.ui.layout.a_2.i(resolvedModifier)
        // For any changed value, the shifted bits land at 13–15, which lie outside 0x1c00.
        // contentFlags is therefore always 6, and the first argument to emitContent evaluates to
        // 0.
        val contentFlags = ((((modifierFlags shl 3) and 0x70) shl 9) and 0x1c00) or 6
        // Checked once here and reused for all four node kinds below. Emitting a layout node under
        // any other applier type is reported through invalidApplier.
        val hasApplier = impl.applier is NodeApplier
        if (!hasApplier) {
            ComposeErrors.invalidApplier()
        }
        // On first composition a fresh node is created. On recomposition the existing node at this
        // slot is reused, and its measure policy and locals are written again through f_2.f0.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeFactory)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        f_2.f0(impl, columnPolicy, setMeasurePolicy)
        val setLocalMap = NodeOps.setLocalMap
        f_2.f0(impl, columnLocals, setLocalMap)
        val setKeyHash = NodeOps.setKeyHash
        // The compound key hash is written only on insertion or when the remembered hash differs,
        // so an unchanged node does not get a redundant update.
        if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
            ComposeUtils.applyKeyHash(columnKeyHash, impl, columnKeyHash, setKeyHash)
        }
        CommonHelpers.emitContent(
            (contentFlags shr 3) and 0x70,
            columnContent,
            ComposeNodeScope(impl),
            impl,
            2058660585,
            -358563280,
        )
        val localDimens = DimensLocals.localDimens
        val rowDimens = impl.consume(localDimens) as Dimens
        // Closes the group opened under the key passed to emitContent. The same
        // consume-inside-a-group pattern recurs before each Dimens read.
        impl.end(false)
        val rowModifier = androidx.compose.foundation.layout.a_2.s(emptyModifier, rowDimens.spacingSmall, 0.0f, 2)
        val centerVertically = AlignmentDefaults.centerVertically
        impl.startReplaceableGroup(693286680)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, impl)
        impl.startReplaceableGroup(-1323940314)
        val rowKeyHash = impl.compoundKeyHash
        val rowLocals = impl.currentCompositionLocalMap
        val rowContent = androidx.compose.ui.layout.a_2.i(rowModifier)
        if (!hasApplier) {
            ComposeErrors.invalidApplier()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeFactory)
        } else {
            impl.useNode()
        }
        f_2.f0(impl, rowPolicy, setMeasurePolicy)
        f_2.f0(impl, rowLocals, setLocalMap)
        if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
            ComposeUtils.applyKeyHash(rowKeyHash, impl, rowKeyHash, setKeyHash)
        }
        CommonHelpers.emitContent(0, rowContent, ComposeNodeScope(impl), impl, 2058660585, -358563280)
        val overlapDimens = impl.consume(localDimens) as Dimens
        impl.end(false)
        // Negative spacing makes the intention chips overlap.
        val overlapArrangement = Arrangements.spacedBy(-overlapDimens.spacingSmall)
        impl.startReplaceableGroup(693286680)
        val chipsPolicy = RowPolicies.rowMeasurePolicy(overlapArrangement, AlignmentDefaults.top, impl)
        impl.startReplaceableGroup(-1323940314)
        val chipsKeyHash = impl.compoundKeyHash
        val chipsLocals = impl.currentCompositionLocalMap
        val chipsContent = androidx.compose.ui.layout.a_2.i(emptyModifier)
        if (!hasApplier) {
            ComposeErrors.invalidApplier()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeFactory)
        } else {
            impl.useNode()
        }
        f_2.f0(impl, chipsPolicy, setMeasurePolicy)
        f_2.f0(impl, chipsLocals, setLocalMap)
        if (impl.inserting || impl.rememberedValue() != chipsKeyHash) {
            ComposeUtils.applyKeyHash(chipsKeyHash, impl, chipsKeyHash, setKeyHash)
        }
        CommonHelpers.emitContent(0, chipsContent, ComposeNodeScope(impl), impl, 2058660585, 123450101)
        // One bordered circular box is emitted per intention. Every element must be a
        // DatingIntention or the cast throws.
        datingIntentions.forEachIndexed { index, item ->
            val intention = item as DatingIntention
            impl.startReplaceableGroup(-358563280)
            val itemLocalDimens = DimensLocals.localDimens
            val sizeDimens = impl.consume(itemLocalDimens) as Dimens
            impl.end(false)
            val sizedModifier = androidx.compose.foundation.layout.e_2.n(emptyModifier, sizeDimens.chipSize)
            // Earlier chips are drawn above later ones.
            val zIndex = (datingIntentions.size - index).toFloat()
            val layeredModifier = sizedModifier.then(ZIndexElement(zIndex))
            val circle = Shapes.circle
            val backgroundModifier =
                androidx.compose.foundation.a_2.f(
                    androidx.compose.ui.draw.a_2.b(layeredModifier, circle),
                    ThemeColors.surface(impl),
                )
            impl.startReplaceableGroup(-358563280)
            val borderDimens = impl.consume(itemLocalDimens) as Dimens
            impl.end(false)
            val borderedModifier =
                androidx.compose.foundation.a_2.g(
                    backgroundModifier,
                    borderDimens.borderWidth,
                    ThemeColors.outline(impl, 0).border,
                    circle,
                )
            // The box uses top-start alignment and no minimum-size propagation. Its children
            // receive the circle-clipped surface background and the outline border built above.
            val boxPolicy = ComposeUtils.boxPolicy(impl, 733328855, AlignmentDefaults.topStart, false, impl, -1323940314)
            val boxKeyHash = impl.compoundKeyHash
            val boxLocals = impl.currentCompositionLocalMap
            val boxFactory = NodeOps.nodeFactory
            val boxContent = androidx.compose.ui.layout.a_2.i(borderedModifier)
            if (!hasApplier) {
                ComposeErrors.invalidApplier()
            }
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(boxFactory)
            } else {
                impl.useNode()
            }
            f_2.f0(impl, boxPolicy, NodeOps.setMeasurePolicy)
            f_2.f0(impl, boxLocals, NodeOps.setLocalMap)
            val boxSetKeyHash = NodeOps.setKeyHash
            if (impl.inserting || impl.rememberedValue() != boxKeyHash) {
                ComposeUtils.applyKeyHash(boxKeyHash, impl, boxKeyHash, boxSetKeyHash)
            }
            ComposeUtils.emitChildren(0, boxContent, ComposeNodeScope(impl), impl, 2058660585)
            // The label is shown with all styling left at TextComponent's defaults.
            TextComponent.text(
                intention.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0,
                131070,
            )
            // Closes the box node and its groups, once per intention.
            ComposeUtils.endNodeGroups(impl, false, true, false, false)
        }
        // Closes the chips row opened before the loop.
        ComposeUtils.endNodeGroups(impl, false, false, true, false)
        impl.end(false)
        val textModifier =
            androidx.compose.foundation.layout.a_2.u(
                androidx.compose.foundation.layout.e_2.g(emptyModifier),
                UiHelpers.spacing(impl).medium,
                0.0f,
                0.0f,
                0.0f,
                14,
            )
        val textStyle = TextStyles.resolve(UiHelpers.typography(impl), impl)
        // Shifting changed right by 6 moves the text parameter's change bits, 7 to 9, into slot
        // bits 1 to 3. That matches text as TextComponent's first parameter.
        TextComponent.text(
            text, textModifier, ThemeColors.palette(impl, 0).secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, textStyle, impl, (changed shr 6) and 0xe, 0, 65528,
        )
        ComposeUtils.endNodeGroups(impl, false, true, false, false)
        val dividerModifier = androidx.compose.foundation.layout.e_2.g(emptyModifier)
        val topPadding = UiHelpers.spacing(impl).large
        f_2.c(
            androidx.compose.foundation.layout.a_2.u(
                dividerModifier,
                UiHelpers.spacing(impl).large,
                topPadding,
                UiHelpers.spacing(impl).large,
                0.0f,
                8,
            ),
            true,
            impl,
            48,
            0,
        )
        // These four ends close the outer row and column groups. Start and end calls must stay
        // exactly balanced, or the composer's slot table becomes corrupt.
        impl.end(false)
        impl.end(true)
        impl.end(false)
        impl.end(false)
        // The restart block captures the already resolved modifier along with the original changed
        // and defaults values.
        impl.endRestartGroup()?.block = h10.c_2(resolvedModifier, datingIntentions, text, changed, defaults, 0)
    }

    /**
     * Composable search row. A field that takes all remaining width sits inside a row whose height
     * comes from Dimens.searchFieldHeight. The query and its change callback are also handed to
     * the trailing slot.
     */
    @JvmStatic
    fun c(
        modifier: UiModifier?,
        query: InputEvent2,
        placeholder: String,
        onQueryChanged: Function1<*, *>,
        composer: Composer?,
        changed: Int,
        defaults: Int,
    ) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(1762822225)
        val modifierDefault = defaults and 1
        var resolvedModifier = modifier
        var dirty: Int
        // Each parameter owns three bits starting at bit 1: modifier 1–3, query 4–6, placeholder
        // 7–9, onQueryChanged 10–12. In each slot 2 means same and 4 means different, and
        // defaulted parameters are marked with both bits.
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (impl.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (impl.changed(query)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (impl.changed(placeholder)) 256 else 128)
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (impl.changedInstance(onQueryChanged)) 2048 else 1024)
        }
        // The mask keeps the force bit 0 plus the low and high bit of each slot. 1170 equals
        // 2+16+128+1024, meaning all four are the same and nothing is forced. A changed query
        // contributes 32 instead of 16, giving 1154, so the body runs.
        if ((dirty and 0x16db) == 1170 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val emptyModifier = EmptyModifier
            // The default is substituted only on the executing path. On a skip, resolvedModifier
            // keeps the caller's value for the restart block.
            if (modifierDefault != 0) {
                resolvedModifier = emptyModifier
            }
            val fillModifier = androidx.compose.foundation.layout.e_2.g(resolvedModifier)
            impl.startReplaceableGroup(-358563280)
            val localDimens = DimensLocals.localDimens
            val heightDimens = impl.consume(localDimens) as Dimens
            impl.end(false)
            val sizedModifier = androidx.compose.foundation.layout.e_2.h(fillModifier, heightDimens.searchFieldHeight)
            val centerVertically = AlignmentDefaults.centerVertically
            impl.startReplaceableGroup(-358563280)
            val spacingDimens = impl.consume(localDimens) as Dimens
            impl.end(false)
            val arrangement = Arrangements.spacedBy(spacingDimens.spacingMedium)
            impl.startReplaceableGroup(693286680)
            val rowPolicy = RowPolicies.rowMeasurePolicy(arrangement, centerVertically, impl)
            impl.startReplaceableGroup(-1323940314)
            val keyHash = impl.compoundKeyHash
            val locals = impl.currentCompositionLocalMap
            val nodeFactory = NodeOps.nodeFactory
            val content = androidx.compose.ui.layout.a_2.i(sizedModifier)
            if (impl.applier !is NodeApplier) {
                ComposeErrors.invalidApplier()
            }
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            f_2.f0(impl, rowPolicy, NodeOps.setMeasurePolicy)
            f_2.f0(impl, locals, NodeOps.setLocalMap)
            val setKeyHash = NodeOps.setKeyHash
            if (impl.inserting || impl.rememberedValue() != keyHash) {
                ComposeUtils.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
            }
            ComposeUtils.emitChildren(0, content, ComposeNodeScope(impl), impl, 2058660585)
            val rowScope = RowScopeInstance
            // Weight 1 with fill lets the field take all row width left over after the spacing,
            // with no trailing siblings.
            val fieldModifier = rowScope.weight(emptyModifier, 1.0f, true)
            val circle = Shapes.circle
            val textColor = ThemeColors.palette(impl, 6).base
            val accentColor = ThemeColors.palette(impl, 6).accent
            val leadingIcon = SearchFieldSlots.leadingIcon
            val trailingIcon =
                ComposeErrors.composableLambda(impl, 523653414, t0.i_2(rowScope, query, onQueryChanged, 8))
            // Shifting by 3 moves each slot up one parameter position: query (bits 4–6) becomes
            // 0x380, searchField's third parameter, and placeholder becomes 0x1c00, its fourth.
            // onQueryChanged shifted by 12 lands on bits 22–24, the eighth parameter; 0x30 marks
            // the constant second argument.
            val shifted = dirty shl 3
            UiHelpers.searchField(
                fieldModifier, true, query, placeholder, circle, null, null, onQueryChanged, null, null, null, true, 0,
                textColor, accentColor, null, false, false, null, leadingIcon, trailingIcon, impl,
                (shifted and 0x1c00) or ((shifted and 0x380) or 0x30) or ((dirty shl 12) and 0x1c00000),
                805306416, 6, 497504,
            )
            ComposeUtils.endNodeGroups(impl, false, true, false, false)
        }
        impl.endRestartGroup()?.block = d0_2(resolvedModifier, query, placeholder, onQueryChanged, changed, defaults, 8)
    }

    /**
     * Builds a rectangle whose four corners all get the same radius, made from the x and y
     * components of the packed radius value. y() returns true for the result exactly when those
     * two components are equal.
     */
    @JvmStatic
    fun d(left: Float, top: Float, right: Float, bottom: Float, radius: Long): CornerRadii {
        val corner = io.ktor.utils.io.d0_2.k(CornerRadiusOps.x(radius), CornerRadiusOps.y(radius))
        return CornerRadii(left, top, right, bottom, corner, corner, corner, corner)
    }

    /**
     * Composable column. It holds a list-like block, padded by spacingMedium on every side and
     * spaced by spacingMedium, whose content is built from the selected chips and the selection
     * callback. Below it comes a full-width element in the palette's base color. There is no skip
     * check.
     */
    @JvmStatic
    fun e(selectedChips: Set<*>, onChipSelected: Function1<*, *>, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-248524621)
        impl.startReplaceableGroup(-483455358)
        val emptyModifier = EmptyModifier
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, AlignmentDefaults.start, impl)
        impl.startReplaceableGroup(-1323940314)
        val keyHash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val nodeFactory = NodeOps.nodeFactory
        val content = androidx.compose.ui.layout.a_2.i(emptyModifier)
        if (impl.applier !is NodeApplier) {
            ComposeErrors.invalidApplier()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeFactory)
        } else {
            impl.useNode()
        }
        f_2.f0(impl, columnPolicy, NodeOps.setMeasurePolicy)
        f_2.f0(impl, locals, NodeOps.setLocalMap)
        val setKeyHash = NodeOps.setKeyHash
        if (impl.inserting || impl.rememberedValue() != keyHash) {
            ComposeUtils.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
        }
        CommonHelpers.emitContent(0, content, ComposeNodeScope(impl), impl, 2058660585, -358563280)
        val localDimens = DimensLocals.localDimens
        val paddingDimens = impl.consume(localDimens) as Dimens
        impl.end(false)
        val spacing = paddingDimens.spacingMedium
        // The same medium spacing is applied to all four sides.
        val padding = Insets(spacing, spacing, spacing, spacing)
        impl.startReplaceableGroup(-358563280)
        val arrangementDimens = impl.consume(localDimens) as Dimens
        impl.end(false)
        f_2.g(
            null, null, padding, false, Arrangements.spacedBy(arrangementDimens.spacingMedium), null, null, false,
            jz.c_2(5, selectedChips, onChipSelected), impl, 0, 235,
        )
        io.ktor.utils.io.d0_2.m(
            androidx.compose.foundation.layout.e_2.g(emptyModifier),
            ThemeColors.palette(impl, 0).base,
            0.0f,
            0.0f,
            impl,
            6,
            12,
        )
        // endContentGroups closes the column and returns the restart scope, whose block reruns
        // this method with the same chips and callback.
        CommonHelpers.endContentGroups(impl, false, true, false, false)?.block =
            w_2(selectedChips, onChipSelected, changed, 15)
    }

    /**
     * Composable that emits one subcompose layout node. It binds the node to the given state, the
     * parent composition context, the measure policy, the current locals and the materialized
     * modifier. Bit 2 of defaults, not bit 1, marks the omitted modifier, because it is the second
     * parameter.
     */
    @JvmStatic
    fun f(
        state: SubcomposeState,
        modifier: UiModifier?,
        measurePolicy: Function2<*, *, *>,
        composer: Composer?,
        changed: Int,
        defaults: Int,
    ) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-511989831)
        val resolvedModifier = if ((defaults and 2) != 0) EmptyModifier else modifier
        val keyHash = impl.compoundKeyHash
        // The composition context is remembered so that subcompositions created by the state can
        // link to this composition's locals and invalidations.
        val parentContext = ComposeErrors.rememberCompositionContext(impl)
        val materialized = ModifierMaterializer.materialize(impl, resolvedModifier)
        val locals = impl.currentCompositionLocalMap
        val nodeConstructor = ComposeFactory.nodeConstructor
        impl.startReplaceableGroup(1405779621)
        if (impl.applier !is NodeApplier) {
            ComposeErrors.invalidApplier()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            // The node constructor is wrapped by e1_2 before createNode and is used only when
            // inserting.
            impl.createNode(e1_2(nodeConstructor, 5))
        } else {
            impl.useNode()
        }
        // The state, context and policy go through the state's own setters. Locals, modifier and
        // key hash use the shared node setters.
        f_2.f0(impl, state, state.rootSetter)
        f_2.f0(impl, parentContext, state.contextSetter)
        f_2.f0(impl, measurePolicy, state.policySetter)
        f_2.f0(impl, locals, NodeOps.setLocalMap)
        f_2.f0(impl, materialized, NodeOps.setModifier)
        val setKeyHash = NodeOps.setKeyHash
        if (impl.inserting || impl.rememberedValue() != keyHash) {
            ComposeUtils.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
        }
        // end(true) closes the node itself; end(false) closes the replaceable group 1405779621.
        impl.end(true)
        impl.end(false)
        if (!impl.skipping) {
            // Registered only when the composer is not skipping, so the state callback runs after
            // a composition that actually executed.
            EffectUtils.sideEffect(n0.k0_2(state, 23), impl)
        }
        impl.endRestartGroup()?.block = ComposeLambda(state, resolvedModifier, measurePolicy, changed, defaults, 7)
    }

    /**
     * Composable wrapper around f. It remembers one SubcomposeState per call site and forwards the
     * resolved modifier and measure policy to f.
     */
    @JvmStatic
    fun g(modifier: UiModifier?, measurePolicy: Function2<*, *, *>, composer: Composer?, changed: Int, defaults: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-1298353104)
        val modifierDefault = defaults and 1
        var dirty: Int
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (impl.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (impl.changedInstance(measurePolicy)) 32 else 16)
        }
        val resolvedModifier: UiModifier?
        if ((dirty and 0x5b) == 18 && impl.skipping) {
            impl.skipToGroupEnd()
            resolvedModifier = modifier
        } else {
            resolvedModifier = if (modifierDefault != 0) EmptyModifier else modifier
            impl.startReplaceableGroup(-492369756)
            var remembered = impl.rememberedValue()
            // The EMPTY marker appears only on first composition, so the state is created once and
            // kept across recompositions.
            if (remembered === ComposerMarkers.EMPTY) {
                remembered = SubcomposeState(AlignmentDefaults.reusePolicy)
                impl.updateRememberedValue(remembered)
            }
            impl.end(false)
            val state = remembered as SubcomposeState
            val shifted = dirty shl 3
            // Shifting by 3 maps the modifier slot to f's second parameter (0x70) and the measure
            // policy to its third (0x380). 8 marks the state slot, and 0 defaults is passed
            // because the modifier is already resolved.
            f(state, resolvedModifier, measurePolicy, impl, (shifted and 0x70) or 8 or (shifted and 0x380), 0)
        }
        impl.endRestartGroup()?.block = n0_2(resolvedModifier, measurePolicy, changed, defaults, 1)
    }

    /**
     * Composable modal sheet for a user id. It resolves its optional callbacks, pulls a localizer
     * from the Koin root scope, and remembers a coroutine scope and the dismiss callback. The
     * sheet content gets the screen height, sheet state and Android context.
     */
    @JvmStatic
    fun h(
        userId: String,
        modifier: UiModifier?,
        onAction: Function0<*>?,
        onDismiss: Function0<*>?,
        onResult: Function1<*, *>?,
        composer: Composer?,
        changed: Int,
        defaults: Int,
    ) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-988310393)
        var dirty: Int
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (impl.changed(userId)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val modifierDefault = defaults and 2
        var resolvedModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
        }
        val actionDefault = defaults and 4
        if (actionDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (impl.changedInstance(onAction)) 256 else 128)
        }
        val dismissDefault = defaults and 8
        var dismiss = onDismiss
        if (dismissDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (impl.changedInstance(onDismiss)) 2048 else 1024)
        }
        val resultDefault = defaults and 0x10
        if (resultDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (impl.changedInstance(onResult)) 16384 else 8192)
        }
        val action: Function0<*>?
        val result: Function1<*, *>?
        if ((0xb6db and dirty) == 9362 && impl.skipping) {
            impl.skipToGroupEnd()
            action = onAction
            result = onResult
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = EmptyModifier
            }
            // Defaulted callbacks are replaced by the objects in r10.h_2, r10.i_2 and r10.j_2 only
            // when the body runs.
            val resolvedAction = if (actionDefault != 0) r10.h_2.a else onAction
            if (dismissDefault != 0) {
                dismiss = r10.i_2.a
            }
            val resolvedResult = if (resultDefault != 0) r10.j_2.a else onResult
            // The provider is fetched from the root scope and cast to StringProviderImpl. Any
            // other registered implementation fails with ClassCastException.
            val localizer =
                (KoinAccess.currentApp(impl).koin.rootScope.get(null, StringProvider::class, null)
                    as StringProvider as StringProviderImpl).localizer()
            val sheetState = MiscHelpers.rememberSheetState(true, impl, 6, 2)
            val screenHeightDp = (impl.consume(AndroidLocals.configuration) as Configuration).screenHeightDp
            // The coroutine scope is created on first composition only and kept inside a
            // remembered holder, so later recompositions reuse the same scope. Both following
            // end(false) calls close the groups started here.
            val rememberedScope = ComposeUtils.startRememberGroups(impl, 773894976, -492369756)
            val empty = ComposerMarkers.EMPTY
            val scopeHolder =
                if (rememberedScope === empty) {
                    CommonHelpers.rememberScopeHolder(EffectUtils.createCoroutineScope(EmptyCoroutineContext, impl), impl)
                } else {
                    rememberedScope
                }
            impl.end(false)
            val coroutineScope = (scopeHolder as CoroutineScopeHolder).coroutineScope
            impl.end(false)
            val context = impl.consume(AndroidLocals.context) as Context
            val transparentColor = ColorValues.transparent
            impl.startReplaceableGroup(-726526393)
            val backgroundColor = ResourceColors.colorOf(ColorsRes.sheetBackground, impl)
            impl.end(false)
            impl.startReplaceableGroup(1599550002)
            // Only a slot value of exactly 2048, meaning different, rebuilds the callback. A
            // defaulted dismiss marks 0xc00 and reuses the remembered one after the first
            // composition.
            val dismissChanged = (dirty and 0x1c00) == 2048
            val rememberedDismiss = impl.rememberedValue()
            val dismissRequest =
                (if (dismissChanged || rememberedDismiss === empty) {
                    ComposeUtils.rememberCallback(dismiss, 16, impl)
                } else {
                    rememberedDismiss
                }) as Function0<*>
            impl.end(false)
            action = resolvedAction
            result = resolvedResult
            // (dirty and 0x70) passes the modifier's change bits straight through, because the
            // modifier is modalSheet's second parameter as well.
            MiscHelpers.modalSheet(
                dismissRequest, resolvedModifier, sheetState, 0.0f, null, transparentColor, backgroundColor, 0.0f, 0L,
                null, null, null,
                ComposeErrors.composableLambda(
                    impl,
                    -275700572,
                    r10.o_2(screenHeightDp, localizer, action, userId, result, coroutineScope, sheetState, context),
                ),
                impl, (dirty and 0x70) or 0x30030000, 384, 3480,
            )
        }
        // The restart block receives the resolved callbacks on the executing path. After a skip it
        // receives the caller's originals.
        impl.endRestartGroup()?.block =
            TransitionComposableLambda(userId, resolvedModifier, action, dismiss, result, changed, defaults, 13)
    }

    /**
     * Suspending AWS Polly error handler that always throws. It buffers the response body,
     * rebuilds the call around a readable error response, parses the error code and message, then
     * throws either a code-specific exception or a generic PollyException.
     */
    @JvmStatic
    suspend fun i(context: ExecutionContext, call: HttpCall): Nothing {
        val payload = d_2.N(call.response.body) as ByteArray
        val response = MiscHelpers.readErrorResponse(call.response, payload)
        val wrappedCall = HttpCall.withResponse(call, response)
        val errorDetails =
            try {
                ErrorParser.parse(call.response.headers, payload)
            } catch (ex: Exception) {
                val pollyException = PollyException(ex)
                MiscHelpers.attachErrorMetadata(pollyException, wrappedCall.response, null)
                throw pollyException
            }
        // Three known codes get dedicated deserializers. Any other code, including a missing one,
        // becomes a generic PollyException that carries the parsed message.
        val exception =
            when (errorDetails.code) {
                "InvalidTaskIdException" ->
                    TaskErrorDeserializer(20).deserialize(context, wrappedCall) as PollyException
                "ServiceFailureException" ->
                    ServiceErrorDeserializer(0).deserialize(context, wrappedCall) as PollyException
                "SynthesisTaskNotFoundException" ->
                    ServiceErrorDeserializer(3).deserialize(context, wrappedCall) as PollyException
                else -> PollyException(errorDetails.message)
            }
        // Metadata is attached to both the dedicated and the generic exceptions before they are
        // thrown.
        MiscHelpers.attachErrorMetadata(exception, response, errorDetails)
        throw exception
    }

    // Pins the edges of a MATCH_PARENT widget to the bounds of its container.
    @JvmStatic
    fun j(container: WidgetContainer, system: SolverSystem, widget: Widget) {
        // Both resolutions reset to -1 and become 2 only for an axis that this method fixes. An
        // axis whose container behaviour is WRAP_CONTENT, or whose widget behaviour is not
        // MATCH_PARENT, is left untouched.
        widget.horizontalResolution = -1
        widget.verticalResolution = -1
        val parentHorizontal = container.mListDimensionBehaviors[0]
        val wrapContent = DimensionBehaviour.WRAP_CONTENT
        val behaviours = widget.mListDimensionBehaviors
        if (parentHorizontal != wrapContent && behaviours[0] == DimensionBehaviour.MATCH_PARENT) {
            val left = widget.mLeft
            val leftMargin = left.mMargin
            val containerWidth = container.width
            val right = widget.mRight
            val rightPosition = containerWidth - right.mMargin
            left.mSolverVariable = system.createObjectVariable(left)
            right.mSolverVariable = system.createObjectVariable(right)
            system.addEquality(left.mSolverVariable, leftMargin)
            system.addEquality(right.mSolverVariable, rightPosition)
            widget.horizontalResolution = 2
            widget.mX = leftMargin
            // Container width 400 with margins 16 and 24 gives a right edge at 376, mX 16 and
            // width 360. With a minWidth of 380, the width becomes 380 while the right edge
            // equation stays at 376.
            widget.mWidth = rightPosition - leftMargin
            val width = widget.mWidth
            val minWidth = widget.mMinWidth
            if (width < minWidth) {
                widget.mWidth = minWidth
            }
        }
        if (container.mListDimensionBehaviors[1] != wrapContent && behaviours[1] == DimensionBehaviour.MATCH_PARENT) {
            val top = widget.mTop
            val topMargin = top.mMargin
            val containerHeight = container.height
            val bottom = widget.mBottom
            val bottomPosition = containerHeight - bottom.mMargin
            top.mSolverVariable = system.createObjectVariable(top)
            bottom.mSolverVariable = system.createObjectVariable(bottom)
            system.addEquality(top.mSolverVariable, topMargin)
            system.addEquality(bottom.mSolverVariable, bottomPosition)
            // The baseline is pinned at topMargin plus the baseline distance when that distance is
            // positive, or when visibility equals 8.
            if (widget.mBaselineDistance > 0 || widget.mVisibility == 8) {
                val baseline = widget.mBaseline
                baseline.mSolverVariable = system.createObjectVariable(baseline)
                system.addEquality(baseline.mSolverVariable, widget.mBaselineDistance + topMargin)
            }
            widget.verticalResolution = 2
            widget.mY = topMargin
            widget.mHeight = bottomPosition - topMargin
            val height = widget.mHeight
            val minHeight = widget.mMinHeight
            if (height < minHeight) {
                widget.mHeight = minHeight
            }
        }
    }

    // Expands type parameters and inline classes; returns null when a classifier repeats.
    @JvmStatic
    fun l(type: TypeMarker, visited: HashSet<Any?>): TypeMarker? {
        // The visited set is keyed by type constructor and entries are never removed. A
        // constructor reached a second time, whether through a recursive bound or on another path,
        // yields null.
        val typeSystem = TypeSystemContext
        val constructor = typeSystem.typeConstructor(type)
        if (!visited.add(constructor)) {
            return null
        }
        val typeParameter = TypeChecks.typeParameterOf(constructor)
        // For a type parameter, the result is its expanded upper bound with the parameter's
        // nullability carried over.
        if (typeParameter != null) {
            val upperBound = TypeChecks.upperBoundOf(typeParameter)
            val expanded = l(upperBound, visited) ?: return null
            val boundIsInlineOrPrimitive =
                TypeChecks.isInlineClass(typeSystem.typeConstructor(upperBound)) ||
                    (upperBound is SimpleTypeMarker && TypeChecks.isPrimitive(upperBound))
            // With a nullable T and T's bound being a primitive such as Int, this returns the
            // bound made nullable, like Int?, rather than the expanded type.
            if (expanded is SimpleTypeMarker && TypeChecks.isPrimitive(expanded) && TypeChecks.isNullable(type) &&
                boundIsInlineOrPrimitive
            ) {
                return typeSystem.makeNullable(upperBound)
            }
            // isMarkedNullable looks only at an explicit question mark on the type. A non-nullable
            // expansion gains nullability only in that case.
            if (!TypeChecks.isNullable(expanded) && typeSystem.isMarkedNullable(type)) {
                return typeSystem.makeNullable(expanded)
            }
            return expanded
        } else {
            // Types that are neither parameters nor inline classes come back unchanged.
            if (!TypeChecks.isInlineClass(constructor)) {
                return type
            }
            val underlying = TypeChecks.underlyingTypeOf(type) ?: return null
            val expanded = l(underlying, visited) ?: return null
            // A nullable inline class keeps its own type when its expansion is already nullable or
            // primitive. Otherwise the expansion is made nullable.
            if (TypeChecks.isNullable(type)) {
                if (TypeChecks.isNullable(expanded) ||
                    expanded is SimpleTypeMarker && TypeChecks.isPrimitive(expanded)
                ) {
                    return type
                }
                return typeSystem.makeNullable(expanded)
            }
            return expanded
        }
    }

    /**
     * Assembles a preferences data-store delegate. The file producer is wrapped by e1_2, and the
     * migrations run through a single initializer task. The given coroutine scope is passed to the
     * FileHolder.
     */
    @JvmStatic
    fun o(
        corruptionHandler: CorruptionHandler?,
        migrations: List<*>,
        scope: CoroutineScope,
        produceFile: DeferredAction,
    ): PreferencesDataStoreDelegate {
        val fileProducer = e1_2(produceFile, 8)
        val handler =
            corruptionHandler ?: NoOpCorruptionHandler()
        // All migrations share one MigrationInitializer, which is the only init task.
        val initTasks = ListFactory.listOf(MigrationInitializer(migrations, null))
        return PreferencesDataStoreDelegate(FileHolder(fileProducer, initTasks, handler, scope))
    }

    /**
     * Reads a facial landmark struct with the fields Type, X and Y into a builder and returns a
     * FacialFeature built from it. Fields absent from the input keep the builder's initial values.
     */
    @JvmStatic
    fun p(deserializer: Deserializer): FacialFeature {
        val builder = StructBuilder(24, 0)
        val typeField = FieldDescriptor(FieldKind.STRING, SerialName("Type"))
        val floatKind = FieldKind.FLOAT
        val xField = FieldDescriptor(floatKind, SerialName("X"))
        val yField = FieldDescriptor(floatKind, SerialName("Y"))
        val iterator =
            SerdeHelpers.deserializeStruct(SerdeHelpers.objectDescriptor(18, typeField, xField, yField), deserializer)
        while (true) {
            // A null index ends the struct. Any index that is not one of the three known fields is
            // skipped, so unknown fields are tolerated.
            val index = iterator.findNextFieldIndex()
            when {
                index == typeField.index -> builder.type = UiHelpers.landmarkTypeOf(iterator.deserializeString())
                index == xField.index -> builder.x = iterator.deserializeFloat()
                index == yField.index -> builder.y = iterator.deserializeFloat()
                index != null -> iterator.skipValue()
                else -> return FacialFeature(builder)
            }
        }
    }

    /**
     * Reads a composition local from a map. A present key returns the value of its stored state,
     * or null if that state is null. An absent key falls back to the key's default value holder.
     */
    @JvmStatic
    fun C(map: LocalMap, key: LocalKey): Any? {
        return if (map.containsKey(key)) {
            (map.get(key) as ComposeNodeState?)?.value
        } else {
            key.defaultValueHolder.value
        }
    }

    /**
     * Builds a new persistent map holding only the provided locals that apply. Each value is
     * computed from the provided value and that local's state in the previous map, so
     * updatedStateOf can reuse the earlier state.
     */
    @JvmStatic
    fun G(values: Array<ProvidedLocal>, parentScope: LocalMap, previous: LocalMap): PersistentLocalMap {
        val builder = PersistentLocalMapBuilder(PersistentLocalMap.EMPTY)
        for (provided in values) {
            val local = provided.local as ProvidableLocal
            // A local already in the parent scope is included only when the provision can
            // override. Otherwise it is left out of the result entirely.
            if (provided.canOverride || !parentScope.containsKey(local)) {
                builder.put(local, local.updatedStateOf(previous.get(local) as ComposeNodeState?, provided.value))
            }
        }
        return builder.build()
    }

    /**
     * Null and empty strings both throw IllegalArgumentException naming the argument.
     */
    @JvmStatic
    fun B(s: String?, name: String) {
        if (s.isNullOrEmpty()) {
            throw IllegalArgumentException("Argument '$name' cannot be null or empty")
        }
    }

    /**
     * Validates a container whose error messages always name it 'requests', whatever the caller
     * passes.
     */
    @JvmStatic
    fun A(container: Collection<*>) {
        for (element in container) {
            if (element == null) {
                throw NullPointerException("Container 'requests' cannot contain null values")
            }
        }
        // The null scan runs first, so a container that has nulls throws NullPointerException. An
        // empty container passes the loop and then throws IllegalArgumentException.
        if (container.isEmpty()) {
            throw IllegalArgumentException("Container 'requests' cannot be empty")
        }
    }

    /**
     * Throws the Facebook SDK's not-initialized exception whenever AppState reports that
     * initialization has not happened.
     */
    @JvmStatic
    fun D() {
        if (!AppState.isInitialized()) {
            throw FacebookSdkNotInitializedException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.")
        }
    }

    /**
     * Returns the UTF-8 byte length, or 0 for null. "a" gives 1 and "é" gives 2, so the result can
     * exceed the character count.
     */
    @JvmStatic
    fun H(s: String?): Int {
        if (s == null) {
            return 0
        }
        try {
            val bytes = s.toByteArray(charset("UTF-8"))
            return bytes.size
        } catch (ex: UnsupportedEncodingException) {
            throw RuntimeException()
        }
    }

    /**
     * Decodes UTF-8 bytes, passing null through. Standard decoding replaces malformed sequences
     * rather than failing.
     */
    @JvmStatic
    fun m(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        }
        try {
            return String(bytes, charset("UTF-8"))
        } catch (ex: UnsupportedEncodingException) {
            throw Error(ex)
        }
    }

    /**
     * Encodes to UTF-8, passing null through.
     */
    @JvmStatic
    fun n(s: String?): ByteArray? {
        if (s == null) {
            return null
        }
        try {
            return s.toByteArray(charset("UTF-8"))
        } catch (ex: UnsupportedEncodingException) {
            throw Error(ex)
        }
    }

    /**
     * Checks how the redirect URI resolves as a browsable VIEW intent. The result is true only
     * when at least one activity matches and every match is com.facebook.CustomTabActivity in this
     * app's own package.
     */
    @JvmStatic
    fun w(context: Context, redirectURI: String): Boolean {
        val packageManager = context.packageManager
        val resolveInfos =
            packageManager?.queryIntentActivities(
                Intent("android.intent.action.VIEW").apply {
                    addCategory("android.intent.category.DEFAULT")
                    addCategory("android.intent.category.BROWSABLE")
                    data = Uri.parse(redirectURI)
                },
                64,
            )

        var found = false
        if (resolveInfos != null) {
            for (info in resolveInfos) {
                // A single matching activity with another name or from another package makes the
                // whole check false.
                if (info.activityInfo.name != "com.facebook.CustomTabActivity" ||
                    info.activityInfo.packageName != context.packageName
                ) {
                    return false
                }
                found = true
            }
        }
        // No matching activity, or a null package manager, leaves found false.
        return found
    }

    /**
     * Reports whether app tracing is on. Trace.isEnabled is tried first. If that method or class
     * is missing at runtime, the method falls back to a reflective isTagEnabled call using the
     * cached tag in a and the method in b.
     */
    @JvmStatic
    fun x(): Boolean {
        try {
            // b stays null until reflection has succeeded, so after a successful lookup later
            // calls skip isEnabled and go straight to the cached method.
            if (b == null) {
                return Trace.isEnabled()
            }
        } catch (ignored: NoSuchMethodError) {
        } catch (ignored: NoClassDefFoundError) {
        }

        var sdk14 = false
        try {
            // If the field or method lookup fails, b stays null, and the next call tries both
            // steps again.
            if (b == null) {
                a = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                b = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
            }
            sdk14 = b!!.invoke(null, a) as Boolean
        } catch (ex: Exception) {
            // Exceptions thrown inside isTagEnabled itself are rethrown: runtime exceptions as
            // they are, others wrapped in RuntimeException.
            if (ex is InvocationTargetException) {
                val cause = ex.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            // Lookup and access failures are only logged at verbose level, and the method returns
            // false.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", ex)
        }

        return sdk14
    }

    /**
     * Returns the size of the list returned by elements().
     */
    @JvmStatic
    fun s(group: ElementGroup): Int {
        return group.elements().size
    }

    /**
     * Produces a user-facing error message. It throws IllegalStateException when Koin has not been
     * started, and it requires the root scope's StringProvider to be a StringProviderImpl.
     */
    @JvmStatic
    fun t(error: Throwable): String? {
        val app = KoinHolder.app ?: throw IllegalStateException("KoinApplication has not been started")
        val provider =
            app
                .koin
                .rootScope
                .get(
                    null,
                    StringProvider::class,
                    null,
                ) as StringProvider
        // These two exception types show their own message and fall back to the generic string
        // only when the message is null. Every other error is looked up through u().
        return if (error is UnhandledApiException || error is TemporarilySuspendedException) {
            error.message ?: (provider as StringProviderImpl).localizer().getString(Strings.errorGeneric)
        } else {
            (provider as StringProviderImpl).localizer().getString(u(error))
        }
    }

    /**
     * Maps an exception type to a string resource, checking the types in order so that the first
     * match wins. Unlisted types, including the two that t() handles itself, map to the generic
     * error.
     */
    @JvmStatic
    fun u(error: Throwable): TextResource {
        val resource =
            when (error) {
                is ImageToSmallException -> Strings.errorImageTooSmall
                is NetworkException.DeviceOfflineException -> Strings.errorDeviceOffline
                is NetworkException.NetworkApiException -> Strings.errorNetwork
                is AlreadyUnmatchedException -> Strings.errorAlreadyUnmatched
                is PhotoModerationException -> Strings.errorPhotoModeration
                is BioModerationException -> Strings.errorBioModeration
                is NameModerationException -> Strings.errorNameModeration
                is InvalidPhoneNumberException -> Strings.errorInvalidPhoneNumber
                is PhoneNumberIsBannedException -> Strings.errorPhoneNumberBanned
                is InvitationLinkExpiredException -> Strings.errorInvitationLinkExpired
                is InvitationLinkInvalidException -> Strings.errorInvitationLinkInvalid
                is PartneringWithYurselfNotAllowedException -> Strings.errorSelfPartnering
                is SwipeLimitExceededException -> Strings.errorSwipeLimit
                is NotSupportedImageException -> Strings.errorUnsupportedImage
                is MissingLocationException -> Strings.errorMissingLocation
                is MegaLikeLimitExceededException -> Strings.errorMegaLikeLimit
                else -> Strings.errorGeneric
            }
        return resource
    }

    /**
     * True only when all eight radius components equal the top-left x component, so every corner
     * is circular and all corners share that radius. A d() result with radius x 8 and y 8 passes;
     * x 8 with y 4 fails.
     */
    @JvmStatic
    fun y(rect: CornerRadii): Boolean {
        return CornerRadiusOps.x(rect.topLeftRadius) == CornerRadiusOps.y(rect.topLeftRadius) &&
            CornerRadiusOps.x(rect.topLeftRadius) == CornerRadiusOps.x(rect.topRightRadius) &&
            CornerRadiusOps.x(rect.topLeftRadius) == CornerRadiusOps.y(rect.topRightRadius) &&
            CornerRadiusOps.x(rect.topLeftRadius) == CornerRadiusOps.x(rect.bottomRightRadius) &&
            CornerRadiusOps.x(rect.topLeftRadius) == CornerRadiusOps.y(rect.bottomRightRadius) &&
            CornerRadiusOps.x(rect.topLeftRadius) == CornerRadiusOps.x(rect.bottomLeftRadius) &&
            CornerRadiusOps.x(rect.topLeftRadius) == CornerRadiusOps.y(rect.bottomLeftRadius)
    }
}
