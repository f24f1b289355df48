/*
 * Gathers unrelated helpers as static members of one companion: Android intent builders, TextView
 * layout and baseline padding, pointer-change geometry tests, character classification, conversion
 * between search settings and their protobuf form, AWS Comprehend and Rekognition error
 * translation, and a set of composer-driven UI functions. The abstract instance part only posts
 * font results to a main-looper Handler. Most composer-driven functions follow one sequence.
 * First, each argument is folded into a 3-bit slot of a dirty word. Next, the body is bypassed
 * through composer.O() when every slot reads unchanged and composer.A() is true. Last, an object
 * capturing the arguments is stored in scope.d of whatever composer.u() returns. The only shared
 * mutable state is cachedCloseIcon, which getCloseIcon fills on first use, plus the listener and
 * observer fields created once with the companion.
 */
package app.compose.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.widget.TextView
import androidx.compose.foundation.layout.LayoutWeightElement
import aws.sdk.kotlin.services.comprehend.model.ComprehendException
import aws.sdk.kotlin.services.rekognition.model.RekognitionException
import app.compose.g8_2
import app.compose.i5_2
import app.compose.j9_2
import app.compose.u4_2
import app.dating.DatingComposition
import app.dating.SearchSettings
import app.dating.SearchToggles
import coil.compose.ContentPainterElement
import com.sendbird.android.exception.SendbirdException
import compose.runtime.b3_2
import compose.runtime.e1_2
import compose.runtime.f3_2
import compose.runtime.g0_2
import compose.runtime.g3_2
import compose.runtime.k2_2
import compose.runtime.l0_2
import compose.runtime.l1_2
import compose.runtime.o3_2
import compose.runtime.s0_2
import compose.runtime.y2_2
import compose.runtime.z2_2
import io.ktor.utils.io.d0_2
import app.util4.e0_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import app.ui.compose.r0_2
import app.profile.w7_2
import app.profile.x7_2
import app.birthday.f1_2
import app.birthday.h1_2
import oa.h0_2
import ou.x_2
import app.flow.p0_2
import app.dispatch.o1_2
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto
import so.nymph.core.data.protobuf.search.SearchDealBreakersProto
import so.nymph.core.data.protobuf.search.SearchSettingsProto
import vj.t1_2
import app.graphics.t0_2

/**
 * Subclasses supply onFontError and onFontLoaded. The open dispatch methods do no work on the
 * calling thread beyond posting, so whatever the posted runnable does happens later, on the main
 * looper.
 */
abstract class ComposeHelpers
{
    abstract fun onFontError(reason: Int)

    abstract fun onFontLoaded(typeface: Typeface)

    // Delivers the failure callback on the main thread.
    open fun dispatchFontError(reason: Int)
    {
        // A new Handler bound to the main looper is made per call, and post returns at once, so
        // the runnable runs on a later main-thread pass even when this is called from the main
        // thread. The runnable is handed this and reason, so it can reach the instance that was
        // dispatched on.
        Handler(Looper.getMainLooper()).post(x3.m_2(this, reason, 0))
    }

    // Delivers the success callback on the main thread.
    open fun dispatchFontLoaded(typeface: Typeface)
    {
        // Same hop as dispatchFontError, with c.s_2 holding this and the typeface. The typeface
        // object is captured by reference and is not copied here.
        Handler(Looper.getMainLooper()).post(c.s_2(27, this, typeface))
    }

    companion object
    {
        // Lazily built "Filled.Close" vector, see getCloseIcon().
        @JvmField
        var cachedCloseIcon: d2.e_2? = null

        // Built once when the companion object is first initialised and shared by every caller, as
        // are the four fields after it, each with its own constructor argument.
        @JvmField
        val primaryListener = xi.p_2(28)

        @JvmField
        val secondaryListener = xi.p_2(29)

        @JvmField
        val firstObserver = bn.i_2(0)

        @JvmField
        val secondObserver = bn.i_2(1)

        @JvmField
        val fallbackListener = nu.u_2(22)

        // Builds a GET_CONTENT request that accepts any MIME type. The OPENABLE category limits
        // choices to content that can be opened as a stream. Each call returns a fresh Intent, so
        // callers may add extras without affecting each other.
        @JvmStatic
        fun createOpenDocumentIntent(): Intent
        {
            val intent = Intent()
            intent.type = "*/*"
            intent.action = "android.intent.action.GET_CONTENT"
            intent.addCategory("android.intent.category.OPENABLE")
            intent.addFlags(603979776)
            return intent
        }

        @JvmStatic
        fun createViewChooserIntent(uri: Uri?, mimeType: String?): Intent
        {
            // The VIEW intent is wrapped in a system chooser with a null title. The flags are set
            // on the inner intent, so they travel with whichever app the user picks. A null uri or
            // mimeType is handed to setDataAndType as it is.
            val intent = Intent("android.intent.action.VIEW")
            intent.setDataAndType(uri, mimeType)
            intent.addFlags(268435456)
            intent.addFlags(1)
            intent.addFlags(2)
            return Intent.createChooser(intent, null)
        }

        @JvmStatic
        fun createPickImagesIntent(): Intent
        {
            val mimeTypes = arrayOf("image/*")
            val intent: Intent
            // API 33 introduced the platform photo picker action, and below that level the code
            // falls back to GET_CONTENT wrapped in a chooser. In the fallback the type field holds
            // the catch-all pattern, and the image restriction travels in the MIME_TYPES extra as
            // a one-element array.
            if (Build.VERSION.SDK_INT < 33)
            {
                val contentIntent = Intent()
                contentIntent.action = "android.intent.action.GET_CONTENT"
                contentIntent.type = "*/*"
                contentIntent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes)
                contentIntent.addFlags(603979776)
                intent = Intent.createChooser(contentIntent, null)
            } else
            {
                // On API 33 and later, the single entry of mimeTypes becomes the type. Unlike the
                // older path, no chooser wraps this intent and no extra flags are added.
                intent = Intent("android.provider.action.PICK_IMAGES")
                intent.type = mimeTypes[0]
            }
            return intent
        }

        // Produces layout parameters matching this TextView. From API 28 it defers entirely to
        // m4.o_2.c. Below that it copies the view's paint into a new TextPaint, so later paint
        // changes on the view do not alter the result, reads break strategy and hyphenation
        // frequency through m4.m_2, and picks a direction heuristic.
        @JvmStatic
        fun TextView.getTextLayoutParams(): e4.d_2
        {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 28)
            {
                return e4.d_2(m4.o_2.c(this))
            }
            val textPaint = TextPaint(paint)
            val breakStrategy = m4.m_2.a(this)
            val hyphenationFrequency = m4.m_2.d(this)
            // Password fields get LTR before textDirection is even looked at. Otherwise
            // textDirection values 2 through 7 each pick a fixed heuristic, and any other value
            // falls back to first-strong, with the RTL variant only when layoutDirection is 1. For
            // example, textDirection 0 with layoutDirection 1 gives FIRSTSTRONG_RTL, and with
            // layoutDirection 0 it gives FIRSTSTRONG_LTR.
            val heuristic: TextDirectionHeuristic =
                if (transformationMethod is PasswordTransformationMethod)
                    TextDirectionHeuristics.LTR
                else if (sdkInt >= 28 && (inputType and 0xf) == 3)
                {
                    val firstDigitDirection = Character.getDirectionality(
                        m4.o_2.b(m4.n_2.a(textLocale))[0].codePointAt(0)
                    )
                    if (
                        firstDigitDirection != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                        firstDigitDirection != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    ) TextDirectionHeuristics.LTR else TextDirectionHeuristics.RTL
                } else
                {
                    val isRtl = layoutDirection == 1
                    when (textDirection)
                    {
                        2 -> TextDirectionHeuristics.ANYRTL_LTR
                        3 -> TextDirectionHeuristics.LTR
                        4 -> TextDirectionHeuristics.RTL
                        5 -> TextDirectionHeuristics.LOCALE
                        6 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                        7 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (isRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
                    }
                }
            return e4.d_2(textPaint, heuristic, breakStrategy, hyphenationFrequency)
        }

        @JvmStatic
        fun createBrowseIntent(url: String): Intent
        {
            val uri = Uri.parse(if (!url.startsWith("http://") && !url.startsWith("https://")) "https://" + url else url)
            val intent = Intent("android.intent.action.VIEW", uri)
            // flags is assigned rather than OR-ed, so this one value is the whole flag set of the
            // returned intent.
            intent.flags = 268435456
            return intent
        }

        // Queries every activity that matches intent and grants uri to each owning package, so
        // whichever app ends up handling the intent can open uri. The intent itself is not
        // modified, and an intent that no activity matches grants nothing.
        @JvmStatic
        fun grantUriPermissionToResolvers(context: Context, intent: Intent, uri: Uri)
        {
            for (info in context.packageManager.queryIntentActivities(intent, 65536))
            {
                context.grantUriPermission(info.activityInfo.packageName, uri, 3)
            }
        }

        // Only whether annotations.g returns non-null matters. This takes a different lookup path
        // from findAnnotation, which iterates the collection itself.
        @JvmStatic
        fun hasAnnotation(annotations: pu.h_2, fqName: mv.c_2): Boolean
        {
            return annotations.g(fqName) != null
        }

        // resolveActivity returns null when no installed activity can handle intent. Callers can
        // check this before starting the intent instead of catching ActivityNotFoundException.
        @JvmStatic
        fun canResolveActivity(context: Context, intent: Intent): Boolean
        {
            return intent.resolveActivity(context.packageManager) != null
        }

        // Returns the check's description when the descriptor fails it, otherwise null.
        @JvmStatic
        fun checkFailureDescription(check: jw.e_2, functionDescriptor: x_2): String?
        {
            return if (!check.b(functionDescriptor)) check.description else null
        }

        // The handled set is whatever com.google.gson.internal.d_2.q accepts for the exception's a
        // field, plus the single code 400302.
        @JvmStatic
        fun SendbirdException.isHandledError(): Boolean
        {
            return com.google.gson.internal.d_2.q(a) || a == 400302
        }

