/*
 * Gathers unrelated helpers in one object: byte copying and XOR masking over buffers, long
 * packing, a persisted work counter, duration-to-seconds recording, mapping of Polly error
 * payloads to exceptions, request-to-builder conversion, lazily created singletons, signature
 * hashing, pointer-gesture loops, response conversion and type-descriptor utilities. The Compose
 * functions share one pattern: they turn changed and defaults into dirty bits, skip their body
 * when every slot reads unchanged, emit content, and finally store in the scope from u() an object
 * built from the values they used. The constraint passes recurse from a widget to every widget
 * anchored on it, placing each one, and use isConstraintResolved to decide which dependents can be
 * measured on the spot. They set the m and n flags once a widget's dependents are done, so later
 * visits return at once.
 */
package app.util4

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.work.impl.WorkDatabase
import aws.sdk.kotlin.services.polly.model.PollyException
import app.compose.i5_2
import app.compose.j2_2
import app.compose.j9_2
import app.compose.l9_2
import app.compose.t3_2
import app.back.i0_2
import com.revenuecat.purchases.Offering
import app.ui.layout.l2_2
import compose.runtime.e1_2
import compose.runtime.k2_2
import compose.runtime.l0_2
import compose.runtime.l3_2
import compose.runtime.m3_2
import compose.runtime.s0_2
import io.ktor.serialization.ContentConvertException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import app.profile.f2_2
import app.profile.g2_2
import ou.i1_2
import ou.x0_2
import app.modules.m0_2
import p2.w0_2
import p2.w2_2
import app.ui.layout.o1_2
import ru.z0_2
import app.ui.content.k1_2

object AppHelpers {

    /**
     * Copies up to maxSize bytes out of other into buffer at buffer.c and returns how many moved.
     * The count is the smaller of maxSize and other.c - other.b. When the room before buffer.e is
     * not larger than that count, buffer.e may be raised to buffer.f. If even that leaves too
     * little room, an IllegalArgumentException is thrown before anything is copied. Example: e 10,
     * c 8, f 16 and 5 bytes to move pass the check, since 16 - 10 + 2 = 8 is at least 5, and e
     * becomes 16.
     */
    fun appendBuffer(buffer: xs.c_2, other: ws.a_2, maxSize: Int): Int {
        val size = minOf(other.c - other.b, maxSize)
        val limit = buffer.e
        val writePosition = buffer.c
        val writeRemaining = limit - writePosition

        // Uses <= so an exact fit also enters; in that case writePosition + size - limit is zero
        // and buffer.e keeps its value.
        if (writeRemaining <= size) {
            val capacity = buffer.f
            // The room counted is what is left before the limit plus everything between the limit
            // and the capacity; if that is still short of size, no growth can make it fit.
            if (capacity - limit + writeRemaining < size) {
                throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
            }
            // 剩余空间不足时把写入上限扩展到整个容量
            if (writePosition + size - limit > 0) {
                buffer.e = capacity
            }
        }

        // The copy uses writePosition and other.b as they stand before other.c(size) and
        // buffer.a(size) are called with the same count.
        us.b_2.a(other.a, buffer.a, other.b, size, writePosition)
        other.c(size)
        buffer.a(size)
        return size
    }

    /**
     * Splits packed in two: the top 32 bits, taken with an arithmetic shift, become width, and
     * j3.k_2.b supplies height; both go to com.bumptech.glide.d_2.e. For a value from
     * packIntPair(3, 4), width here is 3.
     */
    fun unpackLongSize(packed: Long): Long {
        val width = (packed shr 32).toInt()
        val height = j3.k_2.b(packed)
        return com.bumptech.glide.d_2.e(width, height)
    }

    /**
     * Puts first in the high 32 bits and second in the low 32. The mask stops a negative second
     * from sign-extending over the high half: packIntPair(1, -1) is 0x1FFFFFFFF, whereas without
     * the mask the or would give -1.
     */
    fun packIntPair(first: Int, second: Int): Long {
        return (second.toLong() and 0xFFFFFFFFL) or (first.toLong() shl 32)
    }

    /**
     * Passes its five arguments, in the same order, to the pa.f_2 constructor; toRequestBuilder
     * can turn such a request back into a builder.
     */
    fun newHttpRequest(method: ga.v_2, url: wa.o_2, headers: ga.g_2, body: if_.b_2, trailingHeaders: ga.a_2): pa.f_2 {
        return pa.f_2(method, url, headers, body, trailingHeaders)
    }

    /**
     * Returns the number stored under key and stores the next one, so each call hands out a value
     * and moves the counter on. A missing entry counts as 0: the first call returns 0 and stores
     * 1, and a stored 41 returns 41 and stores 42. At Int.MAX_VALUE the stored value wraps to 0
     * instead of overflowing to Int.MIN_VALUE.
     */
    fun nextSequenceNumber(database: WorkDatabase, key: String): Int {
        val stored = database.q().e(key)
        val current = stored?.toInt() ?: 0
        val nextValue = if (current != Int.MAX_VALUE) current + 1 else 0
        database.q().g(t6.d_2(key, nextValue.toLong()))
        return current
    }

    /**
     * Turns a packed duration into seconds and records it on receiver. The lowest bit of duration
     * says how the remaining bits are read. Example: 6_000_000_000 has the bit clear and gives
     * 3_000_000_000 ns, so 3.0 is recorded. 3001 has it set and gives 1500 ms, which becomes
     * 1_500_000_000 ns and then 1.5 s.
     */
    fun recordSeconds(receiver: kb.a_2, duration: Long, attributes: ba.b_2) {
        // With the low bit clear, the shifted value is already in nanoseconds.
        val nanos = if ((duration and 1L) == 0L) {
            duration shr 1
        } else {
            // 低位为 1 时时长以毫秒存储，换算为纳秒，溢出时截断到 Long 的边界。
            val durationMillis = duration shr 1
            // The bounds are checked before multiplying, since durationMillis * 1_000_000 would
            // wrap for magnitudes past about 9.2e12 ms; such values are pinned to Long.MAX_VALUE
            // or Long.MIN_VALUE instead.
            if (durationMillis > Long.MAX_VALUE / 1_000_000L) {
                Long.MAX_VALUE
            } else if (durationMillis < Long.MIN_VALUE / 1_000_000L) {
                Long.MIN_VALUE
            } else {
                durationMillis * 1_000_000L
            }
        }
        // Divides as doubles so fractions of a second survive; a clamped Long.MAX_VALUE gives
        // roughly 9.22e9 seconds.
        val value = nanos.toDouble() / 1_000_000_000.0

        // 接收者须为 kb.d_2；换算出的秒数连同 attributes 记录在它上面。
        (receiver as kb.d_2).record(value, attributes)
    }

    /**
     * Always throws and never returns, as the Nothing type says. It reads the failed call's body,
     * parses error details from it and throws either a factory-made exception or a plain
     * PollyException. Seven error codes have their own x8.l0_2 or q8.f_2 factory. Any other code
     * falls back to a PollyException built from the details' b field. A failure while parsing is
     * wrapped in a PollyException and thrown as well.
     */
    suspend fun synthesizeSpeech(executionContext: xa.a_2, call: la.k_2): Nothing {
        // The body is taken once into payload, and both fg.m_2.J and the error parser w9.a_2.a
        // receive that same value.
        val payload = com.bumptech.glide.d_2.N(call.b.c)
        val response = fg.m_2.J(call.b, payload)
        val wrappedCall = la.k_2.a(call, response)
        val errorDetails: v9.a_2
        try {
            errorDetails = w9.a_2.a(call.b.b, payload)
        } catch (e: Exception) {
            val exception = PollyException(e)
            fg.m_2.B(exception, wrappedCall.b, null)
            throw exception
        }
        // The code string in errorDetails.a selects a factory, and each factory gets the execution
        // context and wrappedCall. The closing cast covers every branch, so a factory result that
        // is not a PollyException throws ClassCastException here.
        val exception = when (errorDetails.a) {
            "UnsupportedPlsAlphabetException" -> x8.l0_2(6).a(executionContext, wrappedCall)
            "LexiconSizeExceededException" -> q8.f_2(23).a(executionContext, wrappedCall)
            "ServiceFailureException" -> x8.l0_2(0).a(executionContext, wrappedCall)
            "MaxLexiconsNumberExceededException" -> q8.f_2(28).a(executionContext, wrappedCall)
            "InvalidLexiconException" -> q8.f_2(13).a(executionContext, wrappedCall)
            "MaxLexemeLengthExceededException" -> q8.f_2(27).a(executionContext, wrappedCall)
            "UnsupportedPlsLanguageException" -> x8.l0_2(7).a(executionContext, wrappedCall)
            else -> PollyException(errorDetails.b)
        } as PollyException
        // Unlike the parse-failure path, which passes wrappedCall.b, this passes response and the
        // parsed details to fg.m_2.B before throwing.
        fg.m_2.B(exception, response, errorDetails)
        throw exception
    }

