/*
 * Collects static helpers in a companion object beside six abstract suspend operations that
 * subclasses supply. Several helpers feed others: z finds the span where C starts its walk; l and
 * K measure rectangles for directional focus, and k combines them to rank two candidates; J
 * screens continuation bytes for the UTF-8 decoders g, h and i; L maps types for p, which q wraps
 * into member signatures; Y formats prices for j; G supplies the frame clock that b0 and c0 wait
 * on. The only shared mutable state is the callbacks a, given to every factory from T, and the
 * reflective fields b, c and d, which w fills on its first call below API 29.
 */
package com.bumptech.glide

import alignment.Alignments
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import android.view.View
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.ViewModelStoreOwner
import appinfo.AppInfo
import bufferpool.BufferPools
import builders.DetailBuilder
import builtins.BuiltInNames
import builtins.BuiltIns
import buttons.Buttons
import buttonstyle.ButtonLabel
import bytepayloads.BytesPayload
import bytesources.ReadFileTask
import canvascompat.CanvasBarrierApi
import com.google.protobuf.InvalidProtocolBufferException
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreTransaction
import composeslots.Slots
import composesupport.ComposeSupport
import converters.Converters
import countries.CountryCode
import deserialization.Deserializer
import deserialization.SerialName
import descriptorimpl.ClassImpl
import descriptorimpl.FunctionImpl
import descriptorimpl.NamedImpl
import descriptorimpl.ValueParamImpl
import descriptors.AccessorNode
import descriptors.CallableMemberNode
import descriptors.CallableNode
import descriptors.ClassNode
import descriptors.ClassifierNode
import descriptors.ConstructorNode
import descriptors.TypeParamNode
import descriptorutils.DescriptorUtil
import designutil.DesignFunctions
import designutil.TextSlot
import app.dating.Desire
import factorypools.PooledObjectFactory
import framecallbacks.MillisCallback
import geometry.Bounds
import geometry.Offsets
import geometry.Sizes
import gestures.GestureHandler
import gestures.GestureState
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jvmtypes.JvmTypeDescriptor
import jvmtypes.MappingModes
import koinaccess.KoinAccess
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import app.ui.layout.Arrangements
import app.ui.layout.ColumnPolicies
import layouts.RowPolicies
import localization.SharedStrings
import mappingfactory.JvmTypeFactory
import material.ScaffoldLayout
import material.TextLabel
import measurement.RemovalRequest
import measurement.SourceRequest
import measurement.TriggerRequest
import modifiers.EmptyModifier
import modifiers.ModifierNode
import navigation.NavRestart
import screens.Navigator
import navigation.NavigatorLocals
import nodes.NodeOps
import payload.Payload
import payloads.ChannelPayload
import payloads.EmptyPayload
import payloads.FilePayload
import platform.AndroidLocals
import pointer.PointerInputs
import poolfactories.PoolFactory
import pools.PoolCallbacks
import poses.PoseReaders
import preferenceeffects.PreferencesEffect
import preferences.PreferencesUiState
import preferences.PreferencesViewModel
import preferencesui.ListContent
import preferencesui.PreferencesRestart
import preferencesui.TopBarContent
import readers.Readers
import rekognition.FaceDetail
import resolution.DescriptorChecks
import restarts.ContentRestart
import runtime.ComposerApi
import runtime.ComposerState
import runtime.Effects
import runtime.FrameClock
import runtime.NodeUpdater
import runtime.OutlinedCalls
import runtime.UiApplier
import scopes.ScopeAction
import screencontent.ScreenContent
import screendefaults.DefaultContent
import screens.FrameClockKeys
import screens.ScreenSupport
import screenslots.ScreenSlot
import serialization.FieldDescriptor
import serialization.FieldIterator
import serialization.ObjectDescriptor
import serialization.SerialKinds
import serialization.SerializedField
import serialization.StructSerializer
import settings.SettingsRestart
import settings.TitleRestart
import settingsui.SettingsRows
import sharedstrings.SharedStringsProvider
import sharedstrings.SharedStringsProviderImpl
import signatures.Signatures
import so.nymph.android.design_system.TextStyles
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.shared.resources.Images
import so.nymph.shared.resources.Strings
import stateflows.FlowCollectors
import subscriptions.EntitlementStatus
import subscriptions.EntitlementStatuses
import subscriptions.PackageInfo
import subscriptions.PriceInfo
import subscriptions.SubscriptionStatus
import substitution.SubstitutionFactory
import syncpools.SynchronizedPoolRef
import textalign.TextAlignValue
import textlayout.ParagraphSpan
import textlayout.TextRanges
import theme.ThemeValues
import typemapping.TypeMapper
import types.ConstructorSubstitution
import types.KotlinTypeRef
import types.ProjectionVariance
import types.StarSubstitution
import types.Substitution
import types.Substitutor
import types.TypeChecks
import types.TypeCtor
import visuals.Painters
import visuals.Transitions
import vmactions.ViewModelAction
import wrappers.ValueHolder
import actions.ContextAction