        // Matches exactly the 32 printable ASCII characters that are neither letters, digits nor
        // space: 15 from '!' to '/', 7 from ':' to '@', 6 from '[' to '`' and 4 from '{' to '~'.
        // Any character outside ASCII returns false, whatever its Unicode category.
        @JvmStatic
        fun isAsciiPunctuation(c: Char): Boolean
        {
            return when (c)
            {
                '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/' -> true
                ':', ';', '<', '=', '>', '?', '@' -> true
                '[', '\\', ']', '^', '_', '`' -> true
                '{', '|', '}', '~' -> true
                else -> false
            }
        }

        // size packs two 32-bit halves. The upper half, read through shr 32, is the x limit, and
        // j3.k_2.b extracts the y limit. Edges count as inside: with an x limit of 100, x = 100 is
        // in bounds and x = 100.5 is out, and any negative coordinate is out.
        @JvmStatic
        fun isOutOfBounds(change: j2.s_2, size: Long): Boolean
        {
            val position = change.c
            val x = y1.c_2.c(position)
            val y = y1.c_2.d(position)
            val height = j3.k_2.b(size)
            return x < 0.0f || x > (size shr 32).toInt() || y < 0.0f || y > height
        }

        // Touch pointers (type 1) get the extended touch padding around the bounds.
        @JvmStatic
        fun isOutOfBoundsWithPadding(change: j2.s_2, size: Long, extendedTouchPadding: Long): Boolean
        {
            // Any pointer type other than 1 falls back to the plain test, so extendedTouchPadding
            // is ignored for it.
            val pointerType = change.i
            if (pointerType != 1)
            {
                return isOutOfBounds(change, size)
            }
            val position = change.c
            val x = y1.c_2.c(position)
            val y = y1.c_2.d(position)
            // Each side is widened by the padding: y1.g_2.e of it is subtracted from 0 and added
            // to the x limit, and y1.g_2.c does the same on y. With an x limit of 100 and a
            // horizontal padding of 8, x from -8 through 108 counts as inside.
            val minX = -y1.g_2.e(extendedTouchPadding)
            val maxX = y1.g_2.e(extendedTouchPadding) + (size shr 32).toInt()
            val minY = -y1.g_2.c(extendedTouchPadding)
            val height = j3.k_2.b(size).toFloat()
            val maxY = y1.g_2.c(extendedTouchPadding) + height
            return x < minX || x > maxX || y < minY || y > maxY
        }

        // A code point counts when its Character.getType category is one of the seven listed, or
        // when it is one of the nine specific code points tested afterwards. The second list
        // catches code points whose category falls outside the first.
        @JvmStatic
        fun isPunctuationCodePoint(codePoint: Int): Boolean
        {
            when (Character.getType(codePoint))
            {
                20, 21, 22, 23, 24, 29, 30 -> return true
            }
            return when (codePoint)
            {
                36, 43, 94, 96, 124, 126, 60, 61, 62 -> true
                else -> false
            }
        }

        // The five listed code points, plus anything whose Character.getType is 12, count as
        // whitespace. Every other code point returns false.
        @JvmStatic
        fun isWhitespaceCodePoint(codePoint: Int): Boolean
        {
            return codePoint == 9 || codePoint == 10 || codePoint == 12 || codePoint == 13 || codePoint == 32 ||
                    Character.getType(codePoint) == 12
        }

        @JvmStatic
        fun mutableStateOfWithPolicy(value: Any?, policy: y2_2?): l1_2
        {
            return l1_2(value, policy)
        }

        @JvmStatic
        fun mutableStateOf(value: Any?): l1_2
        {
            // Fixes the policy to o3_2.a. Every state created in this file goes through here,
            // including those made by rememberUpdatedState, collectAsState and
            // delayedProgressIndicator.
            return mutableStateOfWithPolicy(value, o3_2.a)
        }

        // A non-null shader in color.c wins even when color.b is also set. Otherwise a non-zero b
        // yields a t0_2 built from androidx.compose.ui.graphics.a_2.c(b). With c null and b
        // exactly 0 the result is null, so a b of 0 is treated as absent rather than as a value.
        @JvmStatic
        fun toBrushOrNull(color: o1_2): z1.o_2?
        {
            val shader = color.c as Shader?
            return if (shader != null || color.b != 0)
            {
                if (shader != null) z1.p_2(shader) else t0_2(androidx.compose.ui.graphics.a_2.c(color.b))
            } else
            {
                null
            }
        }

        // The offset is y1.c_2.e of the current position (c) and the previous one (g). Only when
        // ignoreConsumed is false and change.b() is true is it replaced by the constant y1.c_2.b.
        // Passing true always yields the raw difference.
        @JvmStatic
        fun positionChange(change: j2.s_2, ignoreConsumed: Boolean): Long
        {
            val previousPosition = change.g
            var offset = y1.c_2.e(change.c, previousPosition)
            if (!ignoreConsumed && change.b())
            {
                offset = y1.c_2.b
            }
            return offset
        }

        @JvmStatic
        fun rememberUpdatedState(value: Any?, composerParam: h1.j_2): e1_2
        {
            val composer = composerParam as h1.n_2
            // s0_2.g with the two keys yields what the composer stored here on an earlier pass, or
            // the sentinel xf.n_2.d on the first one. Only the first pass creates a state and
            // hands it to composer.g0, and later passes get the same object back.
            var remembered = s0_2.g(composer, -1058319986, -492369756)
            if (remembered === xf.n_2.d)
            {
                remembered = mutableStateOf(value)
                composer.g0(remembered)
            }
            composer.s(false)
            val state = remembered as e1_2
            // The value is written on every call after the lookup. The returned object keeps its
            // identity across calls while always holding the latest argument.
            state.value = value
            composer.s(false)
            return state
        }