    /**
     * Draws the list screen and has no skip check, so its body runs on every call. It installs a
     * back action built from onBack in BackHandler. Then i5_2.b receives two composable lambdas:
     * one captures context and onBack, the other captures items, onItemClick and selection.
     */
    fun ListContent(items: List<*>, selection: b40.d_2, onItemClick: (Any?) -> Unit, onBack: () -> Unit, composer: h1.j_2?, changed: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(-1518532590)

        val context = composerImpl.l(w0_2.b) as Context
        composerImpl.U(-258136132)

        // Bits 0x1c00 of changed form onBack's slot. With changed 0 the xor gives 0xc00, which is
        // 3072 and above 2048, so composerImpl.i(onBack) decides. A caller that sets 2048 in the
        // slot forces a new action without any comparison.
        val invalid = (((changed and 0x1c00) xor 0xc00) > 2048 && composerImpl.i(onBack)) || (changed and 0xc00) == 2048
        val cached = composerImpl.J()
        // xf.n_2.d marks an empty slot. An empty slot or a changed onBack yields a fresh action
        // from s0_2.s; otherwise the cached one is reused.
        val backAction = (if (invalid || cached == xf.n_2.d) s0_2.s(onBack, 6, composerImpl) else cached) as () -> Unit
        composerImpl.s(false)

        // enabled is fixed at true, and changed 6 fills its slot so BackHandler never compares it.
        // Inside BackHandler an unchanged onBack then gives dirty 22, which meets its skip test.
        BackHandler(true, backAction, composerImpl, 6, 0)

        i5_2.b(
            androidx.compose.foundation.layout.e_2.e(androidx.compose.foundation.layout.a_2.x(t1.j_2.a)),
            null,
            oa.h0_2.x(composerImpl, -1664881043, l00.n_2(context, onBack, 5)),
            null,
            null,
            null,
            0,
            false,
            null,
            false,
            null,
            0.0f,
            0L,
            0L,
            0L,
            0L,
            0L,
            oa.h0_2.x(composerImpl, -1537540588, b1.l0_2(items, onItemClick, selection, 9)),
            composerImpl,
            0x180,
            0xc00000,
            0x1fffa
        )

        // u() may return null. When it does not, d receives an object holding the four arguments
        // and changed, so the scope can run ListContent again.
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = l2_2(items, selection, onItemClick, onBack, changed, 4)
        }
    }

    /**
     * Bit 2 of defaults marks attributes as omitted and substitutes ba.g_2.a. Otherwise attributes
     * must be non-null; a null one fails at !! with a NullPointerException before anything is
     * recorded.
     */
    fun recordSecondsWithDefaults(histogram: kb.d_2, duration: Long, attributes: ba.j_2?, defaults: Int) {
        recordSeconds(histogram, duration, if ((defaults and 2) != 0) ba.g_2.a else attributes!!)
    }

    /**
     * Resolves three colors and remembers one j2_2 built from them, returning the cached object
     * until any of the three changes. defaults bits 1 and 2 replace first and second with values
     * read from the b1.p1_2.a local. Bit 4 turns on a derived third color; without it the third is
     * 0L, since no parameter supplies it. Each U call is closed by one of the two s(false) calls,
     * innermost first.
     */
    fun rememberColorPair(first: Long, second: Long, composer: h1.j_2?, defaults: Int): j2_2 {
        val composerImpl = composer as h1.n_2
        composerImpl.U(1370708026)

        val firstColor = if ((defaults and 1) != 0) (composerImpl.l(b1.p1_2.a) as b1.o1_2).h() else first
        val secondColor = if ((defaults and 2) != 0) z1.s_2.b((composerImpl.l(b1.p1_2.a) as b1.o1_2).e(), 0.6f) else second
        val thirdColor = if ((defaults and 4) != 0) {
            z1.s_2.b((composerImpl.l(b1.p1_2.a) as b1.o1_2).e(), j9.h_2.E(composerImpl))
        } else {
            0L
        }

        val firstKey = z1.s_2(firstColor)
        val secondKey = z1.s_2(secondColor)
        val thirdKey = z1.s_2(thirdColor)

        composerImpl.U(1618982084)
        // Each color is wrapped in z1.s_2 so composerImpl.g can compare it. The Boolean or does
        // not short-circuit, so all three comparisons run even when the first already reports a
        // change.
        val invalid = composerImpl.g(firstKey) or composerImpl.g(secondKey) or composerImpl.g(thirdKey)
        var cached = composerImpl.J()
        if (invalid || cached == xf.n_2.d) {
            cached = j2_2(firstColor, secondColor, thirdColor)
            composerImpl.g0(cached)
        }
        composerImpl.s(false)
        val colors = cached as j2_2
        composerImpl.s(false)
        return colors
    }

    /**
     * Draws one list row: a column holding a clickable, padded row with an optional icon and the
     * label, followed by an optional divider. Each parameter owns a 3-bit slot in changed and in
     * dirty, and defaults bits mark parameters the caller left out. For those, modifier becomes
     * t1.j_2.a, icon null and tint z1.s_2.m. Style and color come from the design system,
     * showDivider becomes true and highlighted false.
     */
    fun IconLabelItem(
        modifier: t1.m_2,
        icon: c2.b_2?,
        iconTint: Long,
        label: String,
        textStyle: v2.h0_2,
        textColor: Long,
        highlighted: Boolean,
        showDivider: Boolean,
        onClick: () -> Unit,
        composer: h1.j_2?,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(648645178)

        // These are vars because omitted parameters are replaced further down, and the restart
        // object at the end captures these resolved values rather than the raw arguments.
        var tint = iconTint
        var color = textColor
        var isHighlighted = highlighted
        var withDivider = showDivider
        var style = textStyle

        val modifierDefault = defaults and 1
        // Every parameter follows one pattern. An omitted one gets all its slot bits set, so it
        // counts as unchanged. One the caller left at 0 is compared by the composer and gets 4 for
        // different or 2 for same, shifted into its slot. A slot the caller already filled is
        // kept.
        var dirty = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            changed or (if (composerImpl.g(modifier)) 4 else 2)
        } else {
            changed
        }
        val iconDefault = defaults and 2
        // icon is never compared. An omitted icon only sets 0x10, and a passed icon leaves its
        // slot at 0, which later rules out skipping.
        if (iconDefault != 0) {
            dirty = dirty or 0x10
        }
        val tintDefault = defaults and 4
        if (tintDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.f(tint)) 256 else 128)
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.g(label)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            // An omitted textStyle or color is marked same without a comparison; only a passed
            // value is checked by the composer.
            dirty = dirty or (if ((defaults and 0x10) == 0 && composerImpl.g(textStyle)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.f(color)) 131072 else 65536)
        }
        val highlightedDefault = defaults and 0x40
        if (highlightedDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(isHighlighted)) 1048576 else 524288)
        }
        val dividerDefault = defaults and 0x80
        if (dividerDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((changed and 0x1c00000) == 0) {
            dirty = dirty or (if (composerImpl.h(withDivider)) 8388608 else 4194304)
        }
        if ((defaults and 0x100) != 0) {
            dirty = dirty or 100663296
        } else if ((0xe000000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.i(onClick)) 67108864 else 33554432)
        }

        val modifierValue: t1.m_2
        val iconValue: c2.b_2?
        if (iconDefault == 2 && (0xb6db6db and dirty) == 38347922 && composerImpl.A()) {
            composerImpl.O()
            modifierValue = modifier
            iconValue = icon
        } else {
            composerImpl.Q()
            // When the lowest bit of changed is set and z() is false, passed values stand and the
            // slots of the computed defaults for textStyle and color are cleared. Otherwise the
            // defaults in the else branch are computed.
            if ((changed and 1) != 0 && !composerImpl.z()) {
                composerImpl.O()
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
                modifierValue = modifier
                iconValue = icon
                if ((defaults and 0x20) != 0) {
                    dirty = dirty and 0x70000.inv()
                }
            } else {
                modifierValue = if (modifierDefault != 0) t1.j_2.a else modifier
                iconValue = if (iconDefault != 0) null else icon
                if (tintDefault != 0) {
                    tint = z1.s_2.m
                }
                // The typography read sits in its own group, and the style slot of dirty is
                // cleared to 0 after the style is taken from it.
                if ((defaults and 0x10) != 0) {
                    composerImpl.U(-1380190920)
                    val typography: l9_2 = sz.d_2.a
                    composerImpl.s(false)
                    style = so.nymph.android.design_system.a_2.a(typography, composerImpl)
                    dirty = dirty and 0xe000.inv()
                }
                if ((defaults and 0x20) != 0) {
                    val colors = ob.r_2.X(composerImpl, 6)
                    dirty = dirty and 0x70000.inv()
                    color = colors.i
                }
                if (dividerDefault != 0) {
                    withDivider = true
                }
                if (highlightedDefault != 0) {
                    isHighlighted = false
                }
            }
            composerImpl.t()

            composerImpl.U(-483455358)
            val columnPolicy = r0.x_2.a(r0.l_2.c, wf.c_2.L, composerImpl)
            composerImpl.U(-1323940314)
            val columnKey = composerImpl.P
            val columnLocals = composerImpl.o()
            val constructor = o2.h_2.b
            val columnContent = androidx.compose.ui.layout.a_2.i(modifierValue)
            // The masks never overlap: (x and 0x70) shl 9 lands in bits 13 to 15, outside 0x1c00.
            // So columnChanged is always 6, and the flags given to columnContent are always 0.
            val columnChanged = (((((dirty and 0xe) shl 3) and 0x70) shl 9) and 0x1c00) or 6
            // Emitting a layout node needs composerImpl.a to be an h1.d_2; otherwise oa.h0_2.R()
            // runs and a NullPointerException is thrown. The same result is reused for the row
            // node further down.
            val validApplier = composerImpl.a is h1.d_2
            if (!validApplier) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            // When composerImpl.O is set, the node is created through constructor; otherwise j0 is
            // called for the existing one.
            if (composerImpl.O) {
                composerImpl.n(constructor)
            } else {
                composerImpl.j0()
            }
            val setMeasurePolicy = o2.h_2.f
            // The measure policy and the locals are handed to f0 with their setters on every pass
            // through this code.
            com.bumptech.glide.f_2.f0(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocals = o2.h_2.e
            com.bumptech.glide.f_2.f0(composerImpl, columnLocals, setLocals)
            val setCompositeKey = o2.h_2.i
            // The composite key is written only when inserting or when the stored value differs
            // from columnKey.
            if (composerImpl.O || composerImpl.J() != columnKey) {
                s0_2.v(columnKey, composerImpl, columnKey, setCompositeKey)
            }
            columnContent.invoke(k2_2(composerImpl), composerImpl, (columnChanged shr 3) and 0x70)
            composerImpl.U(2058660585)

            // The row is built on modifierValue through e_2.g with onClick attached by y.c_2.t.
            // Padding then uses spacing.j horizontally and spacing.l vertically.
            val clickableModifier = y.c_2.t(androidx.compose.foundation.layout.e_2.g(modifierValue), onClick)
            composerImpl.U(-358563280)
            val localSpacing: m3_2 = sz.b_2.b
            // The spacing local is read three times, each read wrapped in its own -358563280 group
            // that is closed before the value is used.
            val spacing = composerImpl.l(localSpacing) as rz.b_2
            composerImpl.s(false)
            val verticalPadding = spacing.l
            composerImpl.U(-358563280)
            val horizontalSpacing = composerImpl.l(localSpacing) as rz.b_2
            composerImpl.s(false)
            val rowModifier = androidx.compose.foundation.layout.a_2.r(clickableModifier, horizontalSpacing.j, verticalPadding)
            val centerVertically = wf.c_2.x
            composerImpl.U(693286680)
            val rowPolicy = o1_2.a(r0.l_2.a, centerVertically, composerImpl)
            composerImpl.U(-1323940314)
            val rowKey = composerImpl.P
            val rowLocals = composerImpl.o()
            val rowContent = androidx.compose.ui.layout.a_2.i(rowModifier)
            if (!validApplier) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.n(constructor)
            } else {
                composerImpl.j0()
            }
            com.bumptech.glide.f_2.f0(composerImpl, rowPolicy, setMeasurePolicy)
            com.bumptech.glide.f_2.f0(composerImpl, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.J() != rowKey) {
                s0_2.v(rowKey, composerImpl, rowKey, setCompositeKey)
            }
            a0.s_2.u(0, rowContent, k2_2(composerImpl), composerImpl, 2058660585, -245891708)
            // The icon is drawn only for a non-null iconValue. isHighlighted's slot sits at bits
            // 19 to 21, and shifting right by 18 brings it to bits 1 to 3, the callee's first
            // slot, matching isHighlighted as the first argument. 0x6000 fills the fifth slot,
            // where the icon lambda goes.
            if (iconValue != null) {
                b0.h_2.f(
                    isHighlighted, 0L, 0L, null,
                    oa.h0_2.x(composerImpl, 62459608, t3_2(iconValue, tint)),
                    composerImpl, ((dirty shr 18) and 0xe) or 0x6000, 14
                )
            }
            composerImpl.s(false)
            val element = VerticalAlignElement(centerVertically)
            composerImpl.U(-358563280)
            val labelSpacing = composerImpl.l(localSpacing) as rz.b_2
            composerImpl.s(false)
            val labelModifier = androidx.compose.foundation.layout.a_2.s(element, labelSpacing.g, 0.0f, 2)
            // dirty shr 9 moves label's slot (bits 10 to 12) to bits 1 to 3 and color's slot (bits
            // 16 to 18) to bits 7 to 9, the first and third slots of j9_2.b. Style's slot (bits 13
            // to 15) shifted left by 6 reaches bits 19 to 21 of the second flag word. That word
            // starts at the eleventh argument, so the bits line up with style as the seventeenth.
            val shifted = dirty shr 9
            j9_2.b(
                label, labelModifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composerImpl, (shifted and 0xe) or (shifted and 0x380), (dirty shl 6) and 0x380000, 65528
            )
            s0_2.B(composerImpl, false, true, false, false)
            composerImpl.U(-572565363)
            // The divider is emitted only when withDivider is true, which is also the value used
            // when showDivider was omitted.
            if (withDivider) {
                com.bumptech.glide.f_2.i(null, composerImpl, 0, 1)
            }
            s0_2.B(composerImpl, false, false, true, false)
            composerImpl.s(false)
        }

        val scope = composerImpl.u()
        if (scope != null) {
            // The restart object gets the resolved values, such as a default tint or style,
            // together with the original changed and defaults.
            scope.d = oz.y_2(modifierValue, iconValue, tint, label, style, color, isHighlighted, withDivider, onClick, changed, defaults)
        }
    }

    /**
     * Tells whether a widget's size can be settled now, one axis at a time. An axis passes when
     * its behaviour is FIXED or WRAP_CONTENT, or when B() or C() is true. A MATCH_CONSTRAINT axis
     * also passes with r or s at 0, Y at 0 and u(axis) true, or at 1 with v(axis, size) true. Both
     * axes must pass unless Y is positive, when one is enough. Example: horizontal FIXED and
     * vertical MATCH_CONSTRAINT with s 0 and u(1) false give false; with Y 1.5 the result is true.
     */
    fun isConstraintResolved(widget: q3.h_2): Boolean {
        val horizontal = widget.U[0]
        val vertical = widget.U[1]
        val parent = widget.V as q3.i_2?
        val parentHorizontal = if (parent != null) parent.U[0] else q3.g_2.FIXED
        val parentVertical = if (parent != null) parent.U[1] else q3.g_2.FIXED

        val horizontalResolved = horizontal == q3.g_2.FIXED || widget.B() || horizontal == q3.g_2.WRAP_CONTENT ||
            (horizontal == q3.g_2.MATCH_CONSTRAINT && widget.r == 0 && widget.Y == 0.0f && widget.u(0)) ||
            (horizontal == q3.g_2.MATCH_CONSTRAINT && widget.r == 1 && widget.v(0, widget.r()))

        val verticalResolved = vertical == q3.g_2.FIXED || widget.C() || vertical == q3.g_2.WRAP_CONTENT ||
            (vertical == q3.g_2.MATCH_CONSTRAINT && widget.s == 0 && widget.Y == 0.0f && widget.u(1)) ||
            (vertical == q3.g_2.MATCH_CONSTRAINT && widget.s == 1 && widget.v(1, widget.l()))

        if (widget.Y > 0.0f && (horizontalResolved || verticalResolved)) {
            return true
        }
        return horizontalResolved && verticalResolved
    }

    /**
     * Returns a builder for request. For a pa.e_2 the builder it already holds is returned as is,
     * so later changes reach that request; if request.b is false, an IllegalStateException is
     * thrown instead. For a pa.f_2, a new builder receives copies of the method, headers, each URL
     * part, the body and the trailing headers. Any other type throws NoWhenBranchMatchedException.
     */
    fun toRequestBuilder(request: pa.a_2): pa.b_2 {
        val builder: pa.b_2
        if (request is pa.e_2) {
            if (!request.b) {
                throw IllegalStateException("This is an immutable HttpRequest that should not be converted to a builder")
            }
            builder = request.a
        } else if (request is pa.f_2) {
            builder = pa.b_2()
            builder.c(request.c())
            val headers = request.a()
            val headersBuilder = builder.c
            // Headers move by handing headers.d an m0.j_2 bound to the builder's header container;
            // the trailing headers take the same route at the end.
            headers.d(m0.j_2(headersBuilder, 9))

            val url = request.b()
            val urlBuilder = builder.b
            urlBuilder.a = url.a
            urlBuilder.b = url.b
            urlBuilder.c = url.c
            val pathBuilder = urlBuilder.d
            val path = url.d
            val segments = pathBuilder.a
            // Clearing before addAll leaves the builder's segment list exactly equal to the URL's,
            // with nothing left over.
            segments.clear()
            segments.addAll(path.a)
            pathBuilder.b = path.b
            // url.e is applied through urlBuilder.e.a instead of the plain assignment used for the
            // fields around it.
            urlBuilder.e.a(url.e)
            val fragmentBuilder = urlBuilder.f
            val fragment = url.f
            fragmentBuilder.a = fragment.a
            fragmentBuilder.b = fragment.b
            urlBuilder.g = url.g

            builder.d = request.body
            val trailingHeaders = request.d()
            trailingHeaders.d(m0.j_2(builder.e, 9))
        } else {
            throw NoWhenBranchMatchedException()
        }
        return builder
    }

    /**
     * Creates the b0.d_2 around a Handler on the main looper once and keeps it in b0.h_2.a. The
     * first check avoids the lock once the field is set. The second check, made under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    fun dispatcherMain(): b0.d_2 {
        if (b0.h_2.a != null) return b0.h_2.a!!
        return synchronized(b0.h_2::class.java) {
            if (b0.h_2.a == null) {
                b0.h_2.a = b0.d_2(Handler(Looper.getMainLooper()))
            }
            b0.h_2.a!!
        }
    }

    /**
     * Same create-once pattern, for a b0.a_2 built with 0 and kept in b0.a_2.b.
     */
    fun getInstance(): b0.a_2 {
        if (b0.a_2.b != null) return b0.a_2.b!!
        return synchronized(b0.a_2::class.java) {
            if (b0.a_2.b == null) {
                b0.a_2.b = b0.a_2(0)
            }
            b0.a_2.b!!
        }
    }

    /**
     * Shows the prompt to turn on location. Inside a box aligned by wf.c_2.r, a column holds an
     * icon, a title and a description drawn by up.d_2.b, then a button that calls
     * onEnableLocationClick. The texts come from the string source looked up through wx.a_2.b,
     * using keys S8, T8 and a9.
     */
    fun EnableLocationContent(modifier: t1.m_2, onEnableLocationClick: () -> Unit, composer: h1.j_2?, changed: Int, defaults: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(232857225)

        val modifierDefault = defaults and 1
        var modifierValue = modifier
        var dirty = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            changed or (if (composerImpl.g(modifier)) 4 else 2)
        } else {
            changed
        }

        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.i(onEnableLocationClick)) 32 else 16)
        }

        // 0x5b covers the force bit and both slots' comparison bits, and 18 means both slots said
        // same. Example: changed 0 with both arguments equal to last time gives 2 | 16 = 18, so
        // the body is skipped when A() is true.
        if ((dirty and 0x5b) == 18 && composerImpl.A()) {
            composerImpl.O()
        } else {
            val companion = t1.j_2.a
            if (modifierDefault != 0) {
                modifierValue = companion
            }

            // w40.a_2 is looked up on every composition and cast to w40.b_2; its a() supplies the
            // object whose b(key) returns each text.
            val strings = (wx.a_2.b(composerImpl).a.d.a(null, w40.a_2::class, null) as w40.a_2 as w40.b_2).a()

            val alignment = wf.c_2.r
            composerImpl.U(733328855)
            val boxPolicy = r0.q_2.c(alignment, false, composerImpl)
            composerImpl.U(-1323940314)
            val boxKey = composerImpl.P
            val boxLocals = composerImpl.o()
            val constructor = o2.h_2.b
            val boxContent = androidx.compose.ui.layout.a_2.i(modifierValue)
            // As in IconLabelItem, the masks never overlap, so boxChanged is always 6 and the
            // flags passed to boxContent are 0.
            val boxChanged = ((((((dirty and 0xe) or 0x30) shl 3) and 0x70) shl 9) and 0x1c00) or 6

            val validApplier = composerImpl.a is h1.d_2
            if (!validApplier) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            if (composerImpl.O) composerImpl.n(constructor) else composerImpl.j0()

            val setMeasurePolicy = o2.h_2.f
            com.bumptech.glide.f_2.f0(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocals = o2.h_2.e
            com.bumptech.glide.f_2.f0(composerImpl, boxLocals, setLocals)
            val setCompositeKey = o2.h_2.i
            if (composerImpl.O || composerImpl.J() != boxKey) {
                s0_2.v(boxKey, composerImpl, boxKey, setCompositeKey)
            }
            s0_2.x((boxChanged shr 3) and 0x70, boxContent, k2_2(composerImpl), composerImpl, 2058660585)

            val arrangement = r0.l_2.e
            val horizontalAlignment = wf.c_2.M
            composerImpl.U(-483455358)
            val columnPolicy = r0.x_2.a(arrangement, horizontalAlignment, composerImpl)
            composerImpl.U(-1323940314)
            val columnKey = composerImpl.P
            val columnLocals = composerImpl.o()
            // The column uses the bare t1.j_2.a, so the caller's modifier applies to the outer box
            // only.
            val columnContent = androidx.compose.ui.layout.a_2.i(companion)
            if (!validApplier) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            if (composerImpl.O) composerImpl.n(constructor) else composerImpl.j0()
            com.bumptech.glide.f_2.f0(composerImpl, columnPolicy, setMeasurePolicy)
            com.bumptech.glide.f_2.f0(composerImpl, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.J() != columnKey) {
                s0_2.v(columnKey, composerImpl, columnKey, setCompositeKey)
            }
            columnContent.invoke(k2_2(composerImpl), composerImpl, 0)
            composerImpl.U(2058660585)

            val contentModifier = androidx.compose.foundation.layout.a_2.q(
                androidx.compose.foundation.layout.e_2.g(companion),
                vc.a_2.w(composerImpl).j
            )
            val icon = j9.h_2.J(so.nymph.shared.resources.g_2.a2.a, composerImpl)
            val title = strings.b(so.nymph.shared.resources.i_2.S8)
            val titleStyle = so.nymph.android.design_system.a_2.h(vc.a_2.C(composerImpl), composerImpl)
            val descriptionStyle = so.nymph.android.design_system.a_2.a(vc.a_2.C(composerImpl), composerImpl)
            up.d_2.b(
                contentModifier, null, null, icon, title, titleStyle, 0L,
                strings.b(so.nymph.shared.resources.i_2.T8), descriptionStyle, 0L, 3, horizontalAlignment,
                composerImpl, 4096, 48, 582
            )
            // The button is set up as Secondary and Orange with the text for key a9. The flags
            // take onEnableLocationClick's slot (bits 4 to 6) shifted left by 9 into bits 13 to
            // 15, the fifth slot, which is where the callback is passed.
            val button = oz.a_2(strings.b(so.nymph.shared.resources.i_2.a9), oz.b_2.Secondary, oz.c_2.Orange, false, 37)
            b0.h_2.g(
                androidx.compose.foundation.layout.a_2.u(
                    androidx.compose.foundation.layout.e_2.u(companion, false, 3),
                    0.0f, vc.a_2.w(composerImpl).l, 0.0f, 0.0f, 13
                ),
                button, false, null, onEnableLocationClick, composerImpl,
                (0xe000 and (dirty shl 9)) or 0x40, 12
            )
            s0_2.B(composerImpl, false, true, false, false)
            s0_2.B(composerImpl, false, true, false, false)
        }

        val scope = composerImpl.u()
        if (scope != null) {
            // b00.r_2 receives changed, defaults, 1 and the resolved modifierValue, so a rerun
            // sees t1.j_2.a when modifier was omitted.
            scope.d = b00.r_2(changed, defaults, 1, modifierValue, onEnableLocationClick)
        }
    }

    /**
     * Connects onBack to the back-press dispatcher while this stays composed. One callback object
     * is created on the first pass and kept. Changes to enabled reach it through the updater
     * handed to l0_2.e, and changes to onBack through the value from t6.f_2.V. The dispatcher
     * owner comes from the d.j_2.a local, else the view tree, else the Context chain; if none is
     * found, an IllegalStateException is thrown. Finally l0_2.a gets the d.e_2 built from the
     * dispatcher, the lifecycle owner and the callback.
     */
    fun BackHandler(enabled: Boolean, onBack: () -> Unit, composer: h1.j_2?, changed: Int, defaults: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(-361453782)

        var isEnabled = enabled
        val enabledDefault = defaults and 1
        var dirty = if (enabledDefault != 0) {
            changed or 6
        } else if ((changed and 6) == 0) {
            changed or (if (composerImpl.h(isEnabled)) 4 else 2)
        } else {
            changed
        }

        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(onBack)) 32 else 16)
        }

        // Example: ListContent passes changed 6 with an unchanged onBack, so dirty is 6 | 16 = 22.
        // Then 22 and 0x13 gives 18, which allows the skip.
        if ((dirty and 0x13) == 18 && composerImpl.A()) {
            composerImpl.O()
        } else {
            if (enabledDefault != 0) {
                isEnabled = true
            }
            val currentOnBack = t6.f_2.V(onBack, composerImpl)
            composerImpl.U(-971159753)

            var cachedCallback = composerImpl.J()
            val empty = xf.n_2.d
            // The callback is built only when the slot is empty and is keyed on nothing, so it
            // starts with the first isEnabled. Later values arrive only through updateEnabled.
            if (cachedCallback == empty) {
                cachedCallback = d.g_2(isEnabled, currentOnBack)
                composerImpl.g0(cachedCallback)
            }
            val callback = cachedCallback as d.g_2
            composerImpl.s(false)

            composerImpl.U(-971159481)
            val enabledChanged = composerImpl.g(callback) or composerImpl.h(isEnabled)
            var cachedEffect = composerImpl.J()
            // updateEnabled is rebuilt whenever the callback object or isEnabled differs from the
            // previous composition.
            if (enabledChanged || cachedEffect == empty) {
                cachedEffect = d.d_2(isEnabled, 0, callback)
                composerImpl.g0(cachedEffect)
            }
            val updateEnabled = cachedEffect as () -> Unit
            composerImpl.s(false)

            l0_2.e(updateEnabled, composerImpl)

            composerImpl.U(-2068013981)
            var owner = composerImpl.l(d.j_2.a) as c.k0_2?
            composerImpl.U(1680121597)
            // When the local yields nothing, the view from w0_2.f is searched through mw.x_2 and
            // mw.s_2 for an owner.
            if (owner == null) {
                val view = composerImpl.l(w0_2.f) as View
                owner = mw.x_2.o(mw.x_2.s(mw.s_2.f(view, c.l0_2.b), androidx.activity.a_2.a)) as c.k0_2?
            }
            composerImpl.s(false)

            if (owner == null) {
                // 沿 ContextWrapper 链向下查找实现了 c.k0_2 的 Context
                var context: Context? = composerImpl.l(w0_2.b) as Context
                while (true) {
                    // A wrapper that implements c.k0_2 is taken at once. A Context that is not a
                    // ContextWrapper ends the search with null, even if it implements c.k0_2
                    // itself.
                    if (context is ContextWrapper) {
                        if (context !is c.k0_2) {
                            context = context.baseContext
                            continue
                        }
                    } else {
                        context = null
                    }
                    owner = context as c.k0_2?
                    break
                }
            }
            composerImpl.s(false)

            if (owner == null) {
                throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
            }
            val onBackPressedDispatcher: i0_2 = owner.onBackPressedDispatcher

            val lifecycleOwner = composerImpl.l(w0_2.d) as androidx.lifecycle.a0_2
            composerImpl.U(-971159120)

            val invalid = composerImpl.g(onBackPressedDispatcher) or composerImpl.g(lifecycleOwner) or composerImpl.g(callback)
            var cachedObserver = composerImpl.J()
            // The object handed to l0_2.a is rebuilt when the dispatcher, the lifecycle owner or
            // the callback changes.
            if (invalid || cachedObserver == empty) {
                cachedObserver = d.e_2(onBackPressedDispatcher, lifecycleOwner, callback, 0)
                composerImpl.g0(cachedObserver)
            }
            val registerCallback = cachedObserver as d.e_2
            composerImpl.s(false)

            l0_2.a(lifecycleOwner, onBackPressedDispatcher, registerCallback, composerImpl)
        }

        val scope = composerImpl.u()
        if (scope != null) {
            // The restart object receives the resolved isEnabled, which is true when enabled was
            // omitted.
            scope.d = d.f_2(isEnabled, onBack, changed, defaults, 0)
        }
    }

    /**
     * Returns the package's signing certificates as SHA-1 digests in Base64, joined with ':'. One
     * MessageDigest is reused, and digest() resets it, so each certificate's hash covers only its
     * own bytes. Base64.DEFAULT ends each piece with a line break, so two certificates give
     * "h1\n:h2\n" once the trailing ':' is dropped. An unknown package or a missing algorithm
     * yields an empty string. A null signatures array fails at !! with a NullPointerException,
     * which is not caught.
     */
    fun getAppSignatureHash(ctx: Context): String {
        return try {
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val sb = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in packageInfo.signatures!!) {
                digest.update(signature.toByteArray())
                sb.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                sb.append(":")
            }

            // Dropping the last character removes the final ':'. With no signatures, sb is empty
            // and the check stops setLength(-1).
            if (sb.isNotEmpty()) {
                sb.setLength(sb.length - 1)
            }
            sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    /**
     * Reads pointer events in the Main pass until one arrives whose every change passes t6.f_2.o,
     * then returns that event. An event with no changes passes at once, because allMatch starts
     * true and the loop never runs. Until a match arrives, the coroutine keeps suspending in
     * pointerScope.b.
     */
    suspend fun awaitMainState(scope: j2.b_2): j2.l_2 {
        val pointerScope = scope as j2.m0_2
        var event = pointerScope.b(j2.m_2.Main)
        while (true) {
            val changes = event.a
            var allMatch = true
            for (index in 0 until changes.size) {
                if (!t6.f_2.o(changes[index])) {
                    allMatch = false
                    break
                }
            }
            if (allMatch) {
                return event
            }
            event = pointerScope.b(j2.m_2.Main)
        }
    }

    /**
     * Counts taps and calls handler with an animation chosen by the count. A change repeats the
     * previous one when the gap between their b values is under (tapState.c as w2_2).a() and
     * y1.c_2.b of the difference of their c values is under 100; otherwise the count restarts at
     * 1. A count of 1 picks ez.a_2.b, 2 picks c, and 3 or more picks d. Example: at count 1, a
     * second change inside the time limit and 40 away makes the count 2 and selects ez.a_2.c.
     */
    suspend fun processState(scope: j2.b_2, handler: a1.m_2, tapState: s.o1_2, event: j2.l_2) {
        val previous = tapState.d as j2.s_2?
        val change = event.a[0]
        if (previous != null && change.b - previous.b < (tapState.c as w2_2).a() &&
            y1.c_2.b(y1.c_2.e(change.c, previous.c)) < 100.0
        ) {
            tapState.b++
        } else {
            tapState.b = 1
        }
        // The current change is stored whether or not the count grew, so the next comparison is
        // always made against the latest change.
        tapState.d = change

        val firstChange = event.a[0]
        val animation: s.f0_2 = when (tapState.b) {
            1 -> ez.a_2.b
            2 -> ez.a_2.c
            else -> ez.a_2.d
        }
        // When handler.a returns false, nothing further happens: there is no gesture wait and no
        // handler.c().
        if (!handler.a(firstChange.c, animation)) {
            return
        }

        val consumed = p0.l0_2.c(scope, firstChange.a, o0.r_2(14, handler, animation))
        // When p0.l0_2.c reports true, a() is called on each pending change for which t6.f_2.p
        // holds; handler.c() runs in both cases.
        if (consumed) {
            val changes = (scope as j2.m0_2).f.p.a
            for (index in 0 until changes.size) {
                val pending = changes[index]
                if (t6.f_2.p(pending)) {
                    pending.a()
                }
            }
        }
        handler.c()
    }

    /**
     * Returns true when every change's i equals 2, and also for an event with no changes; the
     * first other value returns false at once.
     */
    fun allItemsMatch(event: j2.l_2): Boolean {
        event.a.forEach { change ->
            if (change.i != 2) {
                return false
            }
        }
        return true
    }

    fun createTypefaceResolver(context: Context): a3.w_2 {
        val loader = a3.e_2(context)
        // Configuration.fontWeightAdjustment exists only from API 31, so earlier versions pass 0
        // to a3.g_2.
        val fontWeightAdjustment = if (Build.VERSION.SDK_INT >= 31) context.resources.configuration.fontWeightAdjustment else 0
        return a3.w_2(loader, a3.g_2(fontWeightAdjustment))
    }

    /**
     * Asks the converters in list order, through the flow built by ks.c_2, and returns the first
     * value accepted by ks.e_2 if that value is non-null. If none qualifies and the channel's p()
     * is true, a type marked nullable gets yf.i_2.f back. A missing or non-nullable type throws
     * ContentConvertException instead. If p() is false, the channel itself is returned
     * unconverted.
     */
    suspend fun deserialize(converters: ArrayList<*>, body: io.ktor.utils.io.t_2, typeInfo: ts.a_2, charset: Charset): Any? {
        val flow: Flow<*> = converters.asFlow()
        val result = ks.c_2(flow, charset, typeInfo, body, 0)
            .firstOrNull(ks.e_2(body, null) as suspend (Any?) -> Boolean)
        if (result != null) {
            return result
        }
        val channel = body as io.ktor.utils.io.p_2
        if (channel.p()) {
            val type = typeInfo.c
            if (type == null || !type.isMarkedNullable) {
                throw ContentConvertException("No suitable converter found for $typeInfo")
            }
            return yf.i_2.f
        }
        return channel
    }

    /**
     * Searches up the class hierarchy for an av.h0_2 scope. Among descriptor's supertypes, those
     * for which lu.l_2.y is true are skipped, and the first whose classifier is a CLASS or
     * ENUM_CLASS is taken. If that class's L() is an av.h0_2 it is returned; otherwise the search
     * repeats from that class. The result is null as soon as a level has no qualifying supertype.
     */
    fun findContainingClass(descriptor: ou.g_2): av.h0_2? {
        var superClass: ou.g_2? = null
        for (supertype in descriptor.j().w0().h()) {
            if (lu.l_2.y(supertype)) {
                continue
            }
            val classifier = supertype.w0().g()
            if (pv.d_2.n(classifier, ou.h_2.CLASS) || pv.d_2.n(classifier, ou.h_2.ENUM_CLASS)) {
                superClass = classifier as ou.g_2
                break
            }
        }
        if (superClass == null) {
            return null
        }
        val scope = superClass.L() as? av.h0_2
        return scope ?: findContainingClass(superClass)
    }

    /**
     * Builds parameters for newOwner from old ones, taking their types from
     * newValueParameterTypes. Each pair from mt.k0_2.E0 gives a new type and an old parameter. The
     * copy keeps the old index, annotations, name, default-value flag and the crossinline and
     * noinline flags. A vararg element type is worked out from the new type only when the old
     * parameter's j is non-null. Each old parameter must also be a pu.b_2, ru.p_2 and ru.q_2, or
     * the casts throw ClassCastException.
     */
    fun copyValueParameters(newValueParameterTypes: ArrayList<dw.a0_2>, oldValueParameters: Collection<i1_2>, newOwner: ou.b_2): ArrayList<z0_2> {
        val pairs = mt.k0_2.E0(newValueParameterTypes, oldValueParameters)
        val result = ArrayList<z0_2>(mt.b0_2.p(pairs, 10))

        for (pair in pairs) {
            val type = pair.first
            val parameter: i1_2 = pair.second
            val descriptor = parameter as z0_2
            val index = descriptor.f
            val annotations = (parameter as pu.b_2).annotations
            val name = (parameter as ru.p_2).getName()
            val declaresDefaultValue = descriptor.q0()
            val isCrossinline = descriptor.h
            val isNoinline = descriptor.i
            val varargElementType = if (descriptor.j != null) tv.c_2.j(newOwner).f().g(type) else null
            val source: x0_2 = (parameter as ru.q_2).c()

            result.add(z0_2(newOwner, null, index, annotations, name, type, declaresDefaultValue, isCrossinline, isNoinline, varargElementType, source))
        }

        return result
    }

    /**
     * Places, horizontally, a MATCH_CONSTRAINT dependent held on both sides. The usable span runs
     * from the start target plus its margin to the end target minus its margin; if the span is
     * negative, nothing is placed. Unless i0 is 8, r picks the width: 0 fills the span, and 2
     * takes f0 * 0.5 of the width of parent, or of parent.V when parent is not a q3.i_2. The
     * result is raised to u and, when v is positive, capped at v. The leftover space is then split
     * by bias f0, and the widget's own dependents follow.
     */
    fun applyMatchChainHorizontal(level: Int, parent: q3.h_2, measurer: r3.p_2, widget: q3.h_2, optimize: Boolean) {
        val bias = widget.f0
        val startAnchor = widget.J
        val startTarget = startAnchor.f.d()
        val start = startAnchor.e() + startTarget
        val endAnchor = widget.L
        val end = endAnchor.f.d() - endAnchor.e()
        if (end >= start) {
            var width = widget.r()
            if (widget.i0 != 8) {
                val defaultWidth = widget.r
                if (defaultWidth == 2) {
                    val parentWidth = if (parent is q3.i_2) parent.r() else parent.V.r()
                    width = (widget.f0 * 0.5f * parentWidth).toInt()
                } else if (defaultWidth == 0) {
                    width = end - start
                }
                width = Math.max(widget.u, width)
                val maxWidth = widget.v
                if (maxWidth > 0) {
                    width = Math.min(maxWidth, width)
                }
            }

            // Example: span 10 to 110, width 40, bias 0.5 gives 10 + (0.5 * 60 + 0.5).toInt() =
            // 40, so the widget spans 40 to 80.
            val position = start + (bias * (end - start - width) + 0.5f).toInt()
            widget.J(position, width + position)
            applyChainHorizontal(level + 1, widget, measurer, optimize)
        }
    }

    /**
     * Centres a dependent held on both sides between its targets, using bias f0. When both targets
     * sit at the same position, the bias becomes 0.5 and the margins are ignored; otherwise the
     * margins narrow the space. If start lies past end, the space is measured the other way and
     * the widget runs from position down to position - width.
     */
    fun applyChainRightHorizontal(level: Int, widget: q3.h_2, measurer: r3.p_2, optimize: Boolean) {
        var bias = widget.f0
        val startAnchor = widget.J
        var start = startAnchor.f.d()
        val endAnchor = widget.L
        var end = endAnchor.f.d()
        val startWithMargin = startAnchor.e() + start
        val endWithMargin = end - endAnchor.e()
        if (start == end) {
            bias = 0.5f
        } else {
            start = startWithMargin
            end = endWithMargin
        }
        val width = widget.r()
        var distance = end - start - width

        if (start > end) distance = start - end - width

        // Only positive space gets the +0.5 rounding; negative space is truncated toward zero.
        // Example: start 0, end 100, width 30, bias 0.3 gives distance 70 and 0.3 * 70 + 0.5 =
        // 21.5, so the widget sits at 21 to 51.
        val position = (if (distance > 0) bias * distance + 0.5f else bias * distance).toInt() + start
        widget.J(position, if (start > end) position - width else position + width)
        applyChainHorizontal(level + 1, widget, measurer, optimize)
    }

    /**
     * Vertical counterpart of applyChainRightHorizontal, using bias g0, the top and bottom anchors
     * and the height. When top lies past bottom, the offset is subtracted from top and the new
     * bottom lies height above the new top.
     */
    fun applyChainRightVertical(level: Int, widget: q3.h_2, measurer: r3.p_2) {
        var bias = widget.g0
        val topAnchor = widget.K
        var top = topAnchor.f.d()
        val bottomAnchor = widget.M
        var bottom = bottomAnchor.f.d()
        val topWithMargin = topAnchor.e() + top
        val bottomWithMargin = bottom - bottomAnchor.e()
        if (top == bottom) {
            bias = 0.5f
        } else {
            top = topWithMargin
            bottom = bottomWithMargin
        }

        val height = widget.l()
        var distance = bottom - top - height

        if (top > bottom) distance = top - bottom - height

        // Example: top 20, bottom 220, height 50, bias 0.5 gives distance 150, and 75.5 truncates
        // to 75, so the widget runs from 95 to 145.
        val offset = (if (distance > 0) bias * distance + 0.5f else bias * distance).toInt()
        var newTop = top + offset
        var newBottom = newTop + height

        if (top > bottom) {
            newTop = top - offset
            newBottom = newTop - height
        }

        widget.K(newTop, newBottom)
        applyChainVertical(level + 1, widget, measurer)
    }

    /**
     * Vertical counterpart of applyMatchChainHorizontal: it uses bias g0, s instead of r, minimum
     * x, maximum y and the parent's height from l(). Example: top 0, bottom 200, s 0, x 0, y 150,
     * bias 0.5. The height is clamped from 200 to 150, then 0 + (0.5 * 50 + 0.5).toInt() = 25,
     * giving 25 to 175.
     */
    fun applyMatchChainVertical(level: Int, parent: q3.h_2, measurer: r3.p_2, widget: q3.h_2) {
        val bias = widget.g0
        val topAnchor = widget.K
        val topTarget = topAnchor.f.d()
        val top = topAnchor.e() + topTarget
        val bottomAnchor = widget.M
        val bottom = bottomAnchor.f.d() - bottomAnchor.e()
        if (bottom >= top) {
            var height = widget.l()
            if (widget.i0 != 8) {
                val defaultHeight = widget.s
                if (defaultHeight == 2) {
                    height = (bias * 0.5f * (if (parent is q3.i_2) parent.l() else parent.V.l())).toInt()
                } else if (defaultHeight == 0) {
                    height = bottom - top
                }
                height = Math.max(widget.x, height)
                val maxHeight = widget.y
                if (maxHeight > 0) {
                    height = Math.min(maxHeight, height)
                }
            }

            val position = top + (bias * (bottom - top - height) + 0.5f).toInt()
            widget.K(position, height + position)
            applyChainVertical(level + 1, widget, measurer)
        }
    }

    /**
     * Same create-once pattern as dispatcherMain, for a b0.g_2 built with 0 and kept in b0.g_2.c.
     */
    fun getDefaultInstance(): b0.g_2 {
        if (b0.g_2.c != null) return b0.g_2.c!!
        return synchronized(b0.g_2::class.java) {
            if (b0.g_2.c == null) {
                b0.g_2.c = b0.g_2(0)
            }
            b0.g_2.c!!
        }
    }

    /**
     * Resolves horizontal positions outward from widget. Each widget anchored to its LEFT or RIGHT
     * is placed relative to it and then handled the same way, with level raised by one. A widget
     * that is not a q3.i_2 and whose A() is true is measured first, if isConstraintResolved
     * allows. A dependent list is followed only when the anchor's c is set. m is set only after
     * both lists are done.
     */
    fun applyChainHorizontal(level: Int, widget: q3.h_2, measurer: r3.p_2, optimize: Boolean) {
        if (widget.m) return

        if (widget !is q3.i_2 && widget.A() && isConstraintResolved(widget)) {
            q3.i_2.V(widget, measurer, r3.b_2())
        }

        val left = widget.j(q3.d_2.LEFT)
        val right = widget.j(q3.d_2.RIGHT)
        val leftValue = left.d()
        val rightValue = right.d()

        val leftDependents = left.a
        if (leftDependents != null && left.c) {
            for (anchor in leftDependents) {
                val dependent = anchor.d
                val nextLevel = level + 1
                val canMeasure = isConstraintResolved(dependent)
                if (dependent.A() && canMeasure) {
                    q3.i_2.V(dependent, measurer, r3.b_2())
                }

                val startAnchor = dependent.J
                val endAnchor = dependent.L
                // bothConnected is true when the dependent's other side also targets an anchor
                // whose c is set; it decides between centring and the match path below.
                val bothConnected = (anchor === startAnchor && endAnchor.f?.c == true) ||
                    (anchor === endAnchor && startAnchor.f?.c == true)

                val behaviour = dependent.U[0]
                val matchConstraint = q3.g_2.MATCH_CONSTRAINT
                // An unmeasurable MATCH_CONSTRAINT dependent is never placed by the one-sided
                // rules. It goes to applyMatchChainHorizontal only when v and u are non-negative,
                // i0 is 8 or r is 0 with Y at 0, y() and G are false, and both sides are
                // connected. Otherwise it is left alone.
                if (behaviour == matchConstraint && !canMeasure) {
                    if (behaviour == matchConstraint && dependent.v >= 0 && dependent.u >= 0 &&
                        (dependent.i0 == 8 || dependent.r == 0 && dependent.Y == 0.0f) && !dependent.y() &&
                        !dependent.G && bothConnected && !dependent.y()
                    ) {
                        applyMatchChainHorizontal(nextLevel, widget, measurer, dependent, optimize)
                    }
                    continue
                }
                // A dependent whose A() is true gets no placement here, only the measuring step
                // above.
                if (dependent.A()) {
                    continue
                }
                // Held only on its start: the left edge is leftValue plus the start margin, and
                // the width is kept. Example: leftValue 20, margin 8, width 50 give 28 to 78.
                if (anchor === startAnchor && endAnchor.f == null) {
                    val position = startAnchor.e() + leftValue
                    dependent.J(position, dependent.r() + position)
                    applyChainHorizontal(nextLevel, dependent, measurer, optimize)
                    continue
                }
                // Held only on its end: the right edge is leftValue minus the end margin, and the
                // left edge lies width before it.
                if (anchor === endAnchor && startAnchor.f == null) {
                    val position = leftValue - endAnchor.e()
                    dependent.J(position - dependent.r(), position)
                    applyChainHorizontal(nextLevel, dependent, measurer, optimize)
                    continue
                }
                if (bothConnected && !dependent.y()) {
                    applyChainRightHorizontal(nextLevel, dependent, measurer, optimize)
                }
            }
        }

        // A q3.m_2 returns here, after its LEFT dependents, so its RIGHT dependents are not
        // visited and its m is left unchanged.
        if (widget is q3.m_2) return

        val rightDependents = right.a
        // Same rules as the LEFT loop, with rightValue as the reference, and widget again passed
        // as the parent on the match path.
        if (rightDependents != null && right.c) {
            for (anchor in rightDependents) {
                val dependent = anchor.d
                val nextLevel = level + 1
                val canMeasure = isConstraintResolved(dependent)
                if (dependent.A() && canMeasure) {
                    q3.i_2.V(dependent, measurer, r3.b_2())
                }

                val startAnchor = dependent.J
                val endAnchor = dependent.L
                val bothConnected = (anchor === startAnchor && endAnchor.f?.c == true) ||
                    (anchor === endAnchor && startAnchor.f?.c == true)

                val behaviour = dependent.U[0]
                val matchConstraint = q3.g_2.MATCH_CONSTRAINT
                if (behaviour == matchConstraint && !canMeasure) {
                    if (behaviour == matchConstraint && dependent.v >= 0 && dependent.u >= 0 &&
                        (dependent.i0 == 8 || dependent.r == 0 && dependent.Y == 0.0f) &&
                        (!dependent.y() && !dependent.G && bothConnected && !dependent.y())
                    ) {
                        applyMatchChainHorizontal(nextLevel, widget, measurer, dependent, optimize)
                    }
                    continue
                }
                if (dependent.A()) {
                    continue
                }
                if (anchor === startAnchor && endAnchor.f == null) {
                    val position = startAnchor.e() + rightValue
                    dependent.J(position, dependent.r() + position)
                    applyChainHorizontal(nextLevel, dependent, measurer, optimize)
                    continue
                }
                if (anchor === endAnchor && startAnchor.f == null) {
                    val position = rightValue - endAnchor.e()
                    dependent.J(position - dependent.r(), position)
                    applyChainHorizontal(nextLevel, dependent, measurer, optimize)
                    continue
                }
                if (bothConnected && !dependent.y()) {
                    applyChainRightHorizontal(nextLevel, dependent, measurer, optimize)
                }
            }
        }

        widget.m = true
    }

    /**
     * Vertical counterpart of applyChainHorizontal: it walks the TOP and BOTTOM lists with n as
     * the done flag, then the BASELINE list. A q3.m_2 returns after the TOP list, so its BOTTOM
     * and BASELINE dependents are not visited and its n is left unchanged.
     */
    fun applyChainVertical(level: Int, widget: q3.h_2, measurer: r3.p_2) {
        if (widget.n) return

        if (widget !is q3.i_2 && widget.A() && isConstraintResolved(widget)) {
            q3.i_2.V(widget, measurer, r3.b_2())
        }

        val top = widget.j(q3.d_2.TOP)
        val bottom = widget.j(q3.d_2.BOTTOM)
        val topValue = top.d()
        val bottomValue = bottom.d()

        val topDependents = top.a
        if (topDependents != null && top.c) {
            for (anchor in topDependents) {
                val dependent = anchor.d
                val nextLevel = level + 1
                val canMeasure = isConstraintResolved(dependent)
                if (dependent.A() && canMeasure) {
                    q3.i_2.V(dependent, measurer, r3.b_2())
                }

                val topAnchor = dependent.K
                val bottomAnchor = dependent.M
                val bothConnected = (anchor === topAnchor && bottomAnchor.f?.c == true) ||
                    (anchor === bottomAnchor && topAnchor.f?.c == true)

                val behaviour = dependent.U[1]
                val matchConstraint = q3.g_2.MATCH_CONSTRAINT
                if (behaviour == matchConstraint && !canMeasure) {
                    if (behaviour == matchConstraint && dependent.y >= 0 && dependent.x >= 0 &&
                        (dependent.i0 == 8 || dependent.s == 0 && dependent.Y == 0.0f) && !dependent.z() &&
                        !dependent.G && bothConnected && !dependent.z()
                    ) {
                        applyMatchChainVertical(nextLevel, widget, measurer, dependent)
                    }
                    continue
                }
                if (dependent.A()) {
                    continue
                }
                // Held only on its top: the top edge is topValue plus the margin. Example:
                // topValue 100, margin 16, height 40 give 116 to 156.
                if (anchor === topAnchor && bottomAnchor.f == null) {
                    val position = topAnchor.e() + topValue
                    dependent.K(position, dependent.l() + position)
                    applyChainVertical(nextLevel, dependent, measurer)
                    continue
                }
                if (anchor === bottomAnchor && topAnchor.f == null) {
                    val position = topValue - bottomAnchor.e()
                    dependent.K(position - dependent.l(), position)
                    applyChainVertical(nextLevel, dependent, measurer)
                    continue
                }
                if (bothConnected && !dependent.z()) {
                    applyChainRightVertical(nextLevel, dependent, measurer)
                }
            }
        }

        if (widget is q3.m_2) return

        val bottomDependents = bottom.a
        // Same rules as the TOP loop, with bottomValue as the reference.
        if (bottomDependents != null && bottom.c) {
            for (anchor in bottomDependents) {
                val dependent = anchor.d
                val nextLevel = level + 1
                val canMeasure = isConstraintResolved(dependent)
                if (dependent.A() && canMeasure) {
                    q3.i_2.V(dependent, measurer, r3.b_2())
                }

                val topAnchor = dependent.K
                val bottomAnchor = dependent.M
                val bothConnected = (anchor === topAnchor && bottomAnchor.f?.c == true) ||
                    (anchor === bottomAnchor && topAnchor.f?.c == true)

                val behaviour = dependent.U[1]
                val matchConstraint = q3.g_2.MATCH_CONSTRAINT
                if (behaviour == matchConstraint && !canMeasure) {
                    if (behaviour == matchConstraint && dependent.y >= 0 && dependent.x >= 0 &&
                        (dependent.i0 == 8 || dependent.s == 0 && dependent.Y == 0.0f) &&
                        (!dependent.z() && !dependent.G && bothConnected && !dependent.z())
                    ) {
                        applyMatchChainVertical(nextLevel, widget, measurer, dependent)
                    }
                    continue
                }
                if (dependent.A()) {
                    continue
                }
                if (anchor === topAnchor && bottomAnchor.f == null) {
                    val position = topAnchor.e() + bottomValue
                    dependent.K(position, dependent.l() + position)
                    applyChainVertical(nextLevel, dependent, measurer)
                    continue
                }
                if (anchor === bottomAnchor && topAnchor.f == null) {
                    val position = bottomValue - bottomAnchor.e()
                    dependent.K(position - dependent.l(), position)
                    applyChainVertical(nextLevel, dependent, measurer)
                    continue
                }
                if (bothConnected && !dependent.z()) {
                    applyChainRightVertical(nextLevel, dependent, measurer)
                }
            }
        }

        val baseline = widget.j(q3.d_2.BASELINE)
        val baselineDependents = baseline.a
        // Baseline dependents are walked only when this widget's baseline anchor has c set. A
        // dependent with an unmeasurable MATCH_CONSTRAINT height, or with A() true, is passed
        // over.
        if (baselineDependents != null && baseline.c) {
            val baselineValue = baseline.d()
            for (anchor in baselineDependents) {
                val dependent = anchor.d
                val nextLevel = level + 1
                val canMeasure = isConstraintResolved(dependent)
                if (dependent.A() && canMeasure) {
                    q3.i_2.V(dependent, measurer, r3.b_2())
                }

                if (dependent.U[1] == q3.g_2.MATCH_CONSTRAINT && !canMeasure || dependent.A()) {
                    continue
                }

                val baselineAnchor = dependent.N
                // Only a dependent whose own baseline anchor N points here is moved. When its E is
                // set, the top is the baseline position minus c0 and the bottom adds X. Example:
                // baseline 100, margin 0, c0 12, X 40 give top 88 and bottom 128. The recursion
                // runs whether or not E is set.
                if (anchor === baselineAnchor) {
                    val position = anchor.e() + baselineValue
                    if (dependent.E) {
                        val newTop = position - dependent.c0
                        val newBottom = dependent.X + newTop
                        dependent.b0 = newTop
                        dependent.K.l(newTop)
                        dependent.M.l(newBottom)
                        baselineAnchor.l(position)
                        dependent.l = true
                    }
                    applyChainVertical(nextLevel, dependent, measurer)
                }
            }
        }

        widget.n = true
    }

    fun isFreeMembership(status: a40.c_2): Boolean {
        return status == a40.c_2.FreeMembership
    }

    /**
     * Shows the paywall for the offering held in up.k_2.d. l0_2.d is keyed on Unit with an e00.a_2
     * built from the tracker and entryPoint. The dismiss action is remembered and rebuilt only
     * when onDismissPaywall's slot says changed. On every pass, up.d_2.q bundles the context, the
     * offering identifier, the three callbacks and the purchase handler.
     */
    fun PaywallContent(
        onPurchaseSuccess: (Any?) -> Unit,
        onDismissPaywall: () -> Unit,
        onPurchaseStarted: () -> Unit,
        entryPoint: String,
        composer: h1.j_2?,
        changed: Int
    ) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(443469730)

        var dirty = if ((changed and 0xe) == 0) {
            changed or (if (composerImpl.i(onPurchaseSuccess)) 4 else 2)
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.i(onDismissPaywall)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.i(onPurchaseStarted)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.g(entryPoint)) 2048 else 1024)
        }

        // 0x16db covers the force bit and the four slots' comparison bits. 1170 (0x492) is the
        // value when all four slots say same, the only case that can skip.
        if ((dirty and 0x16db) == 1170 && composerImpl.A()) {
            composerImpl.O()
        } else {
            val context = composerImpl.l(w0_2.b) as Context
            val paywallTracker = wx.a_2.b(composerImpl).a.d.a(null, z20.f_2::class, null) as z20.f_2
            val purchaseHandler = wx.a_2.b(composerImpl).a.d.a(null, z20.h_2::class, null) as z20.h_2

            l0_2.d(Unit, e00.a_2(paywallTracker, entryPoint, null), composerImpl)

            val offering: Offering? = up.k_2.d

            composerImpl.U(2128664460)
            // Only the dirty slot is checked, since the comparison was already made when dirty was
            // built. Example: changed 0 and a new onDismissPaywall add 32, so (dirty and 0x70) ==
            // 32 and a fresh o0.e1_2 is stored.
            val invalid = (dirty and 0x70) == 32
            var cached = composerImpl.J()
            if (invalid || cached == xf.n_2.d) {
                cached = o0.e1_2(onDismissPaywall, 23)
                composerImpl.g0(cached)
            }
            val dismiss = cached as () -> Unit
            composerImpl.s(false)

            // With no offering, the identifier is the four-letter text "null", not a null
            // reference.
            val identifier = offering?.identifier ?: "null"

            kotlin.jvm.internal.o_2.d(
                null, null, true, dismiss,
                up.d_2.q(context, identifier, onDismissPaywall, onPurchaseStarted, onPurchaseSuccess, purchaseHandler),
                offering, up.k_2.e, composerImpl, 295296, 3
            )
        }

        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = e00.b_2(onPurchaseSuccess, onDismissPaywall, onPurchaseStarted, entryPoint, changed, 0)
        }
    }

    /**
     * Hosts the list screen backed by f2_2. It gets the view model through the store owner,
     * throwing if none is provided, and follows its Z flow as uiState. Items a and selection b go
     * to ListContent together with click and back actions bound to the view model. When uiState.e
     * is true, yf.h_2.h is called. When showDialog is true, the m0_2.a dialog appears. Its actions
     * receive the view model, the snackbar controller and showDialog.
     */
    fun ViewModelScreen(composer: h1.j_2?, changed: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(-2142680180)

        // There are no parameters, so only changed 0 and the composer's A() decide the skip.
        if (changed == 0 && composerImpl.A()) {
            composerImpl.O()
        } else {
            composerImpl.U(-1614864554)
            val storeOwner = d5.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = yf.h_2.C(storeOwner, composerImpl)
            val koinScope = wx.a_2.a(composerImpl)
            val viewModel = s0_2.b(storeOwner, f2_2::class, extras, koinScope, composerImpl, false) as f2_2

            val uiState: l3_2 = a0.u_2.R(viewModel.Z.asStateFlow(), composerImpl)
            val snackbarController = vb.i_2.e(vb.i_2.a, composerImpl) as vb.d_2
            val context = composerImpl.l(w0_2.b) as Context
            val strings = (wx.a_2.b(composerImpl).a.d.a(null, w40.a_2::class, null) as w40.a_2 as w40.b_2).a()

            composerImpl.U(-258137574)
            var cached = composerImpl.J()
            // The flag is created once with false and then kept. The dialog actions and the
            // w00.c_2 effect both receive it.
            if (cached == xf.n_2.d) {
                cached = t6.f_2.Q(false)
                composerImpl.g0(cached)
            }
            val showDialog = cached as e1_2
            composerImpl.s(false)

            // uiState.value is read separately for each field, so each read sees the current
            // state.
            ListContent(
                (uiState.value as g2_2).a,
                (uiState.value as g2_2).b,
                hz.h_2(viewModel, 12),
                iy.a_2(viewModel, 14),
                composerImpl,
                0x48
            )

            composerImpl.U(-258137300)
            if ((uiState.value as g2_2).e) {
                yf.h_2.h(false, composerImpl, 0, 1)
            }
            composerImpl.s(false)

            composerImpl.U(-258137234)
            if (showDialog.value as Boolean) {
                m0_2.a(
                    strings.b(so.nymph.shared.resources.i_2.Tb),
                    strings.b(so.nymph.shared.resources.i_2.Ub),
                    null,
                    null,
                    v00.o_2(viewModel, snackbarController, showDialog, 1),
                    l00.m_2(3, snackbarController, showDialog),
                    null,
                    0L,
                    0L,
                    null,
                    false,
                    composerImpl,
                    0,
                    0,
                    1996
                )
            }
            composerImpl.s(false)

            // Keyed on Unit, the effect receives the view model, the snackbar controller, context
            // and showDialog together.
            l0_2.d(Unit, w00.c_2(viewModel, snackbarController, context, showDialog, null), composerImpl)
        }

        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = vb.f_2(changed, 15)
        }
    }

    /**
     * Runs the content for one index inside stateHolder, keyed by key. The four slots are filled
     * one after another. The body is skipped only when every slot says same (1170 under mask 5851,
     * that is 0x16db) and A() agrees. stateHolder must be a q1.f_2 or the cast throws. Its a()
     * receives key, the lambda built from index, provider and key, and flags 568.
     */
    fun HostedComponent(provider: u0.a0_2?, stateHolder: Any?, index: Int, key: Any?, composer: h1.j_2?, changed: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(1439843069)

        val dirtyProvider = if ((changed and 14) == 0) (if (composerImpl.g(provider)) 4 else 2) or changed else changed
        val dirtyHolder = if ((changed and 112) == 0) dirtyProvider or (if (composerImpl.g(stateHolder)) 32 else 16) else dirtyProvider
        val dirtyIndex = if ((changed and 896) == 0) dirtyHolder or (if (composerImpl.e(index)) 256 else 128) else dirtyHolder
        val dirty = if ((changed and 7168) == 0) dirtyIndex or (if (composerImpl.g(key)) 2048 else 1024) else dirtyIndex

        if ((dirty and 5851) != 1170 || !composerImpl.A()) {
            val holder = stateHolder as q1.f_2
            holder.a(key, oa.h0_2.x(composerImpl, 980966366, o0.w_2(index, provider, key)), composerImpl, 568)
        } else {
            composerImpl.O()
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = u0.z_2(provider, stateHolder, index, key, changed)
        }
    }

    /**
     * Creates an ey.a_2 with false, runs moduleDeclaration on it and returns that same instance,
     * so everything the lambda declares ends up in the result.
     */
    fun buildModule(moduleDeclaration: (ey.a_2) -> Unit): ey.a_2 {
        val module = ey.a_2(false)
        moduleDeclaration.invoke(module)
        return module
    }

    /**
     * XORs every byte the cursor covers with key, repeating the key. The key position carries
     * across segments: with a 3-byte key and a first segment of 4 bytes, indices 0, 1, 2, 0 are
     * used and the next segment starts at 1. A segment whose data is null is passed over. An empty
     * key makes keyIndex % 0 throw ArithmeticException as soon as there is a byte to process.
     */
    fun xorCursorBytes(cursor: aq.f_2, key: ByteArray) {
        val keyLength = key.size
        var keyIndex = 0

        do {
            val data = cursor.e
            var position = cursor.f
            val end = cursor.g

            if (data != null) {
                while (position < end) {
                    // keyIndex is stored already reduced modulo the key length, so it stays below
                    // the key length however many bytes pass.
                    val index = keyIndex % keyLength
                    data[position] = (data[position].toInt() xor key[index].toInt()).toByte()
                    position++
                    keyIndex = index + 1
                }
            }

            val currentOffset = cursor.d
            val buffer = cursor.a!!
            // When cursor.d equals buffer.b after a segment, an IllegalStateException is thrown
            // instead of moving on.
            if (currentOffset == buffer.b) {
                throw IllegalStateException("no more bytes")
            }
            // The next offset is d plus the segment length g - f, or 0 when d is -1. The loop ends
            // when cursor.b returns -1.
            val offset = cursor.d
        } while (cursor.b(if (offset == -1L) 0L else offset + (cursor.g - cursor.f)) != -1)
    }

    /**
     * Four key names; the last one is also the only entry of SERIALIZED_KEYS.
     */
    val SYNCED_KEYS = arrayOf(
        "synced_range_oldest",
        "synced_range_latest",
        "synced_range_prev_done",
        "serialized_data"
    )

    val SERIALIZED_KEYS = arrayOf(
        "serialized_data"
    )

    /**
     * A single r3.b_2 held by the object. The layout passes above create a new r3.b_2 for each
     * measure call rather than using this one.
     */
    val emptyAttributes = r3.b_2()

    /**
     * Despite its name, handles a press. It takes the first change of event and waits through
     * p0.l0_2.b for the next one. If that change stays within the threshold from scope.d().f(),
     * its position goes to listener.a and the gesture is followed with k1_2. A null next change
     * ends with no listener call. A true result from p0.l0_2.c consumes pending changes and calls
     * onStop; a false one calls b.
     */
    suspend fun runPeriodicSync(
        scope: j2.b_2,
        listener: y0.p1_2,
        event: j2.l_2
    ) {
        try {
            val down = mt.k0_2.N(event.a)
            val next = p0.l0_2.b(scope, down.a) ?: return

            val position = next.c
            // 超出触摸阈值时直接结束，不通知监听器
            if (!(y1.c_2.b(y1.c_2.e(down.c, position)) < (scope as j2.m0_2).d().f())) {
                return
            }

            listener.a(position)
            val consumed = p0.l0_2.c(scope, next.a, k1_2(listener, 1))
            if (consumed) {
                val changes = (scope as j2.m0_2).f.p.a
                for (index in 0 until changes.size) {
                    val change = changes[index]
                    if (t6.f_2.p(change)) {
                        change.a()
                    }
                }
                listener.onStop()
            } else {
                listener.b()
            }
        } catch (e: CancellationException) {
            // The coroutine library's CancellationException is this java.util.concurrent type, so
            // coroutine cancellation lands here. The listener hears b, and the exception is
            // rethrown so the caller still ends as cancelled.
            listener.b()
            throw e
        }
    }
}