abstract class d_2 {
    companion object {
        /**
         * Reflective handle for the canvas reorder-barrier method. w fills it on its first call
         * below API 29, and it stays null when the lookup fails; w then skips the call through its
         * safe invocation.
         */
        @JvmField
        var b: Method? = null

        /**
         * Reflective handle for the canvas inorder-barrier method. It is filled by the same lookup
         * in w as b and stays null when that lookup fails.
         */
        @JvmField
        var c: Method? = null

        /**
         * Set by w once the reflective lookup has been attempted, whether or not it succeeded, so
         * a failed lookup is not repeated on later calls.
         */
        @JvmField
        var d = false

        /**
         * One PoolCallbacks instance that is handed to every PooledObjectFactory built in T, so
         * all of those pools report through the same callbacks object.
         */
        @JvmField
        val a = PoolCallbacks(16)

        // Binary search for the paragraph whose line range contains the given line index.
        @JvmStatic
        fun A(
            lineIndex: Int,
            paragraphs: ArrayList<ParagraphSpan>,
        ): Int {
            // The spans must be sorted by line range and must not overlap. A span counts as below
            // the target when it ends at or before lineIndex, and as above it when it starts after
            // it, so ranges are half-open. Example: spans over lines [0,3), [3,5) and [5,9) with
            // lineIndex 4 stop at mid 1 and return 1. lineIndex 10 ends with left at 3 and returns
            // -4, the insertion point 3 encoded as -(3+1), so a miss is always negative. An empty
            // list returns -1.
            var left = 0
            var right = paragraphs.size - 1
            while (left <= right) {
                // The unsigned shift halves the sum and still gives the right midpoint when left +
                // right passes Int.MAX_VALUE, where a signed shift would turn negative.
                val mid = (left + right) ushr 1
                val paragraph = paragraphs[mid]
                val comparisonResult =
                    when {
                        paragraph.startLineIndex > lineIndex -> 1
                        paragraph.endLineIndex <= lineIndex -> -1
                        else -> 0
                    }
                when {
                    comparisonResult < 0 -> {
                        left = mid + 1
                    }

                    comparisonResult > 0 -> {
                        right = mid - 1
                    }

                    else -> {
                        return mid
                    }
                }
            }
            return -(left + 1)
        }

        // Binary search for the paragraph whose vertical bounds contain the given y.
        @JvmStatic
        fun B(
            paragraphs: ArrayList<ParagraphSpan>,
            y: Float,
        ): Int {
            // Same search as A, but over vertical bounds: a span matches when top <= y < bottom,
            // so a y lying exactly on a shared boundary belongs to the lower span. A miss returns
            // -(insertion point + 1). For example, it returns -1 when y lies above the first span
            // or when the list is empty.
            var left = 0
            var right = paragraphs.size - 1
            while (left <= right) {
                val mid = (left + right) ushr 1
                val paragraph = paragraphs[mid]
                val comparisonResult =
                    when {
                        paragraph.top > y -> 1
                        paragraph.bottom <= y -> -1
                        else -> 0
                    }
                when {
                    comparisonResult < 0 -> {
                        left = mid + 1
                    }

                    comparisonResult > 0 -> {
                        right = mid - 1
                    }

                    else -> {
                        return mid
                    }
                }
            }
            return -(left + 1)
        }

        @JvmStatic
        fun C(
            paragraphs: ArrayList<ParagraphSpan>,
            range: Long,
            action: Function1<ParagraphSpan, Unit>,
        ) {
            // Starts at the span that holds the range's lower end, found by z, and walks forward
            // until a span starts at or past the upper end, so spans that overlap the range are
            // visited in order. Example: spans [0,5), [5,5) and [5,12) with a range from 3 to 8
            // visit the first and third spans. The second span is empty and is skipped by the
            // check below.
            var index = z(TextRanges.min(range), paragraphs)
            val size = paragraphs.size
            while (index < size) {
                val paragraph = paragraphs[index]
                if (paragraph.startIndex >= TextRanges.max(range)) {
                    break
                }
                // Empty spans, where start equals end, cover no characters, so the action is never
                // invoked for them.
                if (paragraph.startIndex != paragraph.endIndex) {
                    action.invoke(paragraph)
                }
                index++
            }
        }

        /**
         * Returns the center of a packed size as a packed offset, using half the width and half
         * the height. For example, a 100 x 40 size yields the offset (50, 20).
         */
        @JvmStatic
        fun D(size: Long): Long = ComposeSupport.offset(Sizes.width(size) / 2.0f, Sizes.height(size) / 2.0f)

        @JvmStatic
        fun E(
            countryCode: CountryCode,
            sharedString: SharedStrings,
        ): String {
            // The match on the code is exact and case-sensitive. Upper-case input such as "US", or
            // any code without a branch, falls to countryUnknown.
            val stringResource =
                when (countryCode.code()) {
                    "ad" -> Strings.countryAd
                    "ae" -> Strings.countryAe
                    "af" -> Strings.countryAf
                    "ag" -> Strings.countryAg
                    "ai" -> Strings.countryAi
                    "al" -> Strings.countryAl
                    "am" -> Strings.countryAm
                    "ao" -> Strings.countryAo
                    "aq" -> Strings.countryAq
                    "ar" -> Strings.countryAr
                    "as" -> Strings.countryAs
                    "at" -> Strings.countryAt
                    "au" -> Strings.countryAu
                    "aw" -> Strings.countryAw
                    "ax" -> Strings.countryAx
                    "az" -> Strings.countryAz
                    "ba" -> Strings.countryBa
                    "bb" -> Strings.countryBb
                    "bd" -> Strings.countryBd
                    "be" -> Strings.countryBe
                    "bf" -> Strings.countryBf
                    "bg" -> Strings.countryBg
                    "bh" -> Strings.countryBh
                    "bi" -> Strings.countryBi
                    "bj" -> Strings.countryBj
                    "bl" -> Strings.countryBl
                    "bm" -> Strings.countryBm
                    "bn" -> Strings.countryBn
                    "bo" -> Strings.countryBo
                    "br" -> Strings.countryBr
                    "bs" -> Strings.countryBs
                    "bt" -> Strings.countryBt
                    "bw" -> Strings.countryBw
                    "by" -> Strings.countryBy
                    "bz" -> Strings.countryBz
                    "ca" -> Strings.countryCa
                    "cc" -> Strings.countryCc
                    "cd" -> Strings.countryCd
                    "cf" -> Strings.countryCf
                    "cg" -> Strings.countryCg
                    "ch" -> Strings.countryCh
                    "ci" -> Strings.countryCi
                    "ck" -> Strings.countryCk
                    "cl" -> Strings.countryCl
                    "cm" -> Strings.countryCm
                    "cn" -> Strings.countryCn
                    "co" -> Strings.countryCo
                    "cr" -> Strings.countryCr
                    "cu" -> Strings.countryCu
                    "cv" -> Strings.countryCv
                    "cw" -> Strings.countryCw
                    "cx" -> Strings.countryCx
                    "cy" -> Strings.countryCy
                    "cz" -> Strings.countryCz
                    "de" -> Strings.countryDe
                    "dj" -> Strings.countryDj
                    "dk" -> Strings.countryDk
                    "dm" -> Strings.countryDm
                    "do" -> Strings.countryDo
                    "dz" -> Strings.countryDz
                    "ec" -> Strings.countryEc
                    "ee" -> Strings.countryEe
                    "eg" -> Strings.countryEg
                    "er" -> Strings.countryEr
                    "es" -> Strings.countryEs
                    "et" -> Strings.countryEt
                    "fi" -> Strings.countryFi
                    "fj" -> Strings.countryFj
                    "fk" -> Strings.countryFk
                    "fm" -> Strings.countryFm
                    "fo" -> Strings.countryFo
                    "fr" -> Strings.countryFr
                    "ga" -> Strings.countryGa
                    "gb" -> Strings.countryGb
                    "gd" -> Strings.countryGd
                    "ge" -> Strings.countryGe
                    "gf" -> Strings.countryGf
                    "gg" -> Strings.countryGg
                    "gh" -> Strings.countryGh
                    "gi" -> Strings.countryGi
                    "gl" -> Strings.countryGl
                    "gm" -> Strings.countryGm
                    "gn" -> Strings.countryGn
                    "gp" -> Strings.countryGp
                    "gq" -> Strings.countryGq
                    "gr" -> Strings.countryGr
                    "gt" -> Strings.countryGt
                    "gu" -> Strings.countryGu
                    "gw" -> Strings.countryGw
                    "gy" -> Strings.countryGy
                    "hk" -> Strings.countryHk
                    "hn" -> Strings.countryHn
                    "hr" -> Strings.countryHr
                    "ht" -> Strings.countryHt
                    "hu" -> Strings.countryHu
                    "id" -> Strings.countryId
                    "ie" -> Strings.countryIe
                    "il" -> Strings.countryIl
                    "im" -> Strings.countryIm
                    "in" -> Strings.countryIn
                    "io" -> Strings.countryIo
                    "iq" -> Strings.countryIq
                    "ir" -> Strings.countryIr
                    "is" -> Strings.countryIs
                    "it" -> Strings.countryIt
                    "je" -> Strings.countryJe
                    "jm" -> Strings.countryJm
                    "jo" -> Strings.countryJo
                    "jp" -> Strings.countryJp
                    "ke" -> Strings.countryKe
                    "kg" -> Strings.countryKg
                    "kh" -> Strings.countryKh
                    "ki" -> Strings.countryKi
                    "km" -> Strings.countryKm
                    "kn" -> Strings.countryKn
                    "kp" -> Strings.countryKp
                    "kr" -> Strings.countryKr
                    "kw" -> Strings.countryKw
                    "ky" -> Strings.countryKy
                    "kz" -> Strings.countryKz
                    "la" -> Strings.countryLa
                    "lb" -> Strings.countryLb
                    "lc" -> Strings.countryLc
                    "li" -> Strings.countryLi
                    "lk" -> Strings.countryLk
                    "lr" -> Strings.countryLr
                    "ls" -> Strings.countryLs
                    "lt" -> Strings.countryLt
                    "lu" -> Strings.countryLu
                    "lv" -> Strings.countryLv
                    "ly" -> Strings.countryLy
                    "ma" -> Strings.countryMa
                    "mc" -> Strings.countryMc
                    "md" -> Strings.countryMd
                    "me" -> Strings.countryMe
                    "mf" -> Strings.countryMf
                    "mg" -> Strings.countryMg
                    "mh" -> Strings.countryMh
                    "mk" -> Strings.countryMk
                    "ml" -> Strings.countryMl
                    "mm" -> Strings.countryMm
                    "mn" -> Strings.countryMn
                    "mo" -> Strings.countryMo
                    "mp" -> Strings.countryMp
                    "mq" -> Strings.countryMq
                    "mr" -> Strings.countryMr
                    "ms" -> Strings.countryMs
                    "mt" -> Strings.countryMt
                    "mu" -> Strings.countryMu
                    "mv" -> Strings.countryMv
                    "mw" -> Strings.countryMw
                    "mx" -> Strings.countryMx
                    "my" -> Strings.countryMy
                    "mz" -> Strings.countryMz
                    "na" -> Strings.countryNa
                    "nc" -> Strings.countryNc
                    "ne" -> Strings.countryNe
                    "nf" -> Strings.countryNf
                    "ng" -> Strings.countryNg
                    "ni" -> Strings.countryNi
                    "nl" -> Strings.countryNl
                    "no" -> Strings.countryNo
                    "np" -> Strings.countryNp
                    "nr" -> Strings.countryNr
                    "nu" -> Strings.countryNu
                    "nz" -> Strings.countryNz
                    "om" -> Strings.countryOm
                    "pa" -> Strings.countryPa
                    "pe" -> Strings.countryPe
                    "pf" -> Strings.countryPf
                    "pg" -> Strings.countryPg
                    "ph" -> Strings.countryPh
                    "pk" -> Strings.countryPk
                    "pl" -> Strings.countryPl
                    "pm" -> Strings.countryPm
                    "pn" -> Strings.countryPn
                    "pr" -> Strings.countryPr
                    "ps" -> Strings.countryPs
                    "pt" -> Strings.countryPt
                    "pw" -> Strings.countryPw
                    "py" -> Strings.countryPy
                    "qa" -> Strings.countryQa
                    "re" -> Strings.countryRe
                    "ro" -> Strings.countryRo
                    "rs" -> Strings.countryRs
                    "ru" -> Strings.countryRu
                    "rw" -> Strings.countryRw
                    "sa" -> Strings.countrySa
                    "sb" -> Strings.countrySb
                    "sc" -> Strings.countrySc
                    "sd" -> Strings.countrySd
                    "se" -> Strings.countrySe
                    "sg" -> Strings.countrySg
                    "sh" -> Strings.countrySh
                    "si" -> Strings.countrySi
                    "sk" -> Strings.countrySk
                    "sl" -> Strings.countrySl
                    "sm" -> Strings.countrySm
                    "sn" -> Strings.countrySn
                    "so" -> Strings.countrySo
                    "sr" -> Strings.countrySr
                    "ss" -> Strings.countrySs
                    "st" -> Strings.countrySt
                    "sv" -> Strings.countrySv
                    "sx" -> Strings.countrySx
                    "sy" -> Strings.countrySy
                    "sz" -> Strings.countrySz
                    "tc" -> Strings.countryTc
                    "td" -> Strings.countryTd
                    "tg" -> Strings.countryTg
                    "th" -> Strings.countryTh
                    "tj" -> Strings.countryTj
                    "tk" -> Strings.countryTk
                    "tl" -> Strings.countryTl
                    "tm" -> Strings.countryTm
                    "tn" -> Strings.countryTn
                    "to" -> Strings.countryTo
                    "tr" -> Strings.countryTr
                    "tt" -> Strings.countryTt
                    "tv" -> Strings.countryTv
                    "tw" -> Strings.countryTw
                    "tz" -> Strings.countryTz
                    "ua" -> Strings.countryUa
                    "ug" -> Strings.countryUg
                    "us" -> Strings.countryUs
                    "uy" -> Strings.countryUy
                    "uz" -> Strings.countryUz
                    "va" -> Strings.countryVa
                    "vc" -> Strings.countryVc
                    "ve" -> Strings.countryVe
                    "vg" -> Strings.countryVg
                    "vi" -> Strings.countryVi
                    "vn" -> Strings.countryVn
                    "vu" -> Strings.countryVu
                    "wf" -> Strings.countryWf
                    "ws" -> Strings.countryWs
                    "xk" -> Strings.countryXk
                    "ye" -> Strings.countryYe
                    "yt" -> Strings.countryYt
                    "za" -> Strings.countryZa
                    "zm" -> Strings.countryZm
                    "zw" -> Strings.countryZw
                    else -> Strings.countryUnknown
                }
            // The resource is resolved only after the branch, so every path, the fallback
            // included, goes through the same SharedStrings.get call.
            return sharedString.get(stringResource)
        }

        /**
         * Looks up the frame clock stored under FrameClockKeys.key in the coroutine context. b0
         * and c0 depend on this lookup, so calling them from a context without a clock fails here
         * with IllegalStateException instead of waiting for a frame.
         */
        @JvmStatic
        fun G(context: CoroutineContext): FrameClock =
            context.get(FrameClockKeys.key) as FrameClock?
                ?: throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")

        /**
         * Fills the project id and package name into a fixed address pattern. Neither value is
         * escaped or checked, so both appear in the result exactly as given.
         */
        @JvmStatic
        fun H(
            projectId: String,
            packageName: String,
        ): String = String.format("%s/project/%s/performance/app/android:%s", "https://console.firebase.google.com", projectId, packageName)

        // Whether the destination lies in the given direction from the source.
        @JvmStatic
        fun I(
            direction: Int,
            source: Rect,
            destination: Rect,
        ): Boolean =
            when (direction) {
                // Rejects the destination when the source's left edge is at or left of the
                // destination's left edge. It also rejects it when the destination reaches the
                // source's right edge while still extending past the source's left edge. Example
                // for FOCUS_LEFT: a source spanning x 100..200 and a destination at 0..50 pass. A
                // destination at 150..250 fails, because the source's left edge 100 is not right
                // of 150.
                View.FOCUS_LEFT -> !((source.right <= destination.right && source.left < destination.right) || source.left <= destination.left)
                // Up repeats the left test on the vertical axis, and right and down below mirror
                // both tests with the roles of the edges swapped.
                View.FOCUS_UP -> !((source.bottom <= destination.bottom && source.top < destination.bottom) || source.top <= destination.top)
                View.FOCUS_RIGHT -> !((source.left >= destination.left && source.right > destination.left) || source.right >= destination.right)
                View.FOCUS_DOWN -> !((source.top >= destination.top && source.bottom > destination.top) || source.bottom >= destination.bottom)
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }

        /**
         * Bytes are signed here, so -65 is 0xBF, the top of the UTF-8 continuation range
         * 0x80..0xBF, which is -128..-65. The result is true when the byte is not a continuation
         * byte, and g, h and i treat that as malformed input.
         */
        @JvmStatic
        fun J(value: Byte): Boolean = value > -65

        // Distance along the direction's axis from the source's edge to the destination's near edge.
        @JvmStatic
        fun K(
            direction: Int,
            source: Rect,
            destination: Rect,
        ): Int {
            // far and near are picked so that far - near grows as the destination moves further in
            // the direction. Example for FOCUS_RIGHT: a source right edge of 200 and a destination
            // left edge of 260 give 60. An overlapping destination with left edge 180 gives -20,
            // which the final max clamps to 0.
            val far: Int
            val near: Int
            when (direction) {
                View.FOCUS_LEFT -> {
                    far = source.left
                    near = destination.right
                }

                View.FOCUS_UP -> {
                    far = source.top
                    near = destination.bottom
                }

                View.FOCUS_RIGHT -> {
                    far = destination.left
                    near = source.right
                }

                View.FOCUS_DOWN -> {
                    far = destination.top
                    near = source.bottom
                }

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return Math.max(0, far - near)
        }

        /**
         * Maps the type with MappingModes.defaultMode through the shared JvmTypeFactory. The cast
         * assumes the mapper returns a JvmTypeDescriptor for that factory, and p appends the
         * result's string form for every parameter and for the return type.
         */
        @JvmStatic
        fun L(type: KotlinTypeRef): JvmTypeDescriptor = TypeMapper.mapType(type, MappingModes.defaultMode, JvmTypeFactory.instance) as JvmTypeDescriptor

        // Distance between the centers of both rects, across the direction's axis.
        @JvmStatic
        fun M(
            direction: Int,
            source: Rect,
            destination: Rect,
        ): Int =
            when (direction) {
                // Horizontal moves compare vertical centers and vertical moves compare horizontal
                // centers, which measures how far off-axis the destination sits. Integer division
                // floors each half. Example for FOCUS_RIGHT: a source with top 0 and height 100
                // has center 50, a destination with top 70 and height 20 has center 80, and the
                // result is 30.
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    Math.abs(source.height() / 2 + source.top - (destination.height() / 2 + destination.top))

                View.FOCUS_UP, View.FOCUS_DOWN ->
                    Math.abs(source.width() / 2 + source.left - (destination.width() / 2 + destination.left))

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }

        /**
         * Handles four payload kinds. An empty payload gives null, a bytes payload returns its
         * held bytes, a channel is read to its end, and a file source is handed to ReadFileTask
         * and run on Dispatchers.IO so the read leaves the caller's thread. The return type is
         * Serializable? because a ByteArray is Serializable. Any other Payload subclass throws
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        suspend fun N(source: Payload): Serializable? =
            when (source) {
                is EmptyPayload -> null

                is BytesPayload -> source.bytes

                is ChannelPayload -> Readers.readChannelFully(source.channel).readByteArray()

                is FilePayload -> {
                    val fileSource = source.source()
                    withContext(Dispatchers.IO, ReadFileTask(fileSource, null))
                }

                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * Builds the star-projected form of a type parameter's bound. It gathers the type
         * constructors of every parameter the owner declares: a classifier's constructor
         * parameters or a callable's own type parameters. These go to m together with the
         * parameter's upper bounds. An owner of any other kind raises IllegalArgumentException.
         */
        @JvmStatic
        fun S(typeParameter: TypeParamNode): KotlinTypeRef {
            val owner = typeParameter.getContainingDeclaration()
            return if (owner is ClassifierNode) {
                val parameters = owner.getTypeConstructor().getParameters()
                val typeConstructors = parameters.mapTo(ArrayList(parameters.size)) { it.getTypeConstructor() }
                m(typeConstructors, typeParameter.getUpperBounds(), DescriptorUtil.builtIns(typeParameter))
            } else {
                if (owner !is CallableNode) {
                    throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
                }
                val typeParameters = owner.getTypeParameters()
                val typeConstructors = typeParameters.mapTo(ArrayList(typeParameters.size)) { it.getTypeConstructor() }
                m(typeConstructors, typeParameter.getUpperBounds(), DescriptorUtil.builtIns(typeParameter))
            }
        }

        /**
         * Wraps a SynchronizedPoolRef created with size, the given factory and the shared
         * callbacks a into a PooledObjectFactory. The last two arguments are passed through
         * unchanged.
         */
        @JvmStatic
        fun T(
            size: Int,
            factory: PoolFactory,
        ): PooledObjectFactory = PooledObjectFactory(SynchronizedPoolRef(size), factory, a, 1, 0)

        /**
         * Copies id, name and inverse id field by field into the proto. W performs the reverse
         * mapping.
         */
        @JvmStatic
        fun U(desire: Desire): DesireProto = DesireProto(desire.id, desire.name, desire.inverseOfId)

        /**
         * Formats the epoch-millisecond value with Locale.US, so digits and month names don't vary
         * with the device locale. An invalid pattern makes SimpleDateFormat throw, and the catch
         * turns that into null. A new formatter is created on every call, so no formatter instance
         * is shared between callers.
         */
        @JvmStatic
        fun V(
            date: Long,
            pattern: String,
        ): String? =
            try {
                val df = SimpleDateFormat(pattern, Locale.US)
                df.format(Date(date))
            } catch (ignored: Exception) {
                null
            }

        @JvmStatic
        fun W(proto: DesireProto): Desire {
            val id = proto.id
            var name = proto.name
            // Only a non-empty name has its first character passed through kotlin.text.a_2.c and
            // rejoined with the rest. An empty name is kept as it is, and the guard also keeps
            // name[0] from being read on it.
            if (name.length > 0) {
                name = kotlin.text.a_2.c(name[0]).toString() + name.substring(1)
            }
            return Desire(id, name, proto.inverse_of_id)
        }

        @JvmStatic
        fun X(
            info: CustomerInfo,
            transaction: StoreTransaction?,
        ): SubscriptionStatus {
            // Takes the first active entitlement in the map's iteration order. When several
            // entitlements are active, the others appear only in the statuses map below.
            val activeEntitlement = info.entitlements.all.values.firstOrNull { it.isActive }
            // Auto-renewing transactions use the entitlement's ids. With product "premium" and
            // plan "monthly" the id is "premium:monthly", without a plan it is "premium", and with
            // no active entitlement it is an empty string. Any other transaction reads productId
            // from its raw purchase JSON, and the safe cast gives null when there is no
            // transaction or the value is not a String.
            val productId: String? =
                if (transaction != null && transaction.isAutoRenewing == true) {
                    val planIdentifier = activeEntitlement?.productPlanIdentifier
                    if (activeEntitlement != null && planIdentifier != null) {
                        "${activeEntitlement.productIdentifier}:$planIdentifier"
                    } else {
                        activeEntitlement?.productIdentifier ?: ""
                    }
                } else {
                    transaction?.originalJson?.get("productId") as? String
                }
            val originalAppUserId = info.originalAppUserId
            // Each entitlement keeps its map key and becomes an EntitlementStatus. Dates are
            // converted to epoch milliseconds through Date.time, and the optional expiration,
            // unsubscribe and billing-issue times stay null when unset.
            val statuses =
                info.entitlements.all.mapValues { (_, value) ->
                    EntitlementStatus(
                        value.identifier,
                        value.isActive,
                        value.willRenew,
                        value.latestPurchaseDate.time,
                        value.originalPurchaseDate.time,
                        value.expirationDate?.time,
                        value.productIdentifier,
                        value.productPlanIdentifier,
                        value.isSandbox,
                        value.unsubscribeDetectedAt?.time,
                        value.billingIssueDetectedAt?.time,
                    )
                }
            return SubscriptionStatus(originalAppUserId, productId, EntitlementStatuses(statuses))
        }

        @JvmStatic
        fun Y(
            price: Price,
            type: PackageType,
        ): PriceInfo {
            // The suffix depends only on the package type, so lifetime, custom and every other
            // type get none. Example: amountMicros 4990000 gives the amount 4.99 and the string
            // "4990000". With a formatted price of "$4.99" and the MONTHLY type, the text becomes
            // "$4.99 / month".
            val suffix =
                when (type) {
                    PackageType.WEEKLY -> " / week"
                    PackageType.MONTHLY -> " / month"
                    PackageType.SIX_MONTH -> " / 6 months"
                    PackageType.THREE_MONTH -> " / 3 months"
                    PackageType.TWO_MONTH -> " / 2 months"
                    PackageType.ANNUAL -> " / year"
                    else -> ""
                }
            val currencyCode = price.currencyCode
            val amountMicros = price.amountMicros.toString()
            val amount = price.amountMicros.toDouble() / 1000000
            val formatted = price.formatted + suffix
            return PriceInfo(amountMicros, currencyCode, amount, formatted)
        }

        @JvmStatic
        fun Z(size: Long): Bounds = DesignFunctions.rectOf(Offsets.zero, size)

        /**
         * Builds the settings screen body: one column holding the notification, report, about and
         * support sections, the visibility, logout and delete-account buttons, and a version
         * caption. Each callback goes straight to its row or button. The about and support rows
         * instead get a ContextAction built from the current Android context. The whole body can
         * be skipped when no argument changed, and SettingsRestart is registered so the composer
         * can run the function again with the same nine values.
         */
        @JvmStatic
        fun a(
            isPreviewActive: Boolean,
            isCurrentUserVisible: Boolean,
            onLogoutClick: Function0<Unit>,
            onDeleteAccountClicked: Function0<Unit>,
            onReportBugClick: Function0<Unit>,
            onReportChatClick: Function0<Unit>,
            onReportPreviewClick: Function0<Unit>,
            onToggleCurrentUserVisibility: Function0<Unit>,
            onNotificationsClick: Function0<Unit>,
            composer: ComposerApi?,
            changed: Int,
        ) {
            // The cast ties the function to ComposerState, so a null composer or any other
            // ComposerApi implementation fails here before any group is started.
            val composerState = composer as ComposerState
            composerState.startRestartGroup(116892427)
            // changed packs three bits per parameter, in argument order, starting at bit 1. A zero
            // slot means the caller supplied no information, so the composer is asked and the slot
            // gets 4 for changed or 2 for unchanged. Example: isPreviewActive sits under mask 0xe,
            // so a changed value sets 4 and an unchanged one sets 2. onNotificationsClick, the
            // ninth parameter, uses mask 0xe000000 with 67108864 or 33554432.
            var dirty = changed
            if ((changed and 0xe) == 0) {
                dirty = (if (composerState.changedBoolean(isPreviewActive)) 4 else 2) or changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerState.changedBoolean(isCurrentUserVisible)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerState.changedInstance(onLogoutClick)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerState.changedInstance(onDeleteAccountClicked)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerState.changedInstance(onReportBugClick)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composerState.changedInstance(onReportChatClick)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerState.changedInstance(onReportPreviewClick)) 1048576 else 524288)
            }
            if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (composerState.changedInstance(onToggleCurrentUserVisibility)) 8388608 else 4194304)
            }
            if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composerState.changedInstance(onNotificationsClick)) 67108864 else 33554432)
            }
            // Skips only when every tested slot holds the unchanged marker 2 at its position, with
            // the other tested bits clear, and the composer reports that it may skip. A single
            // changed or unknown argument runs the whole body again.
            if ((0xb6db6db and dirty) == 38347922 && composerState.skipping()) {
                composerState.skipToGroupEnd()
            } else {
                // The strings provider is fetched from the Koin root scope each time the body
                // runs. The cast assumes it is registered as SharedStringsProviderImpl.
                val sharedStrings =
                    (
                        KoinAccess.application(composerState).koin.rootScope.get(null, SharedStringsProvider::class, null)
                            as SharedStringsProviderImpl
                    ).strings()
                val context = composerState.consume(AndroidLocals.localContext) as Context
                composerState.startReplaceableGroup(-483455358)
                val modifier = EmptyModifier.instance
                val measurePolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composerState)
                composerState.startReplaceableGroup(-1323940314)
                val keyHash = composerState.compoundKeyHash
                val locals = composerState.currentLocals()
                val constructor = NodeOps.constructor
                val content = androidx.compose.ui.layout.a_2.i(modifier)
                // Layout nodes here are emitted only through a UiApplier, so any other applier is
                // reported before the node is started.
                if (composerState.applier !is UiApplier) {
                    ComposeSupport.invalidApplier()
                }
                // A node is created only while the composer is inserting new content. On
                // recomposition the existing node is reused, and only its measure policy, locals
                // and key hash are updated below.
                composerState.startNode()
                if (composerState.inserting) {
                    composerState.createNode(constructor)
                } else {
                    composerState.useNode()
                }
                f_2.f0(composerState, measurePolicy, NodeOps.setMeasurePolicy)
                f_2.f0(composerState, locals, NodeOps.setLocals)
                val setKeyHash = NodeOps.setKeyHash
                // The key hash is written on insert or when the remembered value differs from it,
                // so an unchanged node is not updated again.
                if (composerState.inserting || composerState.rememberedValue() != keyHash) {
                    OutlinedCalls.updateKeyHash(keyHash, composerState, keyHash, setKeyHash)
                }
                OutlinedCalls.materialize(0, content, NodeUpdater(composerState), composerState, 2058660585)
                f_2.i(null, composerState, 0, 1)

                val notificationsTitle = sharedStrings.get(Strings.settingsNotificationsTitle)
                val notificationsTitleModifier = androidx.compose.foundation.layout.a_2.q(modifier, ThemeValues.spacing(composerState).large)
                val notificationsTitleStyle = TextStyles.sectionTitle(ThemeValues.typography(composerState), composerState)
                TextLabel.label(
                    notificationsTitle, notificationsTitleModifier, DesignFunctions.colors(composerState, 0).mutedText, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, notificationsTitleStyle, composerState, 0, 0, 65528,
                )
                val notificationsLabel = sharedStrings.get(Strings.settingsNotifications)
                // The flags forward onNotificationsClick's change state from its slot at
                // 0xe000000. The other rows below shift their own callback's slot to this same
                // position.
                SettingsRows.item(
                    null, Painters.painter(Images.notificationsIcon.resourceId, composerState), 0L, notificationsLabel, null, 0L, false, false,
                    onNotificationsClick, composerState, (dirty and 0xe000000) or 0x40, 245,
                )
                f_2.i(null, composerState, 0, 1)

                val reportTitle = sharedStrings.get(Strings.settingsReportTitle)
                val reportTitleModifier = androidx.compose.foundation.layout.a_2.q(modifier, ThemeValues.spacing(composerState).large)
                val reportTitleStyle = TextStyles.sectionTitle(ThemeValues.typography(composerState), composerState)
                TextLabel.label(
                    reportTitle, reportTitleModifier, DesignFunctions.colors(composerState, 0).mutedText, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, reportTitleStyle, composerState, 0, 0, 65528,
                )
                val reportBugLabel = sharedStrings.get(Strings.settingsReportBug)
                val bugIcon = Painters.painter(Images.bugIcon.resourceId, composerState)
                // Shifting left by 12 moves onReportBugClick's slot from 0xe000 to 0xe000000, the
                // position the notifications row uses for its callback. Example: an unchanged
                // callback marked 8192 becomes 33554432.
                val reportBugFlags = ((dirty shl 12) and 0xe000000) or 0x40
                SettingsRows.item(null, bugIcon, 0L, reportBugLabel, null, 0L, false, false, onReportBugClick, composerState, reportBugFlags, 245)
                val reportIssueLabel = sharedStrings.get(Strings.settingsReportIssue)
                SettingsRows.item(
                    null, Painters.painter(Images.issueIcon.resourceId, composerState), 0L, reportIssueLabel, null, 0L, false, false,
                    onReportBugClick, composerState, reportBugFlags, 245,
                )
                val reportChatLabel = sharedStrings.get(Strings.settingsReportChat)
                val reportIcon = Images.reportIcon.resourceId
                // onReportChatClick sits at 0x70000, so a shift by 9 lands it at 0xe000000. The
                // same report icon id is reused for the preview row below.
                SettingsRows.item(
                    null, Painters.painter(reportIcon, composerState), 0L, reportChatLabel, null, 0L, false, false, onReportChatClick,
                    composerState, ((dirty shl 9) and 0xe000000) or 0x40, 245,
                )
                val reportPreviewLabel = sharedStrings.get(Strings.settingsReportPreview)
                // The preview row is the only one given a live boolean, isPreviewActive, in place
                // of false, and its flags carry that argument's slot too. A shift by 18 moves it
                // from 0xe to 0x380000, and a shift by 6 moves onReportPreviewClick from 0x380000
                // to 0xe000000.
                SettingsRows.item(
                    null, Painters.painter(reportIcon, composerState), 0L, reportPreviewLabel, null, 0L, isPreviewActive, false,
                    onReportPreviewClick, composerState, ((dirty shl 18) and 0x380000) or 0x40 or ((dirty shl 6) and 0xe000000), 181,
                )

                val aboutTitle = sharedStrings.get(Strings.settingsAboutTitle)
                val aboutTitleModifier = androidx.compose.foundation.layout.a_2.q(modifier, ThemeValues.spacing(composerState).large)
                val aboutTitleStyle = TextStyles.sectionTitle(ThemeValues.typography(composerState), composerState)
                TextLabel.label(
                    aboutTitle, aboutTitleModifier, DesignFunctions.colors(composerState, 0).mutedText, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, aboutTitleStyle, composerState, 0, 0, 65528,
                )
                val aboutLinkLabel = sharedStrings.get(Strings.settingsAboutLink)
                // The about and support rows use no caller callback. Each gets a ContextAction
                // over the current context, so their flags are the constant 64 and carry no
                // forwarded change state.
                SettingsRows.item(
                    null, Painters.painter(Images.aboutIcon.resourceId, composerState), 0L, aboutLinkLabel, null, 0L, false, false,
                    ContextAction(context, 15), composerState, 64, 245,
                )
                val supportTitleModifier = androidx.compose.foundation.layout.a_2.q(modifier, ThemeValues.spacing(composerState).large)
                val supportTitle = sharedStrings.get(Strings.settingsSupportTitle)
                val supportTitleStyle = TextStyles.sectionTitle(ThemeValues.typography(composerState), composerState)
                TextLabel.label(
                    supportTitle, supportTitleModifier, DesignFunctions.colors(composerState, 0).mutedText, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, supportTitleStyle, composerState, 0, 0, 65528,
                )
                val supportLinkLabel = sharedStrings.get(Strings.settingsSupportLink)
                SettingsRows.item(
                    null, Painters.painter(Images.supportIcon.resourceId, composerState), 0L, supportLinkLabel, null, 0L, false, false,
                    ContextAction(context, 16), composerState, 64, 245,
                )

                // The label is chosen from two strings by isCurrentUserVisible, so the button text
                // flips with visibility while its click always calls
                // onToggleCurrentUserVisibility.
                val visibilityText =
                    sharedStrings.get(if (isCurrentUserVisible) Strings.settingsVisibilityOn else Strings.settingsVisibilityOff)
                val visibilityAccent = DesignFunctions.colors(composerState, 0).accent
                val visibilityContent = DesignFunctions.colors(composerState, 0).content
                val visibilityLabel = ButtonLabel(visibilityText, visibilityContent, visibilityAccent)
                val visibilityTop = ThemeValues.spacing(composerState).large
                val visibilityModifier =
                    androidx.compose.foundation.layout.e_2.g(
                        androidx.compose.foundation.layout.a_2.u(
                            modifier, ThemeValues.spacing(composerState).medium, visibilityTop,
                            ThemeValues.spacing(composerState).medium, 0.0f, 8,
                        ),
                    )
                val centerHorizontally = Alignments.centerHorizontally
                // Shifting right by 12 moves onToggleCurrentUserVisibility's slot from 0x1c00000
                // to 0x1c00, the position the button uses for its click callback. The logout and
                // delete buttons below do the same from 0x380 and from 0x1c00.
                Buttons.outlined(
                    visibilityModifier.then(HorizontalAlignElement(centerHorizontally)), visibilityLabel, false,
                    onToggleCurrentUserVisibility, composerState, ((dirty shr 12) and 0x1c00) or 0, 4,
                )

                val logoutText = sharedStrings.get(Strings.settingsLogout)
                val logoutAccent = DesignFunctions.colors(composerState, 0).accent
                val logoutContent = DesignFunctions.colors(composerState, 0).content
                val logoutLabel = ButtonLabel(logoutText, logoutContent, logoutAccent)
                Buttons.outlined(
                    androidx.compose.foundation.layout.e_2.g(
                        androidx.compose.foundation.layout.a_2.q(modifier, ThemeValues.spacing(composerState).medium),
                    ).then(HorizontalAlignElement(centerHorizontally)),
                    logoutLabel, false, onLogoutClick, composerState, ((dirty shl 3) and 0x1c00) or 0, 4,
                )

                val deleteText = sharedStrings.get(Strings.settingsDeleteAccount)
                // Delete uses the danger color for both its content and its accent, unlike the two
                // buttons above, which pair the theme's content and accent colors.
                val deleteAccent = DesignFunctions.alertColors(composerState, 0).danger
                val deleteContent = DesignFunctions.alertColors(composerState, 0).danger
                val deleteLabel = ButtonLabel(deleteText, deleteContent, deleteAccent)
                Buttons.outlined(
                    androidx.compose.foundation.layout.e_2.g(
                        androidx.compose.foundation.layout.a_2.u(
                            modifier, ThemeValues.spacing(composerState).medium, 0.0f,
                            ThemeValues.spacing(composerState).medium, ThemeValues.spacing(composerState).large, 2,
                        ),
                    ).then(HorizontalAlignElement(centerHorizontally)),
                    deleteLabel, false, onDeleteAccountClicked, composerState, (dirty and 0x1c00) or 0, 4,
                )
                f_2.i(null, composerState, 0, 1)

                // The version name and code are read from AppInfo.instance each time the body
                // runs, so the caption always matches the running build.
                val versionText = "Version: ${AppInfo.instance.versionName} (${AppInfo.instance.versionCode})"
                val versionModifier =
                    androidx.compose.foundation.layout.e_2.g(
                        androidx.compose.foundation.layout.a_2.q(modifier, ThemeValues.spacing(composerState).large),
                    )
                val versionStyle = TextStyles.caption(ThemeValues.typography(composerState), composerState)
                TextLabel.label(
                    versionText, versionModifier, DesignFunctions.colors(composerState, 0).mutedText, 0L, null, null, null, 0L, null,
                    TextAlignValue(3), 0L, 0, false, 0, 0, null, versionStyle, composerState, 0, 0, 65016,
                )
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.e_2.h(
                        androidx.compose.foundation.layout.e_2.c,
                        ThemeValues.spacing(composerState).large,
                    ),
                    composerState,
                )
                // Closes what was opened for the column in reverse order. The call with true ends
                // the layout node started by startNode, and the calls around it end the
                // replaceable groups.
                composerState.end(false)
                composerState.end(true)
                composerState.end(false)
                composerState.end(false)
            }
            // When endRestartGroup returns a scope, SettingsRestart is stored on it, so a later
            // recomposition calls this function again with the same arguments and the original
            // changed flags.
            composerState.endRestartGroup()?.updateBlock =
                SettingsRestart(
                    isPreviewActive, isCurrentUserVisible, onLogoutClick, onDeleteAccountClicked, onReportBugClick, onReportChatClick,
                    onReportPreviewClick, onToggleCurrentUserVisibility, onNotificationsClick, changed,
                )
        }

        /**
         * Maps 0, 1 and 2 to fixed names. Any other value, negatives included, yields text such as
         * "Invalid(value=5)" instead of throwing.
         */
        @JvmStatic
        fun a0(value: Int): String =
            if (value == 0) {
                "Blocking"
            } else if (value == 1) {
                "Optional"
            } else if (value == 2) {
                "Async"
            } else {
                "Invalid(value=$value)"
            }

        /**
         * Preferences screen entry. It resolves PreferencesViewModel for the current
         * ViewModelStoreOwner and Koin scope and observes its uiState. It passes options,
         * selection and title to c along with two actions built on the view model, overlays a
         * loading indicator while loading is true, and launches PreferencesEffect with the view
         * model, navigator and context. The function has no parameters of its own to compare, so
         * it skips only when changed is 0 and the composer allows skipping.
         */
        @JvmStatic
        fun b(
            composer: ComposerApi?,
            changed: Int,
        ) {
            val composerState = composer as ComposerState
            composerState.startRestartGroup(-1570205342)
            if (changed == 0 && composerState.skipping()) {
                composerState.skipToGroupEnd()
            } else {
                composerState.startReplaceableGroup(-1614864554)
                // Without an owner in the composition locals there is no store for the view model,
                // so the screen fails at once with this message.
                val owner: ViewModelStoreOwner =
                    viewmodels.ViewModelOwners.current(composerState)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = ScreenSupport.creationExtras(owner, composerState)
                val scope = KoinAccess.currentScope(composerState)
                val viewModel =
                    OutlinedCalls.viewModelOf(owner, PreferencesViewModel::class, extras, scope, composerState, false) as PreferencesViewModel
                // asStateFlow exposes the view model's uiState read-only before it is collected.
                // Every later read goes through state.value.
                val state = FlowCollectors.collectAsState(viewModel.uiState.asStateFlow(), composerState)
                val navigator = NavigatorLocals.current(NavigatorLocals.localNavigator, composerState) as Navigator
                val context = composerState.consume(AndroidLocals.localContext) as Context
                c(
                    (state.value as PreferencesUiState).options,
                    (state.value as PreferencesUiState).selected,
                    (state.value as PreferencesUiState).title,
                    ViewModelAction(viewModel, 21),
                    ScopeAction(viewModel, 22),
                    composerState,
                    72,
                )
                // The overlay sits in its own replaceable group, so it can appear and disappear
                // without shifting the slots of the content composed before it.
                composerState.startReplaceableGroup(444029291)
                if ((state.value as PreferencesUiState).loading) {
                    ScreenSupport.loadingOverlay(false, composerState, 0, 1)
                }
                composerState.end(false)
                // The effect is keyed on Unit, so its key never changes between recompositions of
                // this screen.
                Effects.launchedEffect(Unit, PreferencesEffect(viewModel, navigator, context, null), composerState)
            }
            composerState.endRestartGroup()?.updateBlock = NavRestart(changed, 27)
        }

        @JvmStatic
        suspend fun b0(onFrame: Function1<Long, Any?>): Any? = G(coroutineContext).awaitFrame(MillisCallback(onFrame, 11))

        /**
         * Preferences layout: a back handler plus a scaffold. TopBarContent builds the top bar
         * from the context, onBack and title, and ListContent builds the body over options,
         * selected and onToggle. There is no skip check, so every call composes the scaffold again
         * and stores PreferencesRestart for the next run.
         */
        @JvmStatic
        fun c(
            options: List<*>,
            selected: List<*>,
            title: String?,
            onToggle: Function1<*, *>,
            onBack: Function0<Unit>,
            composer: ComposerApi?,
            changed: Int,
        ) {
            val composerState = composer as ComposerState
            composerState.startRestartGroup(936215128)
            val context = composerState.consume(AndroidLocals.localContext) as Context
            composerState.startReplaceableGroup(444029934)
            // onBack's slot sits under 0xe000. The wrapper is rebuilt when the caller marks onBack
            // as changed (16384), or when the slot does not mark it unchanged and the composer
            // reports a new instance. Otherwise the remembered wrapper is reused. The Slots.empty
            // check covers the first composition, when nothing has been remembered yet.
            val backChanged =
                (((0xe000 and changed) xor 0x6000) > 16384 && composerState.changedInstance(onBack)) || (changed and 0x6000) == 16384
            val remembered = composerState.rememberedValue()
            val onBackPressed =
                (if (backChanged || remembered == Slots.empty) OutlinedCalls.rememberAction(onBack, 19, composerState) else remembered) as Function0<*>
            composerState.end(false)
            // The handler is always enabled and calls the wrapper remembered above, which
            // rememberAction builds over onBack.
            SettingsRows.backHandler(true, onBackPressed, composerState, 6, 0)
            ScaffoldLayout.scaffold(
                androidx.compose.foundation.layout.e_2.e(androidx.compose.foundation.layout.a_2.x(EmptyModifier.instance)),
                null,
                ComposeSupport.composableLambda(composerState, 1220646707, TopBarContent(context, onBack, title, 1)),
                null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                ComposeSupport.composableLambda(composerState, 951590746, ListContent(options, onToggle, selected, 3)),
                composerState, 384, 12582912, 131066,
            )
            composerState.endRestartGroup()?.updateBlock = PreferencesRestart(options, selected, title, onToggle, onBack, changed, 1)
        }

        @JvmStatic
        suspend fun c0(onFrame: Function1<Long, Any?>): Any? = G(coroutineContext).awaitFrame(onFrame)

        /**
         * Navigation host. It animates between screens keyed by navigator.lastItem() using the
         * given transition and composes each one through ScreenSlot with the resolved content.
         * Bits of defaults mark omitted arguments: bit 2 substitutes EmptyModifier and bit 3
         * substitutes DefaultContent.instance. Every omitted argument, including navigator and
         * transition under bits 0 and 1, has its change slot forced to a fixed value instead of
         * being checked with the composer.
         */
        @JvmStatic
        fun d(
            navigator: Navigator,
            transition: Function1<*, *>,
            modifier: ModifierNode?,
            content: ScreenContent?,
            composer: ComposerApi?,
            changed: Int,
            defaults: Int,
        ) {
            val composerState = composer as ComposerState
            composerState.startRestartGroup(261349110)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composerState.changed(navigator)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerState.changed(transition)) 32 else 16)
            }
            val modifierDefault = defaults and 4
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerState.changed(modifier)) 256 else 128)
            }
            val contentDefault = defaults and 8
            var resolvedContent = content
            if (contentDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerState.changed(content)) 2048 else 1024)
            }
            // 0x16db tests four three-bit slots, and 1170 (0x492) is the unchanged marker 2 in
            // each of them. The forced values set for omitted arguments also pass this test, so
            // the body is skipped only when every supplied argument reads as unchanged and the
            // composer may skip.
            if ((dirty and 0x16db) == 1170 && composerState.skipping()) {
                composerState.skipToGroupEnd()
            } else {
                // Defaults are applied only when the body runs. resolvedModifier and
                // resolvedContent carry them into the restart block, which also receives the
                // original defaults mask.
                resolvedModifier = if (modifierDefault != 0) EmptyModifier.instance else resolvedModifier
                if (contentDefault != 0) {
                    resolvedContent = DefaultContent.instance
                }
                // The flags move the modifier's slot from 0x380 to 0x70 and the transition's slot
                // from 0x70 to 0x380, matching animatedContent's order of target, modifier and
                // transition. Fixed bits are added as well.
                Transitions.animatedContent(
                    navigator.lastItem(), resolvedModifier, transition, null, null, null,
                    ComposeSupport.composableLambda(composerState, 1008565819, ScreenSlot(navigator, dirty, resolvedContent)),
                    composerState, ((dirty shr 3) and 0x70) or 0x180008 or ((dirty shl 3) and 0x380), 56,
                )
            }
            composerState.endRestartGroup()?.updateBlock =
                ContentRestart(navigator, transition, resolvedModifier, resolvedContent, changed, defaults, 7)
        }

        // Packs width and height into a single long.
        @JvmStatic
        fun e(
            width: Float,
            height: Float,
        ): Long {
            // The width's raw IEEE-754 bits fill the upper 32 bits and the height's bits fill the
            // lower 32. Masking with 0xffffffffL drops the sign extension that toLong adds for
            // negative floats, which would otherwise overwrite the width half. Example: width 1.0f
            // (0x3F800000) and height 2.0f (0x40000000) pack to 0x3F80000040000000.
            val high = width.toRawBits().toLong()
            return (height.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * Title block: composes the title and subtitle either side by side in a vertically
         * centered row, with a weight element between them, or stacked in a column when horizontal
         * is false or omitted. Bits 0 to 3 of defaults mark an omitted modifier, title, subtitle
         * and horizontal. An omitted modifier becomes EmptyModifier and an omitted horizontal
         * becomes false.
         */
        @JvmStatic
        fun f(
            modifier: ModifierNode?,
            title: String,
            subtitle: String?,
            horizontal: Boolean,
            composer: ComposerApi?,
            changed: Int,
            defaults: Int,
        ) {
            var inRow = horizontal
            val composerState = composer as ComposerState
            composerState.startRestartGroup(-2066861133)
            val modifierDefault = defaults and 1
            var dirty: Int
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composerState.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerState.changed(title)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerState.changed(subtitle)) 256 else 128)
            }
            val rowDefault = defaults and 8
            if (rowDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerState.changedBoolean(inRow)) 2048 else 1024)
            }
            // Skips only when all four slots read as unchanged, using the same 0x16db and 1170
            // test as d.
            if ((dirty and 0x16db) == 1170 && composerState.skipping()) {
                composerState.skipToGroupEnd()
            } else {
                var appliedModifier: ModifierNode? = EmptyModifier.instance
                if (modifierDefault == 0) {
                    appliedModifier = resolvedModifier
                }
                if (rowDefault != 0) {
                    inRow = false
                }
                // Both text slots are built once, before the layout is chosen, and are invoked
                // inside whichever branch runs, each with 6 as its changed flags.
                val titleSlot = ComposeSupport.composableLambda(composerState, 1545024288, TextSlot(title, 7))
                val subtitleSlot = ComposeSupport.composableLambda(composerState, -263360302, TextSlot(subtitle, 6))
                val applier = composerState.applier
                if (inRow) {
                    composerState.startReplaceableGroup(642744241)
                    val verticalAlignment = Alignments.centerVertically
                    composerState.startReplaceableGroup(693286680)
                    val measurePolicy = RowPolicies.rowPolicy(Arrangements.start, verticalAlignment, composerState)
                    composerState.startReplaceableGroup(-1323940314)
                    val keyHash = composerState.compoundKeyHash
                    val locals = composerState.currentLocals()
                    val constructor = NodeOps.constructor
                    val content = androidx.compose.ui.layout.a_2.i(appliedModifier)
                    val contentFlags = ((((((dirty and 0xe) or 0x180) shl 3) and 0x70) shl 9) and 0x1c00) or 6
                    if (applier !is UiApplier) {
                        ComposeSupport.invalidApplier()
                    }
                    composerState.startNode()
                    if (composerState.inserting) {
                        composerState.createNode(constructor)
                    } else {
                        composerState.useNode()
                    }
                    f_2.f0(composerState, measurePolicy, NodeOps.setMeasurePolicy)
                    f_2.f0(composerState, locals, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composerState.inserting || composerState.rememberedValue() != keyHash) {
                        OutlinedCalls.updateKeyHash(keyHash, composerState, keyHash, setKeyHash)
                    }
                    content.invoke(NodeUpdater(composerState), composerState, (contentFlags shr 3) and 0x70)
                    composerState.startReplaceableGroup(2058660585)
                    // The title comes first, then a LayoutWeightElement with weight 1 and fill
                    // true, then the subtitle. In a row, that weighted element takes the width the
                    // other children leave and pushes the subtitle toward the end.
                    titleSlot.invoke(composerState, 6)
                    val weight = 1.0f
                    // The guard rejects weights that are not positive, as the weight modifier
                    // requires. With the constant 1.0 it never throws, and the clamp to
                    // Float.MAX_VALUE also leaves 1.0 unchanged.
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    androidx.compose.foundation.layout.a_2.c(
                        LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                        composerState,
                    )
                    subtitleSlot.invoke(composerState, 6)
                    // The five ends close, innermost first, the group 2058660585, the row node
                    // (the call with true), the groups -1323940314 and 693286680, and finally the
                    // branch group 642744241.
                    composerState.end(false)
                    composerState.end(true)
                    composerState.end(false)
                    composerState.end(false)
                    composerState.end(false)
                } else {
                    composerState.startReplaceableGroup(642744484)
                    composerState.startReplaceableGroup(-483455358)
                    val measurePolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composerState)
                    composerState.startReplaceableGroup(-1323940314)
                    val keyHash = composerState.compoundKeyHash
                    val locals = composerState.currentLocals()
                    val constructor = NodeOps.constructor
                    val content = androidx.compose.ui.layout.a_2.i(appliedModifier)
                    val contentFlags = (((((dirty and 0xe) shl 3) and 0x70) shl 9) and 0x1c00) or 6
                    if (applier !is UiApplier) {
                        ComposeSupport.invalidApplier()
                    }
                    composerState.startNode()
                    if (composerState.inserting) {
                        composerState.createNode(constructor)
                    } else {
                        composerState.useNode()
                    }
                    f_2.f0(composerState, measurePolicy, NodeOps.setMeasurePolicy)
                    f_2.f0(composerState, locals, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composerState.inserting || composerState.rememberedValue() != keyHash) {
                        OutlinedCalls.updateKeyHash(keyHash, composerState, keyHash, setKeyHash)
                    }
                    content.invoke(NodeUpdater(composerState), composerState, (contentFlags shr 3) and 0x70)
                    composerState.startReplaceableGroup(2058660585)
                    titleSlot.invoke(composerState, 6)
                    subtitleSlot.invoke(composerState, 6)
                    // The column branch closes the same structure. OutlinedCalls.endGroups
                    // receives four flags, with true in the node's position, and the last end
                    // closes the branch group 642744484.
                    OutlinedCalls.endGroups(composerState, false, true, false, false)
                    composerState.end(false)
                }
                // The modifier that was actually used, and inRow after defaulting, go into
                // TitleRestart along with the original defaults mask.
                resolvedModifier = appliedModifier
            }
            composerState.endRestartGroup()?.updateBlock = TitleRestart(resolvedModifier, title, subtitle, inRow, changed, defaults, 1)
        }

        // Decodes a four-byte UTF-8 sequence into a surrogate pair.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun g(
            byte1: Byte,
            byte2: Byte,
            byte3: Byte,
            byte4: Byte,
            resultArr: CharArray,
            resultPos: Int,
        ) {
            // Rejects the sequence if any continuation byte falls outside 0x80..0xBF. The
            // arithmetic on byte2 and byte1 shl 28 also range-checks the first two bytes together,
            // so only sequences encoding values from U+10000 to U+10FFFF get through.
            if (J(byte2) || ((byte2 + 112 + (byte1.toInt() shl 28)) shr 30) != 0 || J(byte3) || J(byte4)) {
                throw InvalidProtocolBufferException.b()
            }
            val codepoint =
                ((byte1.toInt() and 7) shl 18) or
                    ((byte2.toInt() and 0x3f) shl 12) or
                    ((byte3.toInt() and 0x3f) shl 6) or
                    (byte4.toInt() and 0x3f)
            // 55232 is 0xD7C0, which is 0xD800 minus 0x10000 shifted right by 10, and 56320 is
            // 0xDC00; together they split the code point into high and low surrogates. Example:
            // bytes F0 9F 98 80 give U+1F600, a high surrogate of 0x7D + 0xD7C0 = 0xD83D and a low
            // one of 0x200 + 0xDC00 = 0xDE00. resultArr needs room at both resultPos and resultPos
            // + 1.
            resultArr[resultPos] = ((codepoint ushr 10) + 55232).toChar()
            resultArr[resultPos + 1] = ((codepoint and 0x3ff) + 56320).toChar()
        }

        // Decodes a two-byte UTF-8 sequence.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun h(
            byte1: Byte,
            byte2: Byte,
            resultArr: CharArray,
            resultPos: Int,
        ) {
            // -62 is 0xC2. Lead bytes 0xC0 and 0xC1 could only produce overlong forms of values
            // below 0x80, so they are rejected, as is a bad continuation byte. Example: C3 A9
            // gives (0x03 shl 6) or 0x29 = 0xE9, which is 'é'.
            if (byte1 < -62 || J(byte2)) {
                throw InvalidProtocolBufferException.b()
            }
            resultArr[resultPos] = (((byte1.toInt() and 0x1f) shl 6) or (byte2.toInt() and 0x3f)).toChar()
        }

        // Decodes a three-byte UTF-8 sequence.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun i(
            byte1: Byte,
            byte2: Byte,
            byte3: Byte,
            resultArr: CharArray,
            resultPos: Int,
        ) {
            // -32 is 0xE0, where a second byte below 0xA0 would be an overlong form. -19 is 0xED,
            // where a second byte of 0xA0 or more would encode a surrogate in D800..DFFF. Both
            // cases are rejected. Example: E2 82 AC gives 0x2000 + 0x80 + 0x2C = 0x20AC, the euro
            // sign.
            if (J(byte2) ||
                (byte1.toInt() == -32 && byte2 < -96) ||
                (byte1.toInt() == -19 && byte2 >= -96) ||
                J(byte3)
            ) {
                throw InvalidProtocolBufferException.b()
            }
            resultArr[resultPos] =
                (((byte1.toInt() and 0xf) shl 12) or ((byte2.toInt() and 0x3f) shl 6) or (byte3.toInt() and 0x3f)).toChar()
        }

        /**
         * Converts a RevenueCat package to PackageInfo, pairing the product id with the price that
         * Y formats for the package's billing period.
         */
        @JvmStatic
        fun j(pkg: com.revenuecat.purchases.Package): PackageInfo {
            val price = Y(pkg.product.price, pkg.packageType)
            val id = pkg.product.id
            return PackageInfo(id, price)
        }

        // Whether rect1 is a better candidate than rect2 for the beam cast from the source.
        @JvmStatic
        fun k(
            direction: Int,
            source: Rect,
            rect1: Rect,
            rect2: Rect,
        ): Boolean {
            // rect1 can win only when it lies in the source's beam and rect2 does not. It then
            // wins outright when rect2 is not fully beyond the source in the direction, and for
            // any left or right move. For up and down moves, rect1 wins when its near-edge gap is
            // smaller than rect2's far-edge distance floored at 1. Example for FOCUS_DOWN: source
            // bottom 100 and rect1 top 150 give a gap of 50, rect2 bottom 200 gives 100, and since
            // 50 < 100 rect1 is preferred.
            val rect1InBeam = l(direction, source, rect1)
            val rect2InBeam = l(direction, source, rect2)
            if (rect2InBeam || !rect1InBeam) {
                return false
            }
            val rect2InDirection =
                when (direction) {
                    View.FOCUS_LEFT -> source.left >= rect2.right
                    View.FOCUS_UP -> source.top >= rect2.bottom
                    View.FOCUS_RIGHT -> source.right <= rect2.left
                    View.FOCUS_DOWN -> source.bottom <= rect2.top
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            if (!rect2InDirection) {
                return true
            }
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                return true
            }
            val rect1Distance = K(direction, source, rect1)
            val rect2FarEdgeDistance =
                when (direction) {
                    View.FOCUS_LEFT -> source.left - rect2.left
                    View.FOCUS_UP -> source.top - rect2.top
                    View.FOCUS_RIGHT -> rect2.right - source.right
                    View.FOCUS_DOWN -> rect2.bottom - source.bottom
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            return rect1Distance < Math.max(1, rect2FarEdgeDistance)
        }

        // Whether the rect overlaps the source's beam in the given direction.
        @JvmStatic
        fun l(
            direction: Int,
            source: Rect,
            otherRect: Rect,
        ): Boolean =
            when (direction) {
                // Uses strict comparisons, so a rect that only touches the source's edge, such as
                // one whose bottom equals the source's top, still counts as inside the beam. Left
                // and right test vertical overlap, and up and down test horizontal overlap.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> !(otherRect.bottom < source.top || otherRect.top > source.bottom)
                View.FOCUS_UP, View.FOCUS_DOWN -> !(otherRect.right < source.left || otherRect.left > source.right)
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }

        /**
         * Substitutes only the first upper bound, so an empty bound list makes first() throw.
         * StarSubstitution over the given type constructors is applied in the out position. When
         * the substitution yields null, memberScope.defaultBound() is returned instead.
         */
        @JvmStatic
        fun m(
            types: ArrayList<TypeCtor>,
            substitutors: List<KotlinTypeRef>,
            memberScope: BuiltIns,
        ): KotlinTypeRef =
            Substitutor
                .create(StarSubstitution(types))
                .substitute(substitutors.first(), ProjectionVariance.OUT_VARIANCE)
                ?: memberScope.defaultBound()

        /**
         * Throws IllegalArgumentException when condition is false. A null message becomes the text
         * "null", because toString is called on the nullable value.
         */
        @JvmStatic
        fun n(
            condition: Boolean,
            message: String?,
        ) {
            if (!condition) {
                throw IllegalArgumentException(message.toString())
            }
        }

        /**
         * Throws NullPointerException carrying message, which may itself be null, when value is
         * null, and does nothing otherwise.
         */
        @JvmStatic
        fun o(
            value: Any?,
            message: String?,
        ) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // Builds the JVM method descriptor; bit 0 of flags adds the return type, bit 1 the name.
        @JvmStatic
        fun p(
            function: CallableNode,
            flags: Int,
        ): String {
            // Produces a name(parameters)return string. The name is written only when bit 1 of
            // flags is set, with "<init>" for constructors. Next come the extension receiver's
            // type and then each value parameter's type, all mapped by L. The return type follows
            // only when bit 0 is set. For a constructor, flags 2 give "<init>(" plus the parameter
            // types plus ")", and flags 3 also append "V".
            var returnsVoid = false
            val withReturnType = (flags and 1) != 0
            val withName = (flags and 2) != 0
            val builder = StringBuilder()
            if (withName) {
                val name =
                    if (function is ConstructorNode) {
                        "<init>"
                    } else {
                        (function as NamedImpl).getName().asString()
                    }
                builder.append(name)
            }
            builder.append("(")
            val receiver = function.getExtensionReceiverParameter()
            if (receiver != null) {
                builder.append(L(receiver.getType()))
            }
            for (parameter in function.getValueParameters()) {
                builder.append(L((parameter as ValueParamImpl).getType()))
            }
            builder.append(")")
            // Constructors, and non-null Unit returns on anything but a property accessor, are
            // written as V. Nullable Unit returns and accessor returns are mapped through L like
            // any other type.
            if (withReturnType) {
                if (function !is ConstructorNode) {
                    if (BuiltIns.isConstructedFrom(function.getReturnType()!!, BuiltInNames.unit)) {
                        if (!TypeChecks.isNullable(function.getReturnType()!!) && function !is AccessorNode) {
                            returnsVoid = true
                        }
                    }
                } else {
                    returnsVoid = true
                }
                if (returnsVoid) {
                    builder.append("V")
                } else {
                    builder.append(L(function.getReturnType()!!))
                }
            }
            return builder.toString()
        }

        /**
         * Gives a member's signature within its class, including name and return type (flags 3 to
         * p). It returns null when DescriptorChecks excludes the member, when the owner is not a
         * ClassNode or has a special name, or when the original declaration is not a FunctionImpl.
         */
        @JvmStatic
        fun q(callable: CallableMemberNode): String? {
            if (DescriptorChecks.isExcluded(callable)) {
                return null
            }
            val owner = callable.getContainingDeclaration() as? ClassNode ?: return null
            if (owner.getName().special) {
                return null
            }
            val original = callable.getOriginal() as? FunctionImpl ?: return null
            return Signatures.signatureOf(owner, p(original, 3))
        }

        // Copies at most limit bytes from the channel into the stream and returns the count copied.
        @JvmStatic
        @Throws(IOException::class)
        suspend fun r(
            channel: io.ktor.utils.io.t_2,
            stream: OutputStream,
            limit: Long,
        ): Long {
            // Reads into a pooled buffer at most min(remaining, buffer size) bytes at a time, and
            // stops at limit or when the channel call returns -1. Example: limit 10000 with a
            // 4096-byte buffer reads 4096, 4096 and 1808 and returns 10000, while an early end
            // returns the smaller count copied so far. A read of 0 writes nothing and loops again.
            // A limit of 0 returns 0 without reading.
            require(limit >= 0L) { "Limit shouldn't be negative: $limit" }
            val buffer = BufferPools.byteArrays.borrow() as ByteArray
            try {
                val bufferSize = buffer.size.toLong()
                var copied = 0L
                while (copied < limit) {
                    val length = Math.min(limit - copied, bufferSize).toInt()
                    val read = (channel as io.ktor.utils.io.p_2).v(buffer, 0, length)
                    if (read == -1) {
                        break
                    }
                    if (read > 0) {
                        stream.write(buffer, 0, read)
                        copied += read
                    }
                }
                return copied
            } finally {
                // The finally block returns the borrowed buffer to BufferPools on success, on an
                // exception and on cancellation alike.
                BufferPools.byteArrays.recycle(buffer)
            }
        }

        /**
         * Maps each declared type parameter of from to the default type of the parameter at the
         * same position in to. zip stops at the shorter list, so extra parameters on either side
         * are left out of the map.
         */
        @JvmStatic
        fun s(
            from: ClassNode,
            to: ClassImpl,
        ): Substitution {
            from.getDeclaredTypeParameters().size
            to.getDeclaredTypeParameters().size
            val factory = ConstructorSubstitution.factory
            val fromConstructors = from.getDeclaredTypeParameters().map { it.getTypeConstructor() }
            val toProjections = to.getDeclaredTypeParameters().map { Converters.asTypeProjection(it.getDefaultType()) }
            return SubstitutionFactory.byConstructorsMap(factory, fromConstructors.zip(toProjections).toMap())
        }

        /**
         * Reads a face detail struct field by field. It builds a descriptor naming seven fields,
         * asks the deserializer for a field iterator, and dispatches on each index until the
         * iterator returns null, when the builder becomes a FaceDetail. Unknown indices are
         * skipped with skipValue, so extra fields in the input don't stop the parsing.
         */
        @JvmStatic
        fun u(deserializer: Deserializer): FaceDetail {
            val builder = DetailBuilder(3, 0)
            val structKind = SerialKinds.struct
            val boundingBoxField = FieldDescriptor(structKind, SerialName("BoundingBox"))
            val confidenceField = FieldDescriptor(SerialKinds.decimal, SerialName("Confidence"))
            val listKind = SerialKinds.list
            val emotionsField = FieldDescriptor(listKind, SerialName("Emotions"))
            val landmarksField = FieldDescriptor(listKind, SerialName("Landmarks"))
            val poseField = FieldDescriptor(structKind, SerialName("Pose"))
            val qualityField = FieldDescriptor(structKind, SerialName("Quality"))
            val smileField = FieldDescriptor(structKind, SerialName("Smile"))
            val descriptorBuilder = com.revenuecat.purchases.c_2.u(18, boundingBoxField, confidenceField, emotionsField, landmarksField)
            descriptorBuilder.field(poseField)
            descriptorBuilder.field(qualityField)
            descriptorBuilder.field(smileField)
            val fields: FieldIterator = deserializer.deserializeStruct(ObjectDescriptor(descriptorBuilder))
            while (true) {
                val index = fields.nextFieldIndex()
                val kind = builder.kind
                when (index) {
                    boundingBoxField.index -> {
                        val boundingBox = DesignFunctions.readBoundingBox(deserializer)
                        when (kind) {
                            3 -> builder.boundingBox = boundingBox
                            else -> builder.confidence = boundingBox
                        }
                    }

                    confidenceField.index -> {
                        val confidence = fields.readFloat()
                        when (kind) {
                            3 -> builder.confidence = confidence
                            else -> builder.emotions = confidence
                        }
                    }

                    emotionsField.index -> {
                        val emotions = com.revenuecat.purchases.c_2.q(deserializer, emotionsField)
                        // List elements are read one at a time. A null element is consumed with
                        // deserializeNull and not added, so the list holds only present values;
                        // the landmarks list below follows the same rule.
                        while (deserializer.hasNextElement()) {
                            if (deserializer.nextHasValue()) {
                                emotions.add(Converters.readEmotion(deserializer))
                                continue
                            }
                            deserializer.deserializeNull()
                        }
                        builder.emotions = emotions
                    }

                    landmarksField.index -> {
                        val landmarks = com.revenuecat.purchases.c_2.q(deserializer, landmarksField)
                        while (deserializer.hasNextElement()) {
                            if (deserializer.nextHasValue()) {
                                landmarks.add(c_2.p(deserializer))
                                continue
                            }
                            deserializer.deserializeNull()
                        }
                        builder.landmarks = landmarks
                    }

                    poseField.index -> builder.pose = PoseReaders.readPose(deserializer)

                    qualityField.index -> builder.quality = Readers.readQuality(deserializer)

                    smileField.index -> builder.smile = f_2.z(deserializer)

                    // A null index marks the end of the struct and is the loop's only normal exit.
                    null -> return FaceDetail(builder)

                    else -> fields.skipValue()
                }
            }
        }

        /**
         * Chains a pointer-input modifier after the incoming modifier. The new modifier is keyed
         * on Unit and runs a GestureHandler that holds state, so gestures act on that caller-owned
         * state.
         */
        @JvmStatic
        fun v(
            modifier: ModifierNode,
            state: GestureState,
        ): ModifierNode = modifier.then(PointerInputs.pointerInput(EmptyModifier.instance, Unit, GestureHandler(null, state)))

        @JvmStatic
        fun w(
            canvas: Canvas,
            enabled: Boolean,
        ) {
            // From API 29 on, the barrier is inserted through CanvasBarrierApi and none of the
            // reflective state is touched.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 29) {
                CanvasBarrierApi.instance.insertBarrier(canvas, enabled)
                return
            }

            // The lookup runs while d is false. On API 28 it goes through a getDeclaredMethod that
            // is itself obtained reflectively, and older levels call getDeclaredMethod directly.
            // Any of the caught failures leaves b or c null and is swallowed.
            if (!d) {
                try {
                    if (sdk == 28) {
                        val getDeclaredMethod =
                            Class::class.java.getDeclaredMethod(
                                "getDeclaredMethod",
                                String::class.java, Array<Class<*>>::class.java,
                            )
                        b =
                            getDeclaredMethod.invoke(
                                Canvas::class.java,
                                "insertReorderBarrier",
                                arrayOf<Class<*>>(),
                            ) as Method
                        c =
                            getDeclaredMethod.invoke(
                                Canvas::class.java,
                                "insertInorderBarrier",
                                arrayOf<Class<*>>(),
                            ) as Method
                    } else {
                        b = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                        c = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    }
                    b?.isAccessible = true
                    c?.isAccessible = true
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: InvocationTargetException) {
                } catch (ignored: NoSuchMethodException) {
                }
                // d is set after the attempt whatever its outcome, so later calls use whatever was
                // found without retrying.
                d = true
            }

            try {
                // true invokes the reorder barrier and false the inorder barrier. A null method,
                // or an invocation that fails with one of the caught exceptions, leaves the canvas
                // untouched.
                if (enabled) {
                    b?.invoke(canvas)
                }
                if (!enabled) {
                    c?.invoke(canvas)
                }
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
        }

        /**
         * Escapes each byte of the protobuf byte string C-style. Backslash, quotes and common
         * control characters get named escapes, printable ASCII from 0x20 to 0x7E is kept as it
         * is, and every other byte becomes a backslash plus three octal digits.
         */
        @JvmStatic
        fun x(bytes: com.google.protobuf.m_2): String {
            val holder = ValueHolder(bytes, 23)
            val builder = StringBuilder((holder.value as com.google.protobuf.m_2).size())
            for (i in 0 until (holder.value as com.google.protobuf.m_2).size()) {
                val byte = (holder.value as com.google.protobuf.m_2).d(i)
                when (byte.toInt()) {
                    '\\'.code -> builder.append("\\\\") // Literal backslash
                    '\''.code -> builder.append("\\\'") // Single quote mark
                    '\"'.code -> builder.append("\\\"") // Double quote mark
                    '\n'.code -> builder.append("\\n") // Newlines
                    '\r'.code -> builder.append("\\r") // Carriage returns
                    '\t'.code -> builder.append("\\t") // Tab
                    0xB -> builder.append("\\v") // Vertical tab
                    0x7 -> builder.append("\\a") // Bell
                    0x8 -> builder.append("\\b") // Backspace
                    0xC -> builder.append("\\f") // Form feed
                    else -> {
                        // Printable ASCII
                        if (byte >= 0x20 && byte <= 0x7e) {
                            builder.append(byte.toInt().toChar())
                        } else {
                            // Everything else as a three-digit octal escape
                            builder.append('\\')
                            // Bytes are signed, so every byte of 0x80 or above is negative and
                            // takes this octal path, and the masks keep the digits of the low
                            // eight bits. Example: 0xFF, which is -1, gives 3, 7 and 7, written as
                            // \377, and 0x01 gives \001.
                            builder.append(((byte.toInt() ushr 6) and 0x3).digitToChar())
                            builder.append(((byte.toInt() ushr 3) and 0x7).digitToChar())
                            builder.append((byte.toInt() and 0x7).digitToChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Registers the field with the serializer, pairing the value in a SerializedField with the
         * function that serializes it.
         */
        @JvmStatic
        fun y(
            serializer: StructSerializer,
            descriptor: FieldDescriptor,
            value: Any?,
            serializeFn: Function2<*, *, *>,
        ) {
            serializer.field(descriptor, SerializedField(value, serializeFn))
        }

        // Binary search for the paragraph whose character range contains the given index.
        @JvmStatic
        fun z(
            position: Int,
            ranges: ArrayList<ParagraphSpan>,
        ): Int {
            // Character-index version of A: a span matches when startIndex <= position < endIndex,
            // so a zero-length span never matches. Example: spans [0,5) and [5,12) with position 5
            // return 1, and position 20 returns -3.
            var left = 0
            var right = ranges.size - 1
            while (left <= right) {
                val mid = (left + right) ushr 1
                val range = ranges[mid]
                val comparisonResult =
                    when {
                        range.startIndex > position -> 1
                        range.endIndex <= position -> -1
                        else -> 0
                    }
                when {
                    comparisonResult < 0 -> {
                        left = mid + 1
                    }

                    comparisonResult > 0 -> {
                        right = mid - 1
                    }

                    else -> {
                        return mid
                    }
                }
            }
            return -(left + 1)
        }
    }

    /**
     * Six abstract suspending operations that every concrete subclass must implement. The
     * companion helpers never call them, since the companion has no instance to call them on.
     */
    abstract suspend fun F(): Any?

    abstract suspend fun O(
        uri: Uri,
        inputEvent: InputEvent?,
    ): Any?

    abstract suspend fun P(uri: Uri): Any?

    abstract suspend fun Q(request: SourceRequest): Any?

    abstract suspend fun R(request: TriggerRequest): Any?

    abstract suspend fun t(request: RemovalRequest): Any?
}