        // Nulls indices from fromIndex up to but not including toIndex, so clearRange(2, 5, a)
        // clears a[2], a[3] and a[4]. When fromIndex is at least toIndex, nothing happens. The
        // first index outside the array throws ArrayIndexOutOfBoundsException, leaving the earlier
        // slots already cleared.
        @JvmStatic
        fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>)
        {
            var index = fromIndex
            while (index < toIndex)
            {
                array[index] = null
                index++
            }
        }

        @JvmStatic
        fun TextView.setFirstBaselineTopPadding(firstBaselineTopPadding: Int)
        {
            // ob.r_2.x sees the raw value first. From API 28 the setting goes through m4.o_2.d and
            // none of the metric arithmetic below runs.
            ob.r_2.x(firstBaselineTopPadding)
            if (Build.VERSION.SDK_INT >= 28)
            {
                m4.o_2.d(this, firstBaselineTopPadding)
                return
            }
            // Below API 28 the padding is derived from font metrics: top is fontMetricsInt.top
            // when font padding is included, else ascent, both negative above the baseline. The
            // new top padding is the request plus that negative value, so a request of 30 with
            // ascent -22 sets 8. A request not larger than |top| leaves padding untouched, because
            // the result would be zero or negative.
            val fontMetricsInt = paint.fontMetricsInt
            val top =
                if (includeFontPadding) fontMetricsInt.top else fontMetricsInt.ascent
            if (firstBaselineTopPadding > Math.abs(top))
                setPadding(paddingLeft, firstBaselineTopPadding + top, paddingRight, paddingBottom)
        }

        @JvmStatic
        fun TextView.setLastBaselineBottomPadding(lastBaselineBottomPadding: Int)
        {
            ob.r_2.x(lastBaselineBottomPadding)

            // Mirror of the top case, with no API 28 branch. bottom is fontMetricsInt.bottom or
            // descent, positive below the baseline, and the bottom padding becomes the request
            // minus it, so 20 with descent 6 sets 14. Top, left and right padding keep their
            // current values.
            val fontMetricsInt = paint.fontMetricsInt
            val bottom =
                if (includeFontPadding) fontMetricsInt.bottom else fontMetricsInt.descent
            if (lastBaselineBottomPadding > Math.abs(bottom))
                setPadding(paddingLeft, paddingTop, paddingRight, lastBaselineBottomPadding - bottom)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun snapshotFlow(block: Function0<*>): Flow<Any?>
        {
            // The returned flow is cold. Nothing runs at this call, and the g3_2 body starts anew
            // for each collector.
            return flow(g3_2(block, null) as suspend FlowCollector<Any?>.() -> Unit)
        }

        // Turns imageState.a into a request, gets a painter for it from vf.l_2.p with
        // imageState.c, and draws that painter through asyncImageContent. The eleven arguments are
        // folded into dirty (ten 3-bit slots) and dirty1 (clipToBounds). A slot becomes 4 when the
        // composer check returns true for that argument and 2 otherwise, unless the caller already
        // filled it in changed or changed1.
        @JvmStatic
        fun asyncImage(
            imageState: cc.p_2,
            contentDescription: String?,
            modifier: t1.m_2,
            transform: Function1<*, *>?,
            onState: Function1<*, *>?,
            alignment: t1.c_2,
            contentScale: m2.i_2,
            alpha: Float,
            colorFilter: z1.k_2?,
            filterQuality: Int,
            clipToBounds: Boolean,
            composerParam: h1.j_2,
            changed: Int,
            changed1: Int
        )
        {
            val composer = composerParam as h1.n_2
            composer.V(-421592773)
            var dirty: Int
            if ((changed and 0xe) == 0)
            {
                dirty = (if (composer.g(imageState)) 4 else 2) or changed
            } else
            {
                dirty = changed
            }
            if ((changed and 0x70) == 0)
            {
                dirty = dirty or (if (composer.g(contentDescription)) 32 else 16)
            }
            if ((changed and 0x380) == 0)
            {
                dirty = dirty or (if (composer.g(modifier)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0)
            {
                dirty = dirty or (if (composer.i(transform)) 2048 else 1024)
            }
            if ((changed and 0xe000) == 0)
            {
                dirty = dirty or (if (composer.i(onState)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0)
            {
                dirty = dirty or (if (composer.g(alignment)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0)
            {
                dirty = dirty or (if (composer.g(contentScale)) 1048576 else 524288)
            }
            if ((changed and 0x1c00000) == 0)
            {
                dirty = dirty or (if (composer.d(alpha)) 8388608 else 4194304)
            }
            if ((0xe000000 and changed) == 0)
            {
                dirty = dirty or (if (composer.g(colorFilter)) 67108864 else 33554432)
            }
            if ((0x70000000 and changed) == 0)
            {
                dirty = dirty or (if (composer.e(filterQuality)) 536870912 else 268435456)
            }
            val dirty1: Int
            if ((changed1 and 0xe) == 0)
            {
                dirty1 = changed1 or (if (composer.h(clipToBounds)) 4 else 2)
            } else
            {
                dirty1 = changed1
            }
            // 0x5b6db6db keeps bit 0 plus the lowest and highest bit of each of the ten slots, and
            // 306783378 is 2 repeated in all ten. The body is bypassed only when every slot reads
            // 2, bit 0 is clear, clipToBounds' slot in dirty1 also reads 2 (mask 0xb), and
            // composer.A() is true.
            if ((0x5b6db6db and dirty) == 306783378 && (dirty1 and 0xb) == 2 && composer.A())
            {
                composer.O()
            } else
            {
                val model = imageState.a
                composer.U(1677680258)
                val isRequest = model is mc.k_2
                val request: mc.k_2
                // A request whose L.b is already non-null is used exactly as given. Every other
                // model is rebuilt below with a size resolver attached.
                if (isRequest && (model as mc.k_2).L.b != null)
                {
                    request = model
                    composer.s(false)
                } else
                {
                    composer.U(-679565543)
                    // When contentScale equals wf.b_2.l, the shared cc.v_2.b resolver is used.
                    // Otherwise a cc.r_2 is created once and remembered at this spot, so its
                    // identity survives later passes and can serve as a rebuild key just below.
                    val useDefaultSizeResolver = contentScale == wf.b_2.l
                    val empty = xf.n_2.d
                    val sizeResolver: nc.i_2
                    if (useDefaultSizeResolver)
                    {
                        sizeResolver = cc.v_2.b
                    } else
                    {
                        composer.U(-679565452)
                        var remembered = composer.J()
                        if (remembered === empty)
                        {
                            remembered = cc.r_2()
                            composer.g0(remembered)
                        }
                        val constraintsResolver = remembered as cc.r_2
                        composer.s(false)
                        sizeResolver = constraintsResolver
                    }
                    composer.s(false)
                    if (isRequest)
                    {
                        composer.U(-679565365)
                        composer.U(-679565358)
                        // Using or instead of || makes both composer.g calls run on every pass,
                        // even when the first returns true. The copy from mc.k_2.a gets K set to
                        // the resolver and is rebuilt only when either check is true or nothing is
                        // stored yet.
                        val invalid = composer.g(model) or composer.g(sizeResolver)
                        var remembered = composer.J()
                        if (invalid || remembered === empty)
                        {
                            val builder = mc.k_2.a(model as mc.k_2)
                            builder.K = sizeResolver
                            builder.b()
                            remembered = builder.a()
                            composer.g0(remembered)
                        }
                        request = remembered as mc.k_2
                        composer.s(false)
                        composer.s(false)
                        composer.s(false)
                    } else
                    {
                        composer.U(-679565199)
                        // A model that is not an mc.k_2 gets a fresh mc.i_2 builder from the
                        // current context. Context joins model and sizeResolver as inputs whose
                        // checks decide when to rebuild, again combined with a non-short-circuit
                        // or.
                        val context = composer.l(p2.w0_2.b) as Context
                        composer.U(-679565153)
                        val invalid = composer.g(context) or composer.g(model) or composer.g(sizeResolver)
                        var remembered = composer.J()
                        if (invalid || remembered === empty)
                        {
                            val builder = mc.i_2(context)
                            builder.c = model
                            builder.K = sizeResolver
                            builder.b()
                            remembered = builder.a()
                            composer.g0(remembered)
                        }
                        request = remembered as mc.k_2
                        composer.s(false)
                        composer.s(false)
                        composer.s(false)
                    }
                }
                val imageLoader = imageState.c
                // shr 6 moves four of this function's slots two positions down to fit
                // asyncImageContent's parameter order: alignment 0x70000 → 0x1c00, contentScale
                // 0x380000 → 0xe000, alpha 0x1c00000 → 0x70000, and colorFilter 0xe000000 →
                // 0x380000.
                val shiftedDirty = dirty shr 6
                val painter = vf.l_2.p(request, imageLoader, transform, onState, contentScale, filterQuality, composer)
                val requestSizeResolver = request.B
                // contentDescription moves the other way (0x70 shl 3 → 0x380), and clipToBounds
                // comes from dirty1 (0xe shl 21 → 0x1c00000). The modifier and painter slots are
                // left 0, so asyncImageContent checks those two itself. When the request's B is
                // the remembered cc.r_2, it is also appended to modifier, so the object that sizes
                // the request sits in the modifier chain.
                asyncImageContent(
                    if (requestSizeResolver is cc.r_2) modifier.m(requestSizeResolver as t1.m_2) else modifier,
                    painter,
                    contentDescription,
                    alignment,
                    contentScale,
                    alpha,
                    colorFilter,
                    clipToBounds,
                    composer,
                    (shiftedDirty and 0x380000) or ((dirty shl 3) and 0x380) or (shiftedDirty and 0x1c00) or
                            (shiftedDirty and 0xe000) or (shiftedDirty and 0x70000) or ((dirty1 shl 21) and 0x1c00000)
                )
            }
            // Restart lambda re-invokes this composable on recomposition.
            val scope = composer.u()
            if (scope != null)
            {
                // The stored object captures the raw arguments and the original changed words, not
                // dirty, so a restart repeats every argument check from the beginning.
                scope.d = cc.a_2(
                    imageState, contentDescription, modifier, transform, onState, alignment, contentScale, alpha,
                    colorFilter, filterQuality, clipToBounds, changed, changed1
                )
            }
        }

        // Copies search settings into their protobuf form field by field. datingCompositions
        // shrink to their ids, each other list maps element by element through its own converter,
        // and a null location stays null.
        @JvmStatic
        fun SearchSettings.toProto(): SearchSettingsProto
        {
            val locationProto = location?.let { d8.x_2.E(it) }
            val compositionIds = datingCompositions.map { it.id }
            val intentionProtos = datingIntentions.map { d9.e_2.n0(it) }
            val rolePreferenceProtos = rolePreferences.map { d9.e_2.o0(it) }
            val relationshipStyleProtos = relationshipStyles.map { RelationshipStyleProto(it.id, it.label) }
            val desireProtos = desires.map { com.bumptech.glide.d_2.U(it) }
            val sexualityProtos = sexualities.map { SexualityProto(it.id, it.label) }
            val toggles = dealBreakers
            // The nine toggles are passed by position, so their order must match
            // SearchDealBreakersProto's constructor. toSearchSettings reads them back in the same
            // order into SearchToggles.
            val dealBreakersProto = SearchDealBreakersProto(
                toggles.desires, toggles.interests, toggles.datingCompositions, toggles.datingIntentions,
                toggles.relationshipStyles, toggles.rolePreferences, toggles.sexuality, toggles.age, toggles.distance
            )
            // maxAge goes before minAge here, and both are positional, so swapping the two
            // arguments would not be caught by name.
            return SearchSettingsProto(
                maxAge,
                minAge,
                maxDistance,
                locationProto,
                compositionIds,
                dating_intentions = intentionProtos,
                role_preferences = rolePreferenceProtos,
                relationship_styles = relationshipStyleProtos,
                desires = desireProtos,
                sexuality = sexualityProtos,
                dealbreakers = dealBreakersProto
            )
        }

        // Emits one layout node that draws painter. An optional semantics wrapper for
        // contentDescription comes first, then optional clipping, then a ContentPainterElement
        // holding alignment, contentScale, alpha and colorFilter. When called from asyncImage,
        // every slot except modifier and painter arrives already filled.
        @JvmStatic
        fun asyncImageContent(
            modifier: t1.m_2,
            painter: cc.n_2,
            contentDescription: String?,
            alignment: t1.c_2,
            contentScale: m2.i_2,
            alpha: Float,
            colorFilter: z1.k_2?,
            clipToBounds: Boolean,
            composerParam: h1.j_2,
            changed: Int
        )
        {
            var semanticsModifier = modifier
            val composer = composerParam as h1.n_2
            composer.V(777774312)
            var dirty: Int
            if ((changed and 0xe) == 0)
            {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else
            {
                dirty = changed
            }
            if ((changed and 0x70) == 0)
            {
                dirty = dirty or (if (composer.g(painter)) 32 else 16)
            }
            if ((changed and 0x380) == 0)
            {
                dirty = dirty or (if (composer.g(contentDescription)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0)
            {
                dirty = dirty or (if (composer.g(alignment)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0)
            {
                dirty = dirty or (if (composer.g(contentScale)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0)
            {
                dirty = dirty or (if (composer.d(alpha)) 131072 else 65536)
            }
            if ((0x380000 and changed) == 0)
            {
                dirty = dirty or (if (composer.g(colorFilter)) 1048576 else 524288)
            }
            val dirtyWithClip =
                if ((0x1c00000 and changed) == 0) dirty or (if (composer.h(clipToBounds)) 8388608 else 4194304) else dirty
            // 0x16db6db with 4793490 is the eight-slot form of the same bypass test: bit 0 clear
            // and every slot reading 2, together with composer.A() being true.
            if ((dirtyWithClip and 0x16db6db) == 4793490 && composer.A())
            {
                composer.O()
            } else
            {
                if (contentDescription != null)
                {
                    // Only a non-null description adds the t2.l_2.a wrapper. An empty string still
                    // adds it, with that empty text inside h1_2.
                    semanticsModifier = t2.l_2.a(modifier, false, h1_2(contentDescription, 9))
                }
                // Clipping, when requested, is added before the ContentPainterElement, so it comes
                // earlier in the chain than the painter element. Without it, the semantics
                // modifier is followed directly by the painter element.
                val drawModifier = (if (clipToBounds) androidx.compose.ui.draw.a_2.c(semanticsModifier) else semanticsModifier)
                    .m(ContentPainterElement(painter, alignment, contentScale, alpha, colorFilter))
                // No content lambda is composed under this node. Its measure policy is the fixed
                // f1_2.i, and everything it shows comes from the modifier chain.
                val measurePolicy = f1_2.i
                composer.U(544976794)
                val compoundKeyHash = composer.P
                val materializedModifier = t1_2.f(composer, drawModifier)
                val localMap = composer.o()
                val constructor = o2.h_2.b
                composer.U(1405779621)
                // The node is created only when composer.a is an h1.d_2. Any other value runs
                // h0_2.R() and then throws NullPointerException before anything is emitted.
                if (composer.a !is h1.d_2)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                // With composer.O true the node is created through composer.n from the o2.h_2.b
                // constructor, and otherwise composer.j0() is called. In both cases the three f0
                // calls then write measure policy, locals and modifier through their o2.h_2
                // setters.
                if (composer.O)
                {
                    composer.n(o0.e1_2(constructor, 9))
                } else
                {
                    composer.j0()
                }
                com.bumptech.glide.f_2.f0(composer, measurePolicy, o2.h_2.f)
                com.bumptech.glide.f_2.f0(composer, localMap, o2.h_2.e)
                com.bumptech.glide.f_2.f0(composer, materializedModifier, o2.h_2.c)
                val setCompositeKeyHash = o2.h_2.i
                // The key hash captured from composer.P before the node was started is written
                // when the node is new, or when the value from composer.J() differs from it.
                if (composer.O || composer.J() != compoundKeyHash)
                {
                    s0_2.v(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                }
                composer.s(true)
                composer.s(false)
                composer.s(false)
            }
            val scope = composer.u()
            if (scope != null)
            {
                scope.d = cc.b_2(modifier, painter, contentDescription, alignment, contentScale, alpha, colorFilter, clipToBounds, changed)
            }
        }

        @JvmStatic
        fun SearchSettingsProto.toSearchSettings(datingCompositions: ArrayList<DatingComposition>): SearchSettings
        {
            val settingsLocation = location?.let { d8.x_2.F(it) }
            val intentions = dating_intentions.map { d9.e_2.p0(it) }
            val roles = role_preferences.map { d9.e_2.r0(it) }
            val styles = relationship_styles.map { d9.e_2.q0(it) }
            val desireList = desires.map { com.bumptech.glide.d_2.W(it) }
            val sexualityList = sexuality.map { yf.h_2.W(it) }
            val breakers = dealbreakers
            val toggles = SearchToggles(
                breakers.desires, breakers.interests, breakers.dating_compositions, breakers.dating_intentions,
                breakers.relationship_styles, breakers.role_preferences, breakers.sexuality, breakers.age,
                breakers.distance
            )
            return SearchSettings(
                max_age, min_age, max_distance, settingsLocation, datingCompositions, intentions, roles, styles,
                desireList, sexualityList, toggles
            )
        }

        // Stacks two rows, the first built around onGenderClick and the second around
        // onSexualityClick, inside a column using currentModifier. Each row shows text resolved
        // from rr.c_2.F0 and a resource id, next to the matching value, and is followed by a
        // d0_2.m divider. Each handler is kept across passes and replaced only when its own
        // argument's slot reports a change.
        @JvmStatic
        fun genderAndSexualityFields(
            modifier: t1.m_2?,
            genderValue: String,
            sexualityValue: String,
            onGenderClick: Function0<*>,
            onSexualityClick: Function0<*>,
            composerParam: h1.j_2,
            changed: Int,
            defaults: Int
        )
        {
            val composer = composerParam as h1.n_2
            composer.V(1228380508)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var dirty: Int
            if (modifierDefault != 0)
            {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0)
            {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else
            {
                dirty = changed
            }
            // A set defaults bit fills the slot without any check. For example, an omitted
            // genderValue writes 0x30, and against that slot's share of the bypass mask (0x50)
            // this leaves 0x10, exactly what a checked-unchanged argument leaves, so omitted
            // arguments never block the bypass.
            if ((defaults and 2) != 0)
            {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0)
            {
                dirty = dirty or (if (composer.g(genderValue)) 32 else 16)
            }
            if ((defaults and 4) != 0)
            {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0)
            {
                dirty = dirty or (if (composer.g(sexualityValue)) 256 else 128)
            }
            if ((defaults and 8) != 0)
            {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0)
            {
                dirty = dirty or (if (composer.i(onGenderClick)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0)
            {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0)
            {
                dirty = dirty or (if (composer.i(onSexualityClick)) 16384 else 8192)
            }
            // 0xb6db with 9362 is the five-slot version of the bypass test.
            if ((0xb6db and dirty) == 9362 && composer.A())
            {
                composer.O()
            } else
            {
                val emptyModifier = t1.j_2.a
                // Only the modifier gets a substitute value (t1.j_2.a). The other defaults bits
                // affect only slot bits, so an omitted genderValue or handler is used as passed.
                if (modifierDefault != 0)
                {
                    currentModifier = emptyModifier
                }
                val context = composer.l(p2.w0_2.b) as Context
                composer.U(-483455358)
                val measurePolicy = r0.x_2.a(r0.l_2.c, wf.c_2.L, composer)
                composer.U(-1323940314)
                val compoundKeyHash = composer.P
                val localMap = composer.o()
                val constructor = o2.h_2.b
                val content = androidx.compose.ui.layout.a_2.i(currentModifier)
                // Whatever dirty holds, this evaluates to 6: the shifted modifier bits land
                // between 0x2000 and 0xE000, and the 0x1c00 mask clears them. (contentChanged shr
                // 3) and 0x70 therefore passes 0 to a0.s_2.u.
                val contentChanged = (((((dirty and 0xe) shl 3) and 0x70) shl 9) and 0x1c00) or 6
                if (composer.a !is h1.d_2)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                if (composer.O)
                {
                    composer.n(constructor)
                } else
                {
                    composer.j0()
                }
                com.bumptech.glide.f_2.f0(composer, measurePolicy, o2.h_2.f)
                com.bumptech.glide.f_2.f0(composer, localMap, o2.h_2.e)
                val setCompositeKeyHash = o2.h_2.i
                if (composer.O || composer.J() != compoundKeyHash)
                {
                    s0_2.v(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                }
                a0.s_2.u((contentChanged shr 3) and 0x70, content, k2_2(composer), composer, 2058660585, -1575109770)
                // 2048 is 4 placed in the fourth slot (bits 10 to 12). A new handler from s0_2.s
                // is used when composer.i returned true for onGenderClick or nothing is stored
                // yet, and otherwise the object from composer.J() is reused. A defaulted
                // onGenderClick writes 0xc00, which is not 2048, so it keeps the stored handler.
                val genderClickChanged = (dirty and 0x1c00) == 2048
                val rememberedGenderClick = composer.J()
                val empty = xf.n_2.d
                val onGenderClickRemembered = (
                        if (genderClickChanged || rememberedGenderClick === empty) s0_2.s(onGenderClick, 12, composer)
                        else rememberedGenderClick
                        ) as Function0<*>
                composer.s(false)
                val genderModifier = androidx.compose.foundation.a_2.l(emptyModifier, onGenderClickRemembered)
                composer.U(-358563280)
                val dimensionsLocal = sz.b_2.b
                val genderDimensions = composer.l(dimensionsLocal) as rz.b_2
                composer.s(false)
                val paddedGenderModifier = androidx.compose.foundation.layout.a_2.q(genderModifier, genderDimensions.j)
                val strings = rr.c_2.F0
                // genderValue's slot 0x70 is shifted by 3 into the callee's third slot at 0x380.
                // sexualityValue, further down, already sits at 0x380 and is passed with the same
                // mask unshifted.
                y.c_2.m(
                    paddedGenderModifier,
                    d9.q_2.f(strings, so.nymph.shared.resources.i_2.l9).a(context),
                    genderValue,
                    composer,
                    (dirty shl 3) and 0x380
                )
                val dividerModifier = androidx.compose.foundation.layout.e_2.g(emptyModifier)
                composer.U(-358563280)
                val dividerDimensions = composer.l(dimensionsLocal) as rz.b_2
                composer.s(false)
                // The divider under the gender row gets its modifier through a_2.s with dimension
                // j. The one under the sexuality row uses the e_2.g modifier alone, so the two
                // dividers are built differently.
                d0_2.m(
                    androidx.compose.foundation.layout.a_2.s(dividerModifier, dividerDimensions.j, 0.0f, 2),
                    ob.r_2.X(composer, 0).a, 0.0f, 0.0f, composer, 0, 12
                )
                composer.U(-1575109298)
                val sexualityClickChanged = (0xe000 and dirty) == 16384
                val rememberedSexualityClick = composer.J()
                val onSexualityClickRemembered = (
                        if (sexualityClickChanged || rememberedSexualityClick === empty) s0_2.s(onSexualityClick, 13, composer)
                        else rememberedSexualityClick
                        ) as Function0<*>
                composer.s(false)
                val sexualityModifier = androidx.compose.foundation.a_2.l(emptyModifier, onSexualityClickRemembered)
                composer.U(-358563280)
                val sexualityDimensions = composer.l(dimensionsLocal) as rz.b_2
                composer.s(false)
                y.c_2.m(
                    androidx.compose.foundation.layout.a_2.q(sexualityModifier, sexualityDimensions.j),
                    d9.q_2.f(strings, so.nymph.shared.resources.i_2.m9).a(context),
                    sexualityValue,
                    composer,
                    dirty and 0x380
                )
                d0_2.m(androidx.compose.foundation.layout.e_2.g(emptyModifier), ob.r_2.X(composer, 0).a, 0.0f, 0.0f, composer, 6, 12)
                s0_2.B(composer, false, true, false, false)
            }
            val scope = composer.u()
            if (scope != null)
            {
                // currentModifier already holds t1.j_2.a when defaults bit 1 was set. Because
                // defaults is passed along as well, a restart applies the same substitution again.
                scope.d = r0_2(currentModifier, genderValue, sexualityValue, onGenderClick, onSexualityClick, changed, defaults, 10)
            }
        }

        // Formats like a data-class toString with no unit conversion: 1500 gives
        // Milliseconds(value=1500).
        @JvmStatic
        fun millisecondsToString(value: Long): String
        {
            return "Milliseconds(value=" + value + ")"
        }

        // When delayed, the indicator only appears once the effect flips the visibility state.
        @JvmStatic
        fun delayedProgressIndicator(
            modifier: t1.m_2?,
            color: Long,
            delayed: Boolean,
            composerParam: h1.j_2,
            changed: Int,
            defaults: Int
        )
        {
            // Shows centeredProgressIndicator either at once or, when currentDelayed is true, only
            // once the remembered visible flag is true. currentColor and currentDelayed start as
            // the arguments and are replaced only on the path that applies defaults.
            var currentColor = color
            var currentDelayed = delayed
            val composer = composerParam as h1.n_2
            composer.V(1881053460)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var dirty: Int
            if (modifierDefault != 0)
            {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0)
            {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else
            {
                dirty = changed
            }
            if ((changed and 0x70) == 0)
            {
                // The color slot is checked only when no default is requested. With defaults bit 2
                // set it becomes 16 (2 in the second slot) without a check, and it is zeroed later
                // whichever path runs.
                dirty = dirty or (if ((defaults and 2) == 0 && composer.f(currentColor)) 32 else 16)
            }
            val delayedDefault = defaults and 4
            if (delayedDefault != 0)
            {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0)
            {
                dirty = dirty or (if (composer.h(currentDelayed)) 256 else 128)
            }
            // 0x2db with 146: bit 0 clear and each of the three slots reading 2.
            if ((dirty and 0x2db) == 146 && composer.A())
            {
                composer.O()
            } else
            {
                composer.Q()
                // Bit 0 of changed set, together with composer.z() being false, takes the branch
                // that applies no defaults: composer.O() runs and the passed modifier, color and
                // delayed are kept. The other branch replaces each omitted argument: modifier with
                // e_2.c, color with field i of ob.r_2.S(composer, 0), and delayed with true.
                if ((changed and 1) != 0 && !composer.z())
                {
                    composer.O()
                    if ((defaults and 2) != 0)
                    {
                        dirty = dirty and 0x70.inv()
                    }
                } else
                {
                    if (modifierDefault != 0)
                    {
                        currentModifier = androidx.compose.foundation.layout.e_2.c
                    }
                    if ((defaults and 2) != 0)
                    {
                        val colors = ob.r_2.S(composer, 0)
                        // The slot is zeroed because the color now comes from ob.r_2.S rather than
                        // from the caller, so the 16 written earlier no longer describes it.
                        dirty = dirty and 0x70.inv()
                        currentColor = colors.i
                    }
                    if (delayedDefault != 0)
                    {
                        currentDelayed = true
                    }
                }
                composer.t()
                if (currentDelayed)
                {
                    composer.U(-1956605623)
                    composer.U(773894976)
                    composer.U(-492369756)
                    // The scope holder from a0.s_2.d and the visible flag are each stored once at
                    // their spots and reused on later passes. visible starts false.
                    val remembered = composer.J()
                    val empty = xf.n_2.d
                    val scopeHolder =
                        if (remembered === empty) a0.s_2.d(l0_2.f(EmptyCoroutineContext, composer), composer) else remembered
                    composer.s(false)
                    val coroutineScope: CoroutineScope = (scopeHolder as h1.y_2).a
                    var rememberedVisibility = m0.u_2.f(composer, false, -1956605540)
                    if (rememberedVisibility === empty)
                    {
                        rememberedVisibility = mutableStateOf(false)
                        composer.g0(rememberedVisibility)
                    }
                    val visible = rememberedVisibility as e1_2
                    composer.s(false)
                    // l0_2.b receives Unit and a b00.u_2 holding the scope and the visible state.
                    // Nothing in this function sets visible to true, so the indicator stays absent
                    // until that object does.
                    l0_2.b(Unit, b00.u_2(coroutineScope, visible), composer)
                    if (visible.value as Boolean)
                    {
                        // Only the modifier and color slots (0xe and 0x70) are forwarded, matching
                        // centeredProgressIndicator's two parameters. The delayed slot is dropped.
                        centeredProgressIndicator(currentModifier, currentColor, composer, (dirty and 0xe) or (dirty and 0x70))
                    }
                    composer.s(false)
                } else
                {
                    composer.U(-1956605034)
                    centeredProgressIndicator(currentModifier, currentColor, composer, (dirty and 0xe) or (dirty and 0x70))
                    composer.s(false)
                }
            }
            val scope = composer.u()
            if (scope != null)
            {
                // The restart object captures the resolved modifier, color and delayed flag,
                // together with the original changed and defaults.
                scope.d = b00.v_2(currentModifier, currentColor, currentDelayed, changed, defaults)
            }
        }

        // Any value that is not a kw.g_2 returns normally. A kw.g_2 never returns: its a field is
        // thrown when non-null, and otherwise kw.g_2.a(1) runs and a NullPointerException follows
        // if that call returns.
        @JvmStatic
        fun throwOnFailure(result: Any?)
        {
            if (result is kw.g_2)
            {
                val exception = result.a
                if (exception != null)
                {
                    throw exception
                }
                kw.g_2.a(1)
                throw NullPointerException()
            }
        }

        // Builds a box laid out with alignment wf.c_2.r around modifier, containing u4_2.a. That
        // call gets size n and stroke c from the dimensions local, plus the given color.
        @JvmStatic
        fun centeredProgressIndicator(modifier: t1.m_2?, color: Long, composerParam: h1.j_2, changed: Int)
        {
            val composer = composerParam as h1.n_2
            composer.V(1108154794)
            var dirty: Int
            if ((changed and 0xe) == 0)
            {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else
            {
                dirty = changed
            }
            if ((changed and 0x70) == 0)
            {
                dirty = dirty or (if (composer.f(color)) 32 else 16)
            }
            // 0x5b with 18: bit 0 clear and both slots reading 2.
            if ((dirty and 0x5b) == 18 && composer.A())
            {
                composer.O()
            } else
            {
                val contentAlignment = wf.c_2.r
                composer.U(733328855)
                val measurePolicy = r0.q_2.c(contentAlignment, false, composer)
                composer.U(-1323940314)
                val compoundKeyHash = composer.P
                val localMap = composer.o()
                val constructor = o2.h_2.b
                val content = androidx.compose.ui.layout.a_2.i(modifier)
                // As in genderAndSexualityFields this is always 6, even with 0x30 added, because
                // every shifted bit ends above the 0x1c00 mask. s0_2.x therefore receives 0.
                val contentChanged = ((((((dirty and 0xe) or 0x30) shl 3) and 0x70) shl 9) and 0x1c00) or 6
                if (composer.a !is h1.d_2)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                if (composer.O)
                {
                    composer.n(constructor)
                } else
                {
                    composer.j0()
                }
                com.bumptech.glide.f_2.f0(composer, measurePolicy, o2.h_2.f)
                com.bumptech.glide.f_2.f0(composer, localMap, o2.h_2.e)
                val setCompositeKeyHash = o2.h_2.i
                if (composer.O || composer.J() != compoundKeyHash)
                {
                    s0_2.v(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                }
                s0_2.x((contentChanged shr 3) and 0x70, content, k2_2(composer), composer, 2058660585)
                val emptyModifier = t1.j_2.a
                composer.U(-358563280)
                val dimensionsLocal = sz.b_2.b
                val sizeDimensions = composer.l(dimensionsLocal) as rz.b_2
                composer.s(false)
                val sizedModifier = androidx.compose.foundation.layout.e_2.n(emptyModifier, sizeDimensions.n)
                composer.U(-358563280)
                val strokeDimensions = composer.l(dimensionsLocal) as rz.b_2
                composer.s(false)
                // The color slot is forwarded unshifted (dirty and 0x70), and the sized modifier
                // goes last in this call.
                u4_2.a(strokeDimensions.c, 0, dirty and 0x70, 24, color, 0L, composer, sizedModifier)
                s0_2.B(composer, false, true, false, false)
            }
            val scope = composer.u()
            if (scope != null)
            {
                scope.d = b00.w_2(modifier, color, changed)
            }
        }

        // Returns field a of an m4.p_2 wrapper, or the argument unchanged otherwise, including
        // null.
        @JvmStatic
        fun unwrapActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? =
            if (callback is m4.p_2) callback.a else callback

        // Wraps only on API 27 (O_MR1) and below, and only non-null callbacks that are not already
        // an m4.p_2, so repeated calls never nest wrappers.
        @JvmStatic
        fun wrapActionModeCallback(
            callback: ActionMode.Callback?, textView: TextView
        ): ActionMode.Callback? = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && callback !is m4.p_2 && callback != null)
            m4.p_2(callback, textView) else callback

        // Connects the view model to settingsContent. It looks up a ViewModelStoreOwner, throwing
        // IllegalStateException when there is none, and gets a w7_2 through s0_2.b. It then
        // collects the state flow W0 and passes fields c through f of the x7_2 state as the four
        // flags, with handlers built around the view model by m0.j_2 and iy.a_2.
        @JvmStatic
        fun settingsScreen(composerParam: h1.j_2, changed: Int)
        {
            val composer = composerParam as h1.n_2
            composer.V(-544862917)
            // There are no arguments to check, so the bypass happens only when changed is 0 and
            // composer.A() is true.
            if (changed == 0 && composer.A())
            {
                composer.O()
            } else
            {
                composer.U(-1614864554)
                val storeOwner = d5.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = yf.h_2.C(storeOwner, composer)
                val koinScope = wx.a_2.a(composer)
                val viewModel = s0_2.b(storeOwner, w7_2::class, extras, koinScope, composer, false) as w7_2
                val uiState = a0.u_2.R(viewModel.W0.asStateFlow(), composer)
                val sharedState = vb.i_2.e(vb.i_2.a, composer) as vb.d_2
                val context = composer.l(p2.w0_2.b) as Context
                settingsContent(
                    (uiState.value as x7_2).c,
                    (uiState.value as x7_2).d,
                    (uiState.value as x7_2).e,
                    (uiState.value as x7_2).f,
                    m0.j_2(viewModel, 28),
                    iy.a_2(viewModel, 8),
                    composer,
                    0
                )
                composer.U(979169759)
                // When field a of the current state is true, yf.h_2.h(false, ...) is added after
                // the content. When a is false, nothing extra is composed.
                if ((uiState.value as x7_2).a)
                {
                    yf.h_2.h(false, composer, 0, 1)
                }
                composer.s(false)
                // l0_2.d receives Unit and a p00.d_2 holding the view model, sharedState and
                // context.
                l0_2.d(Unit, p00.d_2(viewModel, sharedState, context, null), composer)
            }
            val scope = composer.u()
            if (scope != null)
            {
                scope.d = vb.f_2(changed, 9)
            }
        }

        // Builds the screen through i5_2.b. The top part is built from p0_2 with the resources and
        // onBack, and the body from p00.g_2 with the resources, the four flags and onToggle.
        @JvmStatic
        fun settingsContent(
            isFirstChecked: Boolean,
            isSecondChecked: Boolean,
            isThirdChecked: Boolean,
            isFourthChecked: Boolean,
            onToggle: Function2<*, *, *>,
            onBack: Function0<*>,
            composerParam: h1.j_2,
            changed: Int
        )
        {
            val composer = composerParam as h1.n_2
            composer.V(984057467)
            var dirty: Int
            if ((changed and 0xe) == 0)
            {
                dirty = (if (composer.h(isFirstChecked)) 4 else 2) or changed
            } else
            {
                dirty = changed
            }
            if ((changed and 0x70) == 0)
            {
                dirty = dirty or (if (composer.h(isSecondChecked)) 32 else 16)
            }
            if ((changed and 0x380) == 0)
            {
                dirty = dirty or (if (composer.h(isThirdChecked)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0)
            {
                dirty = dirty or (if (composer.h(isFourthChecked)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0)
            {
                dirty = dirty or (if (composer.i(onToggle)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0)
            {
                dirty = dirty or (if (composer.i(onBack)) 131072 else 65536)
            }
            // 0x5b6db with 74898: bit 0 clear and all six slots reading 2.
            if ((0x5b6db and dirty) == 74898 && composer.A())
            {
                composer.O()
            } else
            {
                // The w40.a_2 lookup and its a() call run on every pass that is not bypassed. The
                // result feeds both lambdas given to i5_2.b.
                val resources = (wx.a_2.b(composer).a.d.a(null, w40.a_2::class, null) as w40.a_2 as w40.b_2).a()
                composer.U(979170600)
                // 131072 is 4 in the sixth slot. Only the copy from a0.s_2.s, refreshed when
                // onBack's check returned true, reaches e0_2.a; the top-part lambda captures
                // onBack directly.
                val backChanged = (dirty and 0x70000) == 131072
                val remembered = composer.J()
                val onBackRemembered = (
                        if (backChanged || remembered === xf.n_2.d) a0.s_2.s(onBack, 24, composer) else remembered
                        ) as Function0<*>
                composer.s(false)
                e0_2.a(true, onBackRemembered, composer, 6, 0)
                i5_2.b(
                    androidx.compose.foundation.layout.e_2.e(androidx.compose.foundation.layout.a_2.x(t1.j_2.a)),
                    null,
                    h0_2.x(composer, -207876608, p0_2(20, resources, onBack)),
                    null, null, null, 0, false, null, false, null,
                    0.0f, 0L, 0L, 0L, 0L, 0L,
                    h0_2.x(
                        composer, -2136330311,
                        p00.g_2(resources, isFirstChecked, onToggle, isSecondChecked, isThirdChecked, isFourthChecked)
                    ),
                    composer,
                    384, 12582912, 131066
                )
            }
            val scope = composer.u()
            if (scope != null)
            {
                scope.d = p00.h_2(isFirstChecked, isSecondChecked, isThirdChecked, isFourthChecked, onToggle, onBack, changed)
            }
        }

        // Lays out a column in three parts. First comes a row with the title, weighted 1.0 with
        // fill, followed by an optional subtitle. Next is an optional description preceded by a
        // spacer of height j. Last is a closing spacer of height l.
        @JvmStatic
        fun sectionHeader(
            modifier: t1.m_2?,
            title: String,
            description: v2.g_2?,
            subtitle: String?,
            composerParam: h1.j_2,
            changed: Int,
            defaults: Int
        )
        {
            val composer = composerParam as h1.n_2
            composer.V(-413947790)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var dirty: Int
            if (modifierDefault != 0)
            {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0)
            {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else
            {
                dirty = changed
            }
            if ((defaults and 2) != 0)
            {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0)
            {
                dirty = dirty or (if (composer.g(title)) 32 else 16)
            }
            val descriptionDefault = defaults and 4
            var currentDescription = description
            if (descriptionDefault != 0)
            {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0)
            {
                dirty = dirty or (if (composer.g(description)) 256 else 128)
            }
            val subtitleDefault = defaults and 8
            var currentSubtitle = subtitle
            if (subtitleDefault != 0)
            {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0)
            {
                dirty = dirty or (if (composer.g(subtitle)) 2048 else 1024)
            }
            // 0x16db with 1170: bit 0 clear and all four slots reading 2.
            if ((dirty and 0x16db) == 1170 && composer.A())
            {
                composer.O()
            } else
            {
                val emptyModifier = t1.j_2.a
                if (modifierDefault != 0)
                {
                    currentModifier = emptyModifier
                }
                // Omitted description and subtitle become null, which hides them further down. The
                // restart object receives these resolved values.
                if (descriptionDefault != 0)
                {
                    currentDescription = null
                }
                if (subtitleDefault != 0)
                {
                    currentSubtitle = null
                }
                val modifierChanged = dirty and 0xe
                composer.U(-483455358)
                val columnPolicy = r0.x_2.a(r0.l_2.c, wf.c_2.L, composer)
                composer.U(-1323940314)
                val columnKeyHash = composer.P
                val columnLocals = composer.o()
                val constructor = o2.h_2.b
                val columnContent = androidx.compose.ui.layout.a_2.i(currentModifier)
                // Always 6, by the same arithmetic as in genderAndSexualityFields, so a0.s_2.u is
                // given 0.
                val contentChanged = ((((modifierChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
                val hasApplier = composer.a is h1.d_2
                if (!hasApplier)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                if (composer.O)
                {
                    composer.n(constructor)
                } else
                {
                    composer.j0()
                }
                val setMeasurePolicy = o2.h_2.f
                com.bumptech.glide.f_2.f0(composer, columnPolicy, setMeasurePolicy)
                val setLocals = o2.h_2.e
                com.bumptech.glide.f_2.f0(composer, columnLocals, setLocals)
                val setCompositeKeyHash = o2.h_2.i
                if (composer.O || composer.J() != columnKeyHash)
                {
                    s0_2.v(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                }
                a0.s_2.u((contentChanged shr 3) and 0x70, columnContent, k2_2(composer), composer, 2058660585, 693286680)
                val rowPolicy = r0.o1_2.a(r0.l_2.a, wf.c_2.w, composer)
                composer.U(-1323940314)
                val rowKeyHash = composer.P
                val rowLocals = composer.o()
                val rowContent = androidx.compose.ui.layout.a_2.i(emptyModifier)
                if (!hasApplier)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                if (composer.O)
                {
                    composer.n(constructor)
                } else
                {
                    composer.j0()
                }
                com.bumptech.glide.f_2.f0(composer, rowPolicy, setMeasurePolicy)
                com.bumptech.glide.f_2.f0(composer, rowLocals, setLocals)
                if (composer.O || composer.J() != rowKeyHash)
                {
                    s0_2.v(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                s0_2.x(0, rowContent, k2_2(composer), composer, 2058660585)
                val weight = 1.0f
                // weight is the constant 1.0f, so this check always passes and the clamp to
                // Float.MAX_VALUE leaves it at 1.0f.
                if (!(1.0f > 0.0))
                {
                    val message = a0.s_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                val titleStyle = so.nymph.android.design_system.a_2.h(vc.a_2.C(composer), composer)
                // The title's slot 0x70 moves down into j9_2.b's first slot. The subtitle uses shr
                // 9 to bring 0x1c00 down, and the description uses shr 6 for 0x380.
                j9_2.b(
                    title, weightElement, ob.r_2.S(composer, 0).j, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, (dirty shr 3) and 0xe, 0, 65528
                )
                composer.U(-1142535678)
                // A null subtitle adds nothing to the row, while an empty string is still passed
                // to j9_2.b.
                if (currentSubtitle != null)
                {
                    val subtitleStyle = so.nymph.android.design_system.a_2.h(vc.a_2.C(composer), composer)
                    j9_2.b(
                        currentSubtitle, null, ob.r_2.S(composer, 0).j, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, subtitleStyle, composer, (dirty shr 9) and 0xe, 0, 65530
                    )
                }
                s0_2.B(composer, false, false, true, false)
                composer.s(false)
                composer.U(-1142535438)
                // The description and the spacer before it are skipped when it is null or has
                // length 0. In that case only the closing spacer follows the row.
                if (!(currentDescription == null || currentDescription.length == 0))
                {
                    androidx.compose.foundation.layout.a_2.c(
                        androidx.compose.foundation.layout.e_2.h(emptyModifier, vc.a_2.w(composer).j),
                        composer
                    )
                    val descriptionStyle = so.nymph.android.design_system.a_2.a(vc.a_2.C(composer), composer)
                    j9_2.c(
                        currentDescription, null, ob.r_2.S(composer, 0).i, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, descriptionStyle, composer, (dirty shr 6) and 0xe, 0, 131066
                    )
                }
                composer.s(false)
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.e_2.h(emptyModifier, vc.a_2.w(composer).l),
                    composer
                )
                composer.s(false)
                composer.s(true)
                composer.s(false)
                composer.s(false)
            }
            val scope = composer.u()
            if (scope != null)
            {
                scope.d = u0.d0_2(currentModifier, title, currentDescription, currentSubtitle, changed, defaults, 13)
            }
        }

        // Composes a column holding a row and an optional divider. The row contains a weighted
        // text column with title and subtitle, followed by g8_2.a showing checked. The whole
        // column carries a handler built from onCheckedChange and checked.
        @JvmStatic
        fun switchRow(
            modifier: t1.m_2?,
            title: String?,
            subtitle: String?,
            checked: Boolean,
            onCheckedChange: Function1<*, *>?,
            showDivider: Boolean,
            composerParam: h1.j_2,
            changed: Int,
            defaults: Int
        )
        {
            var currentShowDivider = showDivider
            val composer = composerParam as h1.n_2
            composer.V(297011018)
            var dirty: Int
            var currentModifier = modifier
            if ((changed and 0xe) == 0)
            {
                // Unlike the other functions here, a defaulted modifier still gets slot value 2
                // rather than 6. That slot is zeroed later once the default modifier is built.
                val modifierBits = if ((defaults and 1) == 0 && composer.g(modifier)) 4 else 2
                dirty = modifierBits or changed
            } else
            {
                dirty = changed
            }
            if ((defaults and 2) != 0)
            {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0)
            {
                dirty = dirty or (if (composer.g(title)) 32 else 16)
            }
            if ((defaults and 4) != 0)
            {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0)
            {
                dirty = dirty or (if (composer.g(subtitle)) 256 else 128)
            }
            if ((defaults and 8) != 0)
            {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0)
            {
                dirty = dirty or (if (composer.h(checked)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0)
            {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0)
            {
                dirty = dirty or (if (composer.i(onCheckedChange)) 16384 else 8192)
            }
            val dividerDefault = defaults and 0x20
            if (dividerDefault != 0)
            {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0)
            {
                dirty = dirty or (if (composer.h(currentShowDivider)) 131072 else 65536)
            }
            // Six-slot form of the bypass test: bit 0 clear and every slot reading 2.
            if ((0x5b6db and dirty) == 74898 && composer.A())
            {
                composer.O()
            } else
            {
                composer.Q()
                val emptyModifier = t1.j_2.a
                if ((changed and 1) != 0 && !composer.z())
                {
                    composer.O()
                    if ((defaults and 1) != 0)
                    {
                        dirty = dirty and 0xe.inv()
                    }
                } else
                {
                    // The default modifier is e_2.g of the empty modifier, passed through a_2.u
                    // with dimension j on the start and end, i on top and 0 at the bottom. The
                    // dimensions local is read once per side.
                    if ((defaults and 1) != 0)
                    {
                        val fillModifier = androidx.compose.foundation.layout.e_2.g(emptyModifier)
                        composer.U(-358563280)
                        val dimensionsLocal = sz.b_2.b
                        val startDimensions = composer.l(dimensionsLocal) as rz.b_2
                        composer.s(false)
                        val startPadding = startDimensions.j
                        composer.U(-358563280)
                        val endDimensions = composer.l(dimensionsLocal) as rz.b_2
                        composer.s(false)
                        val endPadding = endDimensions.j
                        composer.U(-358563280)
                        val topDimensions = composer.l(dimensionsLocal) as rz.b_2
                        composer.s(false)
                        currentModifier = androidx.compose.foundation.layout.a_2.u(
                            fillModifier, startPadding, topDimensions.i, endPadding, 0.0f, 8
                        )
                        dirty = dirty and 0xe.inv()
                    }
                    if (dividerDefault != 0)
                    {
                        currentShowDivider = true
                    }
                }
                composer.t()
                composer.U(-1242454989)
                val onCheckedChangeBits = dirty and 0xe000
                // The column handler depends on both onCheckedChange and checked, so either slot
                // reading 4 (16384 or 2048) rebuilds it through w0.b_2. The toggle handler further
                // down is rebuilt only for onCheckedChange.
                val clickChanged = (onCheckedChangeBits == 16384) or ((dirty and 0x1c00) == 2048)
                var rememberedClick = composer.J()
                val empty = xf.n_2.d
                if (clickChanged || rememberedClick === empty)
                {
                    rememberedClick = w0.b_2(onCheckedChange, checked, 3)
                    composer.g0(rememberedClick)
                }
                val onClick = rememberedClick as Function0<*>
                composer.s(false)
                val clickableModifier = androidx.compose.foundation.a_2.l(emptyModifier, onClick).m(currentModifier)
                composer.U(-483455358)
                val verticalArrangement = r0.l_2.c
                val horizontalAlignment = wf.c_2.L
                val columnPolicy = r0.x_2.a(verticalArrangement, horizontalAlignment, composer)
                composer.U(-1323940314)
                val columnKeyHash = composer.P
                val columnLocals = composer.o()
                val constructor = o2.h_2.b
                val columnContent = androidx.compose.ui.layout.a_2.i(clickableModifier)
                val hasApplier = composer.a is h1.d_2
                if (!hasApplier)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                if (composer.O)
                {
                    composer.n(constructor)
                } else
                {
                    composer.j0()
                }
                val setMeasurePolicy = o2.h_2.f
                com.bumptech.glide.f_2.f0(composer, columnPolicy, setMeasurePolicy)
                val setLocals = o2.h_2.e
                com.bumptech.glide.f_2.f0(composer, columnLocals, setLocals)
                val setCompositeKeyHash = o2.h_2.i
                if (composer.O || composer.J() != columnKeyHash)
                {
                    s0_2.v(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                }
                columnContent.invoke(k2_2(composer), composer, 0)
                composer.U(2058660585)
                val rowModifier = androidx.compose.foundation.layout.e_2.g(emptyModifier)
                val verticalCenter = wf.c_2.x
                composer.U(693286680)
                val rowPolicy = r0.o1_2.a(r0.l_2.a, verticalCenter, composer)
                composer.U(-1323940314)
                val rowKeyHash = composer.P
                val rowLocals = composer.o()
                val rowContent = androidx.compose.ui.layout.a_2.i(rowModifier)
                if (!hasApplier)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                if (composer.O)
                {
                    composer.n(constructor)
                } else
                {
                    composer.j0()
                }
                com.bumptech.glide.f_2.f0(composer, rowPolicy, setMeasurePolicy)
                com.bumptech.glide.f_2.f0(composer, rowLocals, setLocals)
                if (composer.O || composer.J() != rowKeyHash)
                {
                    s0_2.v(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                s0_2.x(0, rowContent, k2_2(composer), composer, 2058660585)
                val weight = 1.0f
                if (!(1.0f > 0.0))
                {
                    val message = a0.s_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                composer.U(-483455358)
                val textColumnPolicy = r0.x_2.a(verticalArrangement, horizontalAlignment, composer)
                composer.U(-1323940314)
                val textColumnKeyHash = composer.P
                val textColumnLocals = composer.o()
                val textColumnContent = androidx.compose.ui.layout.a_2.i(weightElement)
                if (!hasApplier)
                {
                    h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                if (composer.O)
                {
                    composer.n(constructor)
                } else
                {
                    composer.j0()
                }
                com.bumptech.glide.f_2.f0(composer, textColumnPolicy, setMeasurePolicy)
                com.bumptech.glide.f_2.f0(composer, textColumnLocals, setLocals)
                if (composer.O || composer.J() != textColumnKeyHash)
                {
                    s0_2.v(textColumnKeyHash, composer, textColumnKeyHash, setCompositeKeyHash)
                }
                a0.s_2.u(0, textColumnContent, k2_2(composer), composer, 2058660585, -1380190920)
                val typography = sz.d_2.a
                composer.s(false)
                val titleStyle = so.nymph.android.design_system.a_2.i(typography, composer)
                // The title's 0x70 slot shifts into the first slot. Further down, the subtitle
                // uses shr 6 and checked uses shr 9 to bring their slots to 0xe.
                j9_2.b(
                    title, null, ob.r_2.X(composer, 0).j, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    titleStyle, composer, (dirty shr 3) and 0xe, 3120, 55290
                )
                val subtitleColor = ob.r_2.X(composer, 0).j
                composer.U(-1380190920)
                composer.s(false)
                j9_2.b(
                    subtitle, null, subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    so.nymph.android.design_system.a_2.b(typography, composer), composer, (dirty shr 6) and 0xe, 0, 65530
                )
                s0_2.B(composer, false, true, false, false)
                composer.U(-1076957909)
                val toggleChanged = onCheckedChangeBits == 16384
                var rememberedToggle = composer.J()
                if (toggleChanged || rememberedToggle === empty)
                {
                    rememberedToggle = p00.b_2(onCheckedChange, 0)
                    composer.g0(rememberedToggle)
                }
                val onToggle = rememberedToggle as Function1<*, *>
                composer.s(false)
                // g8_2.a gets checked as passed, with no defaulting. Its handler comes from
                // p00.b_2 and is stored separately from the column handler.
                g8_2.a(checked, onToggle, null, false, null, sz.b_2.f(composer), composer, (dirty shr 9) and 0xe, 28)
                s0_2.B(composer, false, true, false, false)
                composer.U(-1242454050)
                // The divider gets only a top padding of i, through a_2.u.
                if (currentShowDivider)
                {
                    composer.U(-358563280)
                    val dividerDimensions = composer.l(sz.b_2.b) as rz.b_2
                    composer.s(false)
                    com.bumptech.glide.f_2.i(
                        androidx.compose.foundation.layout.a_2.u(emptyModifier, 0.0f, dividerDimensions.i, 0.0f, 0.0f, 13),
                        composer, 0, 0
                    )
                }
                s0_2.B(composer, false, false, true, false)
                composer.s(false)
            }
            val scope = composer.u()
            if (scope != null)
            {
                // The restart object receives the resolved modifier and showDivider, plus the
                // original changed and defaults.
                scope.d = b1.f1_2(currentModifier, title, subtitle, checked, onCheckedChange, currentShowDivider, changed, defaults)
            }
        }

        // Maps the service error code of a failed response to the matching exception and throws it.
        @JvmStatic
        suspend fun throwComprehendException(context: xa.a_2, call: la.k_2): Nothing
        {
            // The body is read into payload once, and fg.m_2.J builds wrappedResponse from call.b
            // and those bytes. errorCall is a copy of call carrying that response, and later steps
            // use both.
            val payload = com.bumptech.glide.d_2.N(call.b.c) as ByteArray
            val wrappedResponse = fg.m_2.J(call.b, payload)
            val errorCall = la.k_2.a(call, wrappedResponse)
            val errorDetails: v9.a_2
            // If w9.a_2.a cannot parse the error from call.b.b and payload, a ComprehendException
            // wrapping the parse failure is thrown. In that case fg.m_2.B gets errorCall.b and
            // null details.
            try
            {
                errorDetails = w9.a_2.a(call.b.b, payload)
            } catch (e: Exception)
            {
                val exception = ComprehendException(e)
                fg.m_2.B(exception, errorCall.b, null)
                throw exception
            }
            // Four error codes map to q8.f_2 instances with their own index, each turned into an
            // exception from context and errorCall. Any other code, including a null one, becomes
            // a plain ComprehendException from errorDetails.b. Both paths attach wrappedResponse
            // and errorDetails through fg.m_2.B before throwing.
            val exception: ComprehendException = when (errorDetails.a)
            {
                "TextSizeLimitExceededException" -> q8.f_2(6).a(context, errorCall) as ComprehendException
                "InternalServerException" -> q8.f_2(3).a(context, errorCall) as ComprehendException
                "InvalidRequestException" -> q8.f_2(4).a(context, errorCall) as ComprehendException
                "UnsupportedLanguageException" -> q8.f_2(7).a(context, errorCall) as ComprehendException
                else ->
                {
                    val generic = ComprehendException(errorDetails.b)
                    fg.m_2.B(generic, wrappedResponse, errorDetails)
                    throw generic
                }
            }
            fg.m_2.B(exception, wrappedResponse, errorDetails)
            throw exception
        }

        // Maps the service error code of a failed response to the matching exception and throws it.
        @JvmStatic
        suspend fun throwRekognitionException(context: xa.a_2, call: la.k_2): Nothing
        {
            val payload = com.bumptech.glide.d_2.N(call.b.c) as ByteArray
            val wrappedResponse = fg.m_2.J(call.b, payload)
            val errorCall = la.k_2.a(call, wrappedResponse)
            val errorDetails: v9.a_2
            try
            {
                // Same reading and parsing steps as throwComprehendException, but failures here
                // are wrapped in RekognitionException.
                errorDetails = w9.a_2.a(call.b.b, payload)
            } catch (e: Exception)
            {
                val exception = RekognitionException(e)
                fg.m_2.B(exception, errorCall.b, null)
                throw exception
            }
            // Eight codes map through x8.l0_2, and matching is exact and case-sensitive. A code
            // with different casing, or none at all, takes the generic path.
            val exception: RekognitionException = when (errorDetails.a)
            {
                "InvalidS3ObjectException" -> x8.l0_2(18).a(context, errorCall) as RekognitionException
                "InternalServerError" -> x8.l0_2(15).a(context, errorCall) as RekognitionException
                "ProvisionedThroughputExceededException" -> x8.l0_2(19).a(context, errorCall) as RekognitionException
                "ImageTooLargeException" -> x8.l0_2(14).a(context, errorCall) as RekognitionException
                "ThrottlingException" -> x8.l0_2(24).a(context, errorCall) as RekognitionException
                "AccessDeniedException" -> x8.l0_2(8).a(context, errorCall) as RekognitionException
                "InvalidParameterException" -> x8.l0_2(17).a(context, errorCall) as RekognitionException
                "InvalidImageFormatException" -> x8.l0_2(16).a(context, errorCall) as RekognitionException
                else ->
                {
                    val generic = RekognitionException(errorDetails.b)
                    fg.m_2.B(generic, wrappedResponse, errorDetails)
                    throw generic
                }
            }
            fg.m_2.B(exception, wrappedResponse, errorDetails)
            throw exception
        }

        @JvmStatic
        fun newArrayOfCapacity(capacity: Int): Array<Any?>
        {
            // A negative capacity throws IllegalArgumentException with this message. 0 returns an
            // empty array, and every slot of a larger one starts null.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        @JvmStatic
        fun changedToDownIgnoreConsumed(change: j2.s_2): Boolean
        {
            // Depends only on h and d: the result is true when h is false and d is true. Unlike
            // changedToUp, there is no check through b().
            return !change.h && change.d
        }

        @JvmStatic
        fun changedToUp(change: j2.s_2): Boolean
        {
            // Same test as changedToUpIgnoreConsumed (h true, d false), with the added requirement
            // that change.b() is false.
            return !change.b() && change.h && !change.d
        }

        @JvmStatic
        fun changedToUpIgnoreConsumed(change: j2.s_2): Boolean
        {
            return change.h && !change.d
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int
        {
            // min is tested first. When min is greater than max, any value below min returns min
            // and every other value returns max: clamp(5, 10, 3) gives 10, and clamp(12, 10, 3)
            // gives 3.
            if (value < min)
            {
                return min
            }
            if (value > max)
            {
                return max
            }
            return value
        }

        // The state starts from flow.value read at this call and is created only once per spot,
        // through the sentinel check. It is then fed by l0_2.c, which gets flow and context along
        // with a b3_2 wrapping the f3_2 producer and the state.
        @JvmStatic
        fun collectAsState(flow: StateFlow<*>, composerParam: h1.j_2): e1_2
        {
            val composer = composerParam as h1.n_2
            composer.U(-1439883919)
            val context = EmptyCoroutineContext
            val initialValue = flow.value
            composer.U(-606625098)
            val producer = f3_2(context, flow, null)
            var remembered = s0_2.g(composer, -1703169085, -492369756)
            if (remembered === xf.n_2.d)
            {
                remembered = mutableStateOf(initialValue)
                composer.g0(remembered)
            }
            composer.s(false)
            val state = remembered as e1_2
            l0_2.c(flow, context, b3_2(producer, state, null), composer)
            composer.s(false)
            composer.s(false)
            composer.s(false)
            return state
        }

        // On first use, stores a j1.h_2 backed by a zero-length g0_2 array in z2_2.b. Later calls
        // return the stored instance, so all callers share it.
        @JvmStatic
        fun derivedStateObservers(): j1.h_2
        {
            val observersLocal = z2_2.b
            var observers = observersLocal.a() as j1.h_2?
            if (observers == null)
            {
                observers = j1.h_2(arrayOfNulls<g0_2>(0))
                observersLocal.b(observers)
            }
            return observers
        }

        @JvmStatic
        fun derivedStateOfWithPolicy(policy: y2_2?, calculation: Function0<*>): h1.e0_2
        {
            return h1.e0_2(policy, calculation)
        }

        // Shorthand for derivedStateOfWithPolicy with a null policy.
        @JvmStatic
        fun derivedStateOf(calculation: Function0<*>): h1.e0_2
        {
            return h1.e0_2(null, calculation)
        }

        // Walks the baseContext chain until an Activity appears, logging every step at debug
        // level. Reaching a context that is neither an Activity nor a ContextWrapper throws
        // IllegalArgumentException.
        @JvmStatic
        fun Context.findActivity(): Activity
        {
            var context = this
            while (true)
            {
                Log.d("xxx", "findActivity: this " + context)
                if (context is Activity)
                {
                    return context
                }
                if (context !is ContextWrapper)
                {
                    throw IllegalArgumentException("Could not find activity!")
                }
                context = context.baseContext
            }
        }

        // Linear scan that returns the first annotation whose a() equals fqName. An empty
        // collection or no match returns null. Each element is cast to pu.c_2, so an element of
        // another type throws ClassCastException.
        @JvmStatic
        fun findAnnotation(annotations: pu.h_2, fqName: mv.c_2): pu.c_2?
        {
            val iterator = annotations.iterator()
            while (iterator.hasNext())
            {
                val annotation = iterator.next() as pu.c_2
                if (annotation.a() == fqName)
                {
                    return annotation
                }
            }
            return null
        }

        // The output extra names uri as the destination. Permission on uri is granted to every
        // package with a matching activity before the flags are added and the intent is returned.
        @JvmStatic
        fun createCaptureImageIntent(context: Context, uri: Uri): Intent
        {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            intent.putExtra("output", uri)
            grantUriPermissionToResolvers(context, intent, uri)
            intent.addFlags(603979776)
            return intent
        }

        // Builds the icon on the first call, stores it in cachedCloseIcon, and returns that same
        // instance afterwards. The path runs through twelve points with coordinates between 5 and
        // 19, symmetric about (12, 12), forming two crossing bars before it closes. Fill
        // t0_2(z1.s_2.b) applies to the whole path.
        @JvmStatic
        fun getCloseIcon(): d2.e_2
        {
            val cached = cachedCloseIcon
            if (cached != null)
            {
                return cached
            }
            val builder = d2.d_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = t0_2(z1.s_2.b)
            val path = d2.f_2()
            path.j(19.0f, 6.41f)
            path.h(17.59f, 5.0f)
            path.h(12.0f, 10.59f)
            path.h(6.41f, 5.0f)
            path.h(5.0f, 6.41f)
            path.h(10.59f, 12.0f)
            path.h(5.0f, 17.59f)
            path.h(6.41f, 19.0f)
            path.h(12.0f, 13.41f)
            path.h(17.59f, 19.0f)
            path.h(19.0f, 17.59f)
            path.h(13.41f, 12.0f)
            path.d()
            d2.d_2.c(builder, path.a, fill, 2)
            val icon = builder.d()
            cachedCloseIcon = icon
            return icon
        }
    }
}
