/*
 * Collects stateless static helpers that serve text layout, Compose screens, file handling, header
 * and JSON parsing, cloud error mapping, type substitution and AES string encryption. Packed text
 * units are built by P (with D and E as shortcuts), tested by K and consumed by V, W and Y, so
 * those methods all depend on value bits in the low 32 bits and the unit type above them. R parses
 * header values with S and a0 as its helpers, s copies resources through t and closes streams with
 * n, x and z share w and the IV field a, and d0 rebuilds substitutions through v. The composable
 * methods (b, c, d, e, h, i, o) drive the Compose runtime directly, so their group, slot and node
 * calls must keep their order and pairing.
 */
package kotlin.jvm.internal

import a3.FontWeight
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.widget.EdgeEffect
import android.widget.LinearLayout
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import aws.sdk.kotlin.services.comprehend.model.ComprehendException
import aws.smithy.kotlin.runtime.serde.DeserializationException
import app.back.ComponentActivity
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.revenuecat.purchases.Offering
import java.io.Closeable
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asStateFlow

/**
 * Static helpers for fonts, text styling, header parsing, AES strings and several screens.
 */
abstract class o_2 {

    abstract fun N(owner: androidx.fragment.app.d0_2, inflater: LayoutInflater, savedState: Bundle?): LinearLayout

    companion object {
        /** IV used by the AES helpers [x] and [z]. */
        @JvmField
        val a: ByteArray = ByteArray(0)

        @JvmField
        val b = app.tasks.ComposerCompanion()

        /** Returns the current index of [key], preferring [position] when it still holds that key. */
        @JvmStatic
        fun A(position: Int, itemProvider: ui.compose.LazyItemProvider, key: Any?): Int {
            // With no key, or with an empty provider, there is nothing to look up, so the caller's
            // position is returned even when it lies past the end.
            if (key != null && itemProvider.itemCount != 0) {
                // Fast path: the position is kept only when it is inside the list and still maps
                // to the same key. The bound is tested first so getKey is never asked for an index
                // past the end.
                if (position < itemProvider.itemCount && key == itemProvider.getKey(position)) {
                    return position
                }
                // Otherwise the item has moved. getIndex returns -1 for a key that is gone, and
                // then position is kept. Example: itemCount 5, position 6 and the key now at index
                // 2 fails the bound test, and getIndex gives 2.
                val index = itemProvider.getIndex(key)
                if (index != -1) {
                    return index
                }
            }
            return position
        }

        /** Walks the [ContextWrapper] chain until a [ComponentActivity] is found. */
        @JvmStatic
        fun B(context: Context): ComponentActivity? {
            // Recurses through base contexts until one matches. A chain that ends in a plain
            // Context gives null. The ComponentActivity case is tested first so that it wins when
            // the object is both an activity and a wrapper.
            return when (context) {
                is ComponentActivity -> context
                is ContextWrapper -> B(context.baseContext)
                else -> null
            }
        }

        /** Pull distance of the edge effect; always 0 before API 31. */
        @JvmStatic
        fun C(effect: EdgeEffect): Float {
            // Only API 31 and above can report a pull distance. Earlier releases always get 0
            // here, so callers see the effect as not pulled.
            if (Build.VERSION.SDK_INT >= 31) {
                return m4.EdgeEffectApi31.getDistance(effect)
            }
            return 0.0f
        }

        /**
         * Narrows the double to float and packs it with unit type 4294967296 (1 shl 32), which is
         * the type W and Y convert through density. Precision beyond float is lost before packing.
         */
        @JvmStatic
        fun D(value: Double): Long = P(value.toFloat(), 4294967296L)

        /**
         * Same packing as D for an int, which is converted to float first. Ints above 2^24 may not
         * be exact as floats.
         */
        @JvmStatic
        fun E(value: Int): Long = P(value.toFloat(), 4294967296L)

        /** Creates a uniquely named empty file in the cache directory, trying up to 100 names. */
        @JvmStatic
        fun F(context: Context): File? {
            // Without a cache directory nothing can be created, so null is returned at once.
            val cacheDir = context.cacheDir ?: return null
            // Process id and thread id in the prefix keep threads and processes that run at the
            // same time from racing for the same names. The leading dot makes the file hidden
            // under the usual file listing rule.
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            // createNewFile is atomic and returns false when the name already exists, so the loop
            // tries the next index. An IOException on one name is also skipped, and after 100
            // failed names the method returns null.
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            return null
        }

        /**
         * Uses the paragraph direction when the text is empty or the offset sits where the line changes,
         * the bidi run direction otherwise.
         */
        @JvmStatic
        fun G(layoutResult: app.dispatch.TextLayoutResult, offset: Int): textstyle.ResolvedTextDirection {
            // The text length comes from the layout input. An empty text has no runs, so only the
            // paragraph direction can apply.
            val length = layoutResult.layoutInput.text.length
            val useParagraphDirection = if (length != 0) {
                val line = layoutResult.lineForOffset(offset)
                // sameAsPrev is false at offset 0 and sameAsNext is false at the end of the text.
                // The paragraph direction is used only when neither neighbour shares the offset's
                // line. Example: in one-line text "ab", offset 1 shares its line with offset 0, so
                // the bidi run direction at offset 1 is returned.
                !((offset != 0 && line == layoutResult.lineForOffset(offset - 1)) ||
                    (offset != layoutResult.layoutInput.text.length && line == layoutResult.lineForOffset(offset + 1)))
            } else {
                // Empty text always resolves to the paragraph direction.
                true
            }
            return if (useParagraphDirection) layoutResult.paragraphDirection(offset) else layoutResult.bidiRunDirection(offset)
        }

        /** Inverts the 4x4 matrix [src] into [dst]; returns false when it is singular. */
        @JvmStatic
        fun H(src: FloatArray, dst: FloatArray): Boolean {
            // All sixteen entries are read into locals before any write, so src and dst may be the
            // same array. Both arrays need at least 16 elements, and index i is read as
            // m<row><col> with row = i / 4 and col = i % 4.
            val m00 = src[0]
            val m01 = src[1]
            val m02 = src[2]
            val m03 = src[3]
            val m10 = src[4]
            val m11 = src[5]
            val m12 = src[6]
            val m13 = src[7]
            val m20 = src[8]
            val m21 = src[9]
            val m22 = src[10]
            val m23 = src[11]
            val m30 = src[12]
            val m31 = src[13]
            val m32 = src[14]
            val m33 = src[15]
            // b00..b05 are the 2x2 determinants of rows 0 and 1, one for each pair of columns, and
            // b06..b11 are the same for rows 2 and 3. The determinant and all sixteen cofactors
            // reuse them instead of computing 3x3 minors again.
            val b00 = m00 * m11 - m01 * m10
            val b01 = m00 * m12 - m02 * m10
            val b02 = m00 * m13 - m03 * m10
            val b03 = m01 * m12 - m02 * m11
            val b04 = m01 * m13 - m03 * m11
            val b05 = m02 * m13 - m03 * m12
            val b06 = m20 * m31 - m21 * m30
            val b07 = m20 * m32 - m22 * m30
            val b08 = m20 * m33 - m23 * m30
            val b09 = m21 * m32 - m22 * m31
            val b10 = m21 * m33 - m23 * m31
            val b11 = m22 * m33 - m23 * m32
            // This is a Laplace expansion over the two row pairs: det = b00*b11 - b01*b10 +
            // b02*b09 + b03*b08 - b04*b07 + b05*b06. Example: for the identity only b00 and b11
            // are 1, so det is 1 and dst becomes the identity.
            val det = b05 * b06 + (b03 * b08 + (b02 * b09 + (b00 * b11 - b01 * b10)) - b04 * b07)
            // Only an exact zero is rejected. A nearly singular matrix still inverts, with very
            // large entries. When false is returned, dst has not been written.
            if (det == 0.0f) {
                return false
            }
            // Each dst entry is a cofactor built from the shared minors, already placed in its
            // transposed (adjugate) position and scaled by 1/det. Changing one formula breaks the
            // inverse for every matrix that uses that cofactor.
            val invDet = 1.0f / det
            dst[0] = (m13 * b09 + (m11 * b11 - m12 * b10)) * invDet
            dst[1] = (m02 * b10 + -m01 * b11 - m03 * b09) * invDet
            dst[2] = (m33 * b03 + (m31 * b05 - m32 * b04)) * invDet
            dst[3] = (m22 * b04 + -m21 * b05 - m23 * b03) * invDet
            val negM10 = -m10
            dst[4] = (m12 * b08 + negM10 * b11 - m13 * b07) * invDet
            dst[5] = (m03 * b07 + (b11 * m00 - m02 * b08)) * invDet
            val negM30 = -m30
            dst[6] = (m32 * b02 + negM30 * b05 - m33 * b01) * invDet
            dst[7] = (m23 * b01 + (b05 * m20 - m22 * b02)) * invDet
            dst[8] = (m13 * b06 + (m10 * b10 - m11 * b08)) * invDet
            dst[9] = (b08 * m01 + -m00 * b10 - m03 * b06) * invDet
            dst[10] = (m33 * b00 + (m30 * b04 - m31 * b02)) * invDet
            dst[11] = (b02 * m21 + -m20 * b04 - m23 * b00) * invDet
            dst[12] = (m11 * b07 + negM10 * b09 - m12 * b06) * invDet
            dst[13] = (m02 * b06 + (m00 * b09 - m01 * b07)) * invDet
            dst[14] = (m31 * b01 + negM30 * b03 - m32 * b00) * invDet
            dst[15] = (m22 * b00 + (m20 * b03 - m21 * b01)) * invDet
            return true
        }

        /** True when the backing field, getter and (for mutable properties) setter are all accessible. */
        @JvmStatic
        fun I(property: iu.ReflectProperty): Boolean {
            // Mutable properties also need an accessible setter. For both kinds, a field or
            // accessor that the lookup returns as null counts as accessible, so a property without
            // a backing field passes on its accessors alone.
            if (property is fu.MutableProperty) {
                val field = app.common.Helpers.javaField(property)
                if (field?.isAccessible ?: true) {
                    val getter = app.common.Helpers.javaMethod(property.getter())
                    if (getter?.isAccessible ?: true) {
                        val setter = app.common.Helpers.javaMethod(property.setter)
                        if (setter?.isAccessible ?: true) {
                            return true
                        }
                    }
                }
            } else {
                val field = app.common.Helpers.javaField(property)
                if (field?.isAccessible ?: true) {
                    val getter = app.common.Helpers.javaMethod(property.getter())
                    if (getter?.isAccessible ?: true) {
                        return true
                    }
                }
            }
            // Reached as soon as any member that exists is found not accessible.
            return false
        }

        @JvmStatic
        fun J(uri: Uri?): Boolean {
            // Scheme and authority are compared exactly with case-sensitive string equality. A
            // null uri, or a uri with no scheme or authority, gives false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /** True when the packed text unit carries no unit type. */
        @JvmStatic
        fun K(value: Long): Boolean = (value and 0xff00000000L) == 0L

        /** Memory-maps the content behind [uri]; null when it cannot be opened. */
        @JvmStatic
        fun L(context: Context, uri: Uri): MappedByteBuffer? {
            val contentResolver = context.contentResolver
            return try {
                // A null descriptor from the resolver makes the whole function return null without
                // mapping anything.
                val descriptor = contentResolver.openFileDescriptor(uri, "", null) ?: return null
                // The two use blocks close the stream first and the descriptor second, whether
                // mapping succeeds or throws. A mapped buffer stays valid after its channel is
                // closed, as FileChannel.map specifies, so the returned buffer is still readable.
                descriptor.use {
                    FileInputStream(it.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        val size = channel.size()
                        // The whole content, from 0 to the size at this moment, is mapped
                        // read-only. The mapping is the value of both use blocks and therefore of
                        // the try.
                        channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (e: IOException) {
                // Only IOException, which includes a missing file, turns into null. Exceptions of
                // any other type propagate to the caller.
                null
            }
        }

        /**
         * Wraps the initial value in a new mutable int state holder on each call. The holder is
         * not remembered here.
         */
        @JvmStatic
        fun M(value: Int): compose.runtime.MutableIntStateImpl = compose.runtime.MutableIntStateImpl(value)

        /** Pulls the edge effect; before API 31 the whole delta is reported back. */
        @JvmStatic
        fun O(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            // On API 31 and above the effect reports how much of the delta it actually consumed.
            if (Build.VERSION.SDK_INT >= 31) {
                return m4.EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
            }
            // Older effects cannot report consumption, so after the pull the full delta is
            // returned as consumed.
            m4.EdgeEffectBase.onPull(effect, deltaDistance, displacement)
            return deltaDistance
        }

        /** Packs a float value and a unit type into one long. */
        @JvmStatic
        fun P(value: Float, type: Long): Long {
            // The float's IEEE bits fill the low 32 bits and type is ORed above them, so type must
            // use only bits 32 and up. Example: P(2.0f, 4294967296) gives 0x1_4000_0000, because
            // 2.0f has bits 0x40000000. K reports that packed value as having a unit, since bits
            // 32 to 39 are not all zero.
            return type or (value.toBits().toLong() and 0xffffffffL)
        }

        /** Reads one JSON element; an empty document yields the JSON null element. */
        @JvmStatic
        fun Q(reader: sl.JsonReader): com.google.gson.o_2 {
            // isEmpty stays true only when peek itself reaches the end of input. This separates an
            // empty document from one cut short in the middle of an element.
            var isEmpty = true
            try {
                reader.peek()
                isEmpty = false
                // Once peek has succeeded, the element is read through the shared adapter, and any
                // later EOF means the content was truncated.
                return com.google.gson.internal.bind.m_2.B.read(reader) as com.google.gson.o_2
            } catch (e: EOFException) {
                if (!isEmpty) {
                    throw JsonSyntaxException(e)
                }
                // An empty document yields the null element instead of an error.
                return com.google.gson.p_2.a
            } catch (e: MalformedJsonException) {
                // Malformed text and unparsable numbers become JsonSyntaxException, and other I/O
                // failures become JsonIOException, so callers only see Gson's unchecked exception
                // types.
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        /** Parses a comma separated header value with `;name=value` parameters. */
        @JvmStatic
        fun R(text: String?): List<hs.HeaderValue> {
            // A null header gives an empty list. An empty string does too, because the outer loop
            // never runs.
            if (text == null) {
                return emptyList()
            }
            // items and each item's parameters are lazy, so a header without items or parameters
            // allocates no list. isInitialized then selects emptyList instead.
            val items = lazy(LazyThreadSafetyMode.NONE) { ArrayList<hs.HeaderValue>() }
            // start marks the beginning of the current comma-separated item. Each outer pass
            // parses one item and leaves position just past its comma or at the end of the text.
            var start = 0
            while (start <= text.lastIndex) {
                val parameters = lazy(LazyThreadSafetyMode.NONE) { ArrayList<hs.HeaderValueParam>() }
                // valueEnd records the first ';' so the item's value stops before its parameters.
                // While it is null, the value runs up to the comma or the end.
                var valueEnd: Int? = null
                var position = start
                while (true) {
                    if (position <= text.lastIndex) {
                        when (text[position]) {
                            ',' -> {
                                // A comma closes the item. Its value is the trimmed text from
                                // start to valueEnd, or to the comma when there were no
                                // parameters. Empty items are kept, so "," produces one item with
                                // an empty value.
                                items.value.add(
                                    hs.HeaderValue(
                                        a0(start, valueEnd ?: position, text),
                                        if (parameters.isInitialized()) parameters.value else emptyList()
                                    )
                                )
                                position++
                                break
                            }
                            ';' -> {
                                // Only the first ';' ends the value; each later ';' just starts
                                // another parameter.
                                if (valueEnd == null) {
                                    valueEnd = position
                                }
                                position++
                                val nameStart = position
                                var nameEnd = nameStart
                                var next: Int? = null
                                // Scans the parameter name until '=', ';', ',' or the end. In the
                                // last three cases the parameter gets an empty value, so ";flag"
                                // yields flag with "". S trims the name and drops it if it is
                                // empty.
                                while (true) {
                                    if (nameEnd > text.lastIndex) {
                                        S(parameters, text, nameStart, nameEnd, "")
                                        break
                                    }
                                    val ch = text[nameEnd]
                                    if (ch == '=') {
                                        val valueStart = nameEnd + 1
                                        val parsed: Pair<Int, String> = when {
                                            // '=' as the last character of the text gives an empty
                                            // value, and scanning resumes at the end.
                                            text.length == valueStart -> Pair(valueStart, "")
                                            // An unquoted value runs to the next ';' or ',' or to
                                            // the end, and is trimmed. The stopping index is where
                                            // the outer scan resumes.
                                            text[valueStart] != '"' -> {
                                                var end = valueStart
                                                while (end <= text.lastIndex) {
                                                    val c = text[end]
                                                    if (c == ';' || c == ',') {
                                                        break
                                                    }
                                                    end++
                                                }
                                                Pair(end, a0(valueStart, end, text))
                                            }
                                            else -> {
                                                // A quoted value starts after the opening quote. The
                                                // builder collects the characters with escapes
                                                // removed.
                                                var index = valueStart + 1
                                                val builder = StringBuilder()
                                                var quoted: Pair<Int, String>? = null
                                                while (index <= text.lastIndex) {
                                                    val c = text[index]
                                                    // A '"' closes the value only if it is followed by
                                                    // nothing but spaces up to the end or a ';'.
                                                    // Otherwise, including when a comma follows, the
                                                    // quote is copied into the value and scanning
                                                    // continues.
                                                    if (c == '"') {
                                                        val afterQuote = index + 1
                                                        var spaceEnd = afterQuote
                                                        while (spaceEnd < text.length && text[spaceEnd] == ' ') {
                                                            spaceEnd++
                                                        }
                                                        if (spaceEnd == text.length || text[spaceEnd] == ';') {
                                                            // The stored index is just past the closing quote,
                                                            // before any trailing spaces. The outer scan then
                                                            // steps over those spaces as ordinary characters.
                                                            quoted = Pair(afterQuote, builder.toString())
                                                            break
                                                        }
                                                    }
                                                    // A backslash copies the next character literally
                                                    // only when at least three characters follow it.
                                                    // Otherwise the backslash is appended like any other
                                                    // character.
                                                    if (c == '\\' && index < text.lastIndex - 2) {
                                                        builder.append(text[index + 1])
                                                        index += 2
                                                        continue
                                                    }
                                                    builder.append(c)
                                                    index++
                                                }
                                                // An unterminated quote keeps its opening quote
                                                quoted ?: Pair(index, "\"" + builder.toString())
                                            }
                                        }
                                        // parsed.first is where scanning resumes. That is the ';'
                                        // or ',' after an unquoted value, the character after a
                                        // closing quote, or the end of the text for an
                                        // unterminated quote.
                                        S(parameters, text, nameStart, nameEnd, parsed.second)
                                        next = parsed.first
                                        break
                                    }
                                    if (ch == ';' || ch == ',') {
                                        S(parameters, text, nameStart, nameEnd, "")
                                        break
                                    }
                                    nameEnd++
                                }
                                // Without '=', scanning resumes at the ';' or ',' that ended the
                                // name, so the outer switch handles that character next. A name
                                // that ran to the end puts position past the text, which closes
                                // the item.
                                position = next ?: nameEnd
                            }
                            else -> position++
                        }
                    } else {
                        // Reaching the end of the text closes the last item the same way a comma
                        // does.
                        items.value.add(
                            hs.HeaderValue(
                                a0(start, valueEnd ?: position, text),
                                if (parameters.isInitialized()) parameters.value else emptyList()
                            )
                        )
                        break
                    }
                }
                // Example "a;b=1, c": the first pass records value "a" with parameter b=1 and
                // stops after the comma at index 6. The second pass trims " c" to "c" with no
                // parameters. The result has two items.
                start = position
            }
            // Without any item the lazy list was never created, so the shared empty list is
            // returned.
            return if (items.isInitialized()) items.value else emptyList()
        }

        /** Adds a header parameter unless its trimmed name is empty. */
        @JvmStatic
        fun S(parameters: Lazy<ArrayList<hs.HeaderValueParam>>, text: String, start: Int, end: Int, value: String) {
            // The name is trimmed, and an empty name such as the one in "; =x" drops the
            // parameter. Accepting the first parameter creates the item's lazy list.
            val name = a0(start, end, text)
            if (name.isEmpty()) {
                return
            }
            parameters.value.add(hs.HeaderValueParam(name, value))
        }

        /** Reads a RestXml error body, trying the wrapped error response first and the bare error second. */
        @JvmStatic
        suspend fun T(payload: ByteArray): v9.ErrorDetails {
            // Each attempt reads a fresh reader over the same payload. A null from the wrapped
            // form falls back to the bare error element, and a null from both throws
            // DeserializationException.
            val details: x9.XmlErrorDetails =
                x9.ErrorResponseDeserializer.instance.deserialize(eb.XmlTagReader(payload, true))
                    ?: x9.ErrorDeserializer.deserialize(eb.XmlTagReader(payload, true))
                    ?: throw DeserializationException("Unable to deserialize RestXml error.")
            return v9.ErrorDetails(details.code(), details.message(), details.requestId)
        }

        /**
         * Rejects INITIALIZED and returns at once for a lifecycle that is already destroyed.
         * Otherwise it runs the z0_2 block inside coroutineScope, so this call suspends until that
         * block and all its children finish.
         */
        @JvmStatic
        suspend fun U(lifecycle: Lifecycle, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
            require(state != Lifecycle.State.INITIALIZED) {
                "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
            }
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            coroutineScope(androidx.lifecycle.z0_2(lifecycle, state, block, null) as suspend CoroutineScope.() -> Unit)
        }

        /** Fills every unspecified attribute of [style] with its default for [direction]. */
        @JvmStatic
        fun V(style: app.dispatch.TextStyle, direction: ui.unit.LayoutDirection): app.dispatch.TextStyle {
            // Every span attribute that is unset is replaced by a concrete default, so later text
            // layout never sees an unset value. The packed units fontSize and letterSpacing count
            // as unset when K finds no unit type in them.
            val spanStyle = style.spanStyle
            val foreground = spanStyle.foreground
            val resolvedForeground = if (foreground == textstyle.UnspecifiedForeground.instance) {
                p2.DefaultForeground.instance.invoke() as textstyle.TextForeground
            } else {
                foreground
            }
            val fontSizeValue = spanStyle.fontSize
            val fontSize = if (K(fontSizeValue)) app.dispatch.SpanDefaults.fontSize else fontSizeValue
            val weight = spanStyle.fontWeight ?: FontWeight.normal
            // A null font style becomes value 0 and a null font synthesis becomes value 1. The
            // font family, feature settings and baseline shift fall back to the default family, ""
            // and multiplier 0.
            val fontStyle = a3.FontStyle(spanStyle.fontStyle?.value ?: 0)
            val fontSynthesis = a3.FontSynthesis(spanStyle.fontSynthesis?.value ?: 1)
            val fontFamily = spanStyle.fontFamily ?: a3.FontFamily.defaultFamily
            val featureSettings = spanStyle.fontFeatureSettings ?: ""
            val letterSpacingValue = spanStyle.letterSpacing
            val letterSpacing = if (K(letterSpacingValue)) app.dispatch.SpanDefaults.letterSpacing else letterSpacingValue
            val baselineShift = textstyle.BaselineShift(spanStyle.baselineShift?.multiplier ?: 0.0f)
            val geometricTransform = spanStyle.textGeometricTransform ?: textstyle.TextGeometricTransform.none
            // A missing locale list falls back to the provider's current list, which is read on
            // each call.
            val localeList = spanStyle.localeList ?: c3.LocaleListProvider.instance.current()
            val unspecifiedColor = app.graphics.ColorUtils.unspecified
            val backgroundValue = spanStyle.background
            val background = if (backgroundValue == unspecifiedColor) app.dispatch.SpanDefaults.background else backgroundValue
            val decoration = spanStyle.textDecoration ?: textstyle.TextDecoration.none
            val shadow = spanStyle.shadow ?: app.graphics.Shadow.none
            val platformSpanStyle = spanStyle.platformStyle
            val drawStyle = spanStyle.drawStyle ?: b2.Fill.instance
            val resolvedSpan = app.dispatch.SpanStyle(
                resolvedForeground, fontSize, weight, fontStyle, fontSynthesis, fontFamily, featureSettings,
                letterSpacing, baselineShift, geometricTransform, localeList, background, decoration, shadow,
                platformSpanStyle, drawStyle
            )
            val paragraph = style.paragraphStyle
            var textAlign = paragraph.textAlign
            // Int.MIN_VALUE marks an unset alignment, which is replaced by 5.
            if (textAlign == Int.MIN_VALUE) {
                textAlign = 5
            }
            var textDirection = paragraph.textDirection
            // Direction 3 is resolved by the layout direction to 4 (Ltr) or 5 (Rtl), and an unset
            // direction to 1 or 2. Example: Rtl with an unset direction gives 2. Any other value
            // passes through unchanged.
            if (textDirection == 3) {
                textDirection = when (direction) {
                    ui.unit.LayoutDirection.Ltr -> 4
                    ui.unit.LayoutDirection.Rtl -> 5
                }
            } else if (textDirection == Int.MIN_VALUE) {
                textDirection = when (direction) {
                    ui.unit.LayoutDirection.Ltr -> 1
                    ui.unit.LayoutDirection.Rtl -> 2
                }
            }
            val lineHeightValue = paragraph.lineHeight
            val lineHeight = if (K(lineHeightValue)) app.dispatch.ParagraphDefaults.lineHeight else lineHeightValue
            val textIndent = paragraph.textIndent ?: textstyle.TextIndent.none
            val platformParagraphStyle = paragraph.platformStyle
            val lineHeightStyle = paragraph.lineHeightStyle
            val lineBreakValue = paragraph.lineBreak
            // 0 marks an unset line break and becomes the simple strategy. Hyphens at
            // Int.MIN_VALUE become 1, and a null text motion becomes the default motion.
            val lineBreak = if (lineBreakValue == 0) textstyle.LineBreak.simple else lineBreakValue
            val hyphensValue = paragraph.hyphens
            val hyphens = if (hyphensValue == Int.MIN_VALUE) 1 else hyphensValue
            val textMotion = paragraph.textMotion ?: textstyle.TextMotion.defaultMotion
            val resolvedParagraph = app.dispatch.ParagraphStyle(
                textAlign, textDirection, lineHeight, textIndent, platformParagraphStyle, lineHeightStyle,
                lineBreak, hyphens, textMotion
            )
            return app.dispatch.TextStyle(resolvedSpan, resolvedParagraph, style.platformStyle)
        }

        /** Converts a packed sp or em value to pixels relative to [size]; NaN for other units. */
        @JvmStatic
        fun W(textUnit: Long, size: Float, density: ui.unit.Density): Float {
            // For the 1 shl 32 type, a font scale of at most 1.05 converts the value straight to
            // pixels. Above that, size is scaled by the ratio of the value to size expressed in
            // the same unit. Example: if toSp(size) gives 20 and the value is 10, the result is
            // 0.5 × size.
            val type = ui.unit.TextUnits.rawType(textUnit)
            val factor: Float
            if (ui.unit.TextUnitType.isSame(type, 4294967296L)) {
                if (!(density.fontScale() > 1.05)) {
                    return density.toPx(textUnit)
                }
                val scaled = density.toSp(size)
                factor = ui.unit.TextUnits.value(textUnit) / ui.unit.TextUnits.value(scaled)
            } else {
                // For the 2 shl 32 type the value is a plain multiplier, so 1.5 with size 20 gives
                // 30. Every other type, including an unset unit, gives NaN, so callers must check
                // the result.
                if (!ui.unit.TextUnitType.isSame(type, 8589934592L)) {
                    return Float.NaN
                }
                factor = ui.unit.TextUnits.value(textUnit)
            }
            return factor * size
        }

        /**
         * Nothing is added for the unspecified colour. Flag 33 is
         * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range does not
         * take the colour.
         */
        @JvmStatic
        fun X(spannable: Spannable, color: Long, start: Int, end: Int) {
            if (color != app.graphics.ColorUtils.unspecified) {
                spannable.setSpan(ForegroundColorSpan(androidx.compose.ui.graphics.a_2.w(color)), start, end, 33)
            }
        }

        /**
         * The 1 shl 32 type becomes an absolute size in pixels rounded to a whole number (the dip
         * flag is false). The 2 shl 32 type becomes a relative size factor. Any other type adds no
         * span.
         */
        @JvmStatic
        fun Y(spannable: Spannable, fontSize: Long, density: ui.unit.Density, start: Int, end: Int) {
            val type = ui.unit.TextUnits.rawType(fontSize)
            if (ui.unit.TextUnitType.isSame(type, 4294967296L)) {
                spannable.setSpan(AbsoluteSizeSpan(density.toPx(fontSize).roundToInt(), false), start, end, 33)
            } else if (ui.unit.TextUnitType.isSame(type, 8589934592L)) {
                spannable.setSpan(RelativeSizeSpan(ui.unit.TextUnits.value(fontSize)), start, end, 33)
            }
        }

        /** Builds the trace event; bits 2, 4 and 8 of [mask] drop the matching argument. */
        @JvmStatic
        fun Z(useCaseVariant: String?, useCase: String?, matched: Boolean?, mask: Int): r9.TraceEvent {
            // Mask bits 2, 4 and 8 replace the matching argument with null, so a caller can leave
            // them at their default.
            var variantValue = useCaseVariant
            var useCaseValue = useCase
            var matchedValue = matched
            if ((mask and 2) != 0) {
                variantValue = null
            }
            if ((mask and 4) != 0) {
                useCaseValue = null
            }
            if ((mask and 8) != 0) {
                matchedValue = null
            }
            val attributes: ba.Attributes
            // The shared empty attributes object is used only when all three values are null.
            // Otherwise a fresh set is built in which blank strings are skipped, so input that is
            // only blank yields a separate but empty set.
            if (variantValue == null && useCaseValue == null && matchedValue == null) {
                attributes = ba.EmptyAttributes.instance
            } else {
                val mutable = so.nymph.ui.Support.mutableAttributes()
                if (useCaseValue != null && !useCaseValue.isBlank()) {
                    mutable.set(t9.TraceKeys.useCase, useCaseValue)
                }
                if (!(variantValue == null || variantValue.isBlank())) {
                    mutable.set(t9.TraceKeys.useCaseVariant, variantValue)
                }
                if (matchedValue != null) {
                    // The flag is stored negated: matched=true records notMatched=false.
                    mutable.set(t9.TraceKeys.notMatched, !matchedValue)
                }
                attributes = mutable
            }
            return r9.TraceEvent(r9.TraceNames.event, attributes)
        }

        /**
         * Mask bit 2 resets the weight to normal and bit 4 resets the style to 0. The variation
         * settings are always empty, and the last argument is always 0.
         */
        @JvmStatic
        fun a(index: Int, weight: FontWeight, style: Int, mask: Int): a3.ResourceFont {
            val weightValue = if ((mask and 2) != 0) FontWeight.normal else weight
            val styleValue = if ((mask and 4) != 0) 0 else style
            return a3.ResourceFont(index, weightValue, styleValue, a3.VariationSettings(), 0)
        }

        /**
         * Takes the substring and trims it, so [start, end) must lie inside text or substring
         * throws. R relies on the trim to drop spaces around names and values.
         */
        @JvmStatic
        fun a0(start: Int, end: Int, text: String): String {
            return text.substring(start, end).trim()
        }

        /** The "my likes" screen with its dialogs and sheets. */
        @JvmStatic
        fun b(composer: compose.runtime.Composer?, changed: Int) {
            // The body is skipped when the caller reports no changed inputs and the composer
            // allows skipping. The restart lambda registered at the end recomposes this screen
            // later.
            val comp = composer as compose.runtime.ComposerImpl
            comp.startRestartGroup(-94958905)
            if (changed == 0 && comp.getSkipping()) {
                comp.skipToGroupEnd()
            } else {
                comp.startReplaceableGroup(-1614864554)
                // The screen's view model is resolved from the nearest ViewModelStoreOwner through
                // the Koin scope. A missing owner throws IllegalStateException.
                val owner = d5.ViewModelOwners.current(comp)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = app.util.ViewModelSupport.defaultExtras(owner, comp)
                val scope = wx.KoinCompose.currentScope(comp)
                val viewModel = app.compose.util.ComposeHelpers.resolveViewModel(
                    owner, app.profile.MyLikesViewModel::class, extras, scope, comp, false
                ) as app.profile.MyLikesViewModel
                val uiState = app.text.ScreenHelpers.collectAsState(viewModel.mutableUiState.asStateFlow(), comp)
                val localContext = p2.CompositionLocals.localContext
                // The local context is cast to ComponentActivity, so any other context type throws
                // here. The shared profile view model is then resolved against the activity's
                // store rather than the screen owner's store.
                val activity: ViewModelStoreOwner = comp.consume(localContext) as ComponentActivity
                comp.startReplaceableGroup(-1614864554)
                val activityExtras = app.util.ViewModelSupport.defaultExtras(activity, comp)
                val activityScope = wx.KoinCompose.currentScope(comp)
                val activityViewModel = app.text.ScreenHelpers.resolveViewModel(
                    app.profile.SharedProfileViewModel::class, activity.viewModelStore, activityExtras, activityScope
                )
                comp.endGroup(false)
                val sharedViewModel = activityViewModel as app.profile.SharedProfileViewModel
                val lifecycle = app.text.ScreenHelpers.currentLifecycle(comp)
                val navigator = comp.consume(yb.NavigationLocals.localNavigator) as screens.Navigator
                val controller = screens.AppLocals.current(screens.AppLocals.localController, comp) as screens.AppController
                val strings = (wx.KoinCompose.koin(comp).scopeRegistry.rootScope
                    .get(null, w40.StringsProvider::class, null) as w40.StringsProvider as w40.StringsProviderImpl).strings()
                val context = comp.consume(localContext) as Context
                // The remembered states below each take the next slot and are created only while
                // that slot is still empty. Their order fixes their slot positions, so adding,
                // removing, reordering or conditionally creating one shifts every later slot
                // across recompositions.
                comp.startReplaceableGroup(-597426742)
                var slot = comp.nextSlot()
                val empty = app.tasks.ComposerCompanion.empty
                if (slot === empty) {
                    // showProfile gates the profile sheet below, and selectedLike supplies the
                    // like whose name and type that sheet shows.
                    slot = app.compose.util.States.mutableStateOf(false)
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val showProfile = slot as compose.runtime.MutableState<Any?>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426668)
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf(null)
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val selectedLike = slot as compose.runtime.MutableState<Any?>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426587)
                if (slot === empty) {
                    slot = app.ui.layout.SnackbarHostState()
                    comp.updateValue(slot)
                }
                val snackbarHost = slot as app.ui.layout.SnackbarHostState
                comp.endGroup(false)
                comp.startReplaceableGroup(773894976)
                comp.startReplaceableGroup(-492369756)
                slot = comp.nextSlot()
                // The coroutine scope holder is remembered as well, so the click handler always
                // launches into the one scope tied to this composition.
                val scopeHolder = if (slot === empty) {
                    app.text.GroupHelpers.rememberScopeHolder(
                        compose.runtime.Effects.createCompositionScope(EmptyCoroutineContext, comp), comp
                    )
                } else {
                    slot
                }
                comp.endGroup(false)
                val coroutineScope = (scopeHolder as compose.runtime.ScopeHolder).coroutineScope
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426473)
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf(false)
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val showImage = slot as compose.runtime.MutableState<Any?>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426413)
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf("")
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val imageUrl = slot as compose.runtime.MutableState<Any?>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426357)
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf("")
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val snackbarText = slot as compose.runtime.MutableState<Any?>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426296)
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf(false)
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val showSourceDialog = slot as compose.runtime.MutableState<Any?>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426213)
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf(false)
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val showInfo = slot as compose.runtime.MutableState<Any?>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597426125)
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf(false)
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val showReport = slot as compose.runtime.MutableState<Any?>
                comp.endGroup(false)
                // The lifecycle effect is keyed on lifecycle, so it starts again only when a
                // different lifecycle object arrives.
                compose.runtime.Effects.LaunchedEffect(lifecycle, app.ui.effects.LifecycleEffect(lifecycle, viewModel, null), comp)
                comp.startReplaceableGroup(-597425891)
                slot = comp.nextSlot()
                if (slot === empty) {
                    slot = app.compose.util.States.mutableStateOf(false)
                    comp.updateValue(slot)
                }
                @Suppress("UNCHECKED_CAST")
                val showConfirm = slot as compose.runtime.MutableState<Any?>
                comp.endGroup(false)
                comp.startReplaceableGroup(-597425851)
                // Confirm dialog: confirming calls the view model through DialogAction. The
                // dismiss callback is remembered and resets showConfirm.
                if (showConfirm.value as Boolean) {
                    val title = strings.get(so.nymph.shared.resources.StringKeys.confirmTitle)
                    val text = strings.get(so.nymph.shared.resources.StringKeys.confirmText)
                    val onConfirm = app.ui.effects.DialogAction(viewModel, showConfirm, 1)
                    comp.startReplaceableGroup(-597425429)
                    slot = comp.nextSlot()
                    val onDismiss = (if (slot === empty) app.compose.util.ComposeHelpers.rememberStateReset(showConfirm, 19, comp) else slot) as Function0<*>
                    comp.endGroup(false)
                    app.modules.Dialogs.ConfirmDialog(
                        title, text, null, null, onConfirm, onDismiss, null, 0L, 0L, null, false, comp, 196608, 0, 1996
                    )
                }
                comp.endGroup(false)
                comp.startReplaceableGroup(-597425366)
                // Profile sheet for the selected like. A missing like or profile shows an empty
                // name, and superliked is true only when the like's type is the superliked type.
                if (showProfile.value as Boolean) {
                    val flag = (uiState.value as app.profile.MyLikesUiState).matchFlag
                    var name: String? = null
                    val like = selectedLike.value as app.dating.ReceivedLike?
                    if (like != null) {
                        val profile = like.profile
                        if (profile != null) {
                            name = profile.name
                        }
                    }
                    val profileName = name ?: ""
                    val current = selectedLike.value as app.dating.ReceivedLike?
                    val superliked = current != null && current.type == app.swipe.LikeType.superliked
                    comp.startReplaceableGroup(-597425117)
                    slot = comp.nextSlot()
                    if (slot === empty) {
                        // The dismiss callback is created once and holds the two state objects
                        // rather than their values, so later calls still act on the current state.
                        slot = app.navigation.StateReset(showProfile, selectedLike, 5)
                        comp.updateValue(slot)
                    }
                    val onDismiss = slot as Function0<*>
                    comp.endGroup(false)
                    val onFirstAction = app.ui.effects.ViewModelAction(viewModel, 1)
                    val onSecondAction = app.ui.effects.ViewModelAction(viewModel, 2)
                    val onThirdAction = app.collection.ProfileAction(viewModel, uiState, showSourceDialog, 19)
                    comp.startReplaceableGroup(-597424752)
                    slot = comp.nextSlot()
                    if (slot === empty) {
                        slot = app.chat.custom.ImageOpen(showProfile, showImage, imageUrl, 1)
                        comp.updateValue(slot)
                    }
                    val onImageClick = slot as Function1<*, *>
                    comp.endGroup(false)
                    app.ui.util.DesignSystem.ProfileSheet(
                        null, profileName, flag, superliked, onDismiss, onFirstAction, onSecondAction, onThirdAction,
                        onImageClick, comp, 100687872, 1
                    )
                }
                comp.endGroup(false)
                comp.startReplaceableGroup(-597424320)
                // The image viewer appears only while showImage is true and imageUrl is not blank.
                // Its remembered close action gets showProfile, showImage and imageUrl.
                if (!(imageUrl.value as String).isBlank() && (showImage.value as Boolean)) {
                    val url = imageUrl.value as String
                    comp.startReplaceableGroup(-597424153)
                    slot = comp.nextSlot()
                    if (slot === empty) {
                        slot = app.chat.custom.ImageClose(showProfile, showImage, imageUrl, 1)
                        comp.updateValue(slot)
                    }
                    val onClose = slot as Function0<*>
                    comp.endGroup(false)
                    app.common2.ImageViewer.show(url, null, true, onClose, comp, 3456, 2)
                }
                comp.endGroup(false)
                val loading = (uiState.value as app.profile.MyLikesUiState).loading
                val title = strings.get(so.nymph.shared.resources.StringKeys.screenTitle)
                val messages = viewModel.messages
                // Scaffold receives the snackbar content, title, loading flag, two view model
                // callbacks, messages, a like click handler and three content lambdas: list
                // content, top bar actions and an overlay. The trailing integers are Compose
                // change and default masks and must match the callee's parameter order.
                app.text.ScreenHelpers.Scaffold(
                    null,
                    oa.ComposeSupport.composableLambda(comp, -1994836481, app.ui.lambda.SnackbarContent(context, snackbarHost, snackbarText, 9)),
                    0L,
                    null,
                    title,
                    false,
                    true,
                    loading,
                    false,
                    false,
                    app.ui.effects.ViewModelCallback(viewModel, 0),
                    app.ui.effects.ViewModelCallback(viewModel, 1),
                    messages,
                    app.ui.effects.LikeClickHandler(
                        navigator, context, coroutineScope, sharedViewModel, strings, showProfile, selectedLike,
                        snackbarText, snackbarHost, viewModel
                    ),
                    oa.ComposeSupport.composableLambda(
                        comp, -1644376743,
                        app.ui.compose.LikesContent(uiState, strings, sharedViewModel, controller, showConfirm, viewModel, 1)
                    ),
                    oa.ComposeSupport.composableLambda(
                        comp, -357894438, app.ui.compose.TopBarActions(strings, showInfo, uiState, showSourceDialog, 6)
                    ),
                    oa.ComposeSupport.composableLambda(
                        comp, -1881790600,
                        app.ui.sheet.LikesOverlay(strings, uiState, showReport, viewModel, sharedViewModel, controller, showProfile, selectedLike, 1)
                    ),
                    comp,
                    1769520,
                    1794560,
                    781
                )
                // The source dialog is composed on every pass and given its visibility. Its
                // dismiss action and its secondary action are both remembered StateReset objects
                // over showSourceDialog and showInfo.
                val sourceVisible = showSourceDialog.value as Boolean
                val onSourceConfirm = app.ui.effects.ViewModelAction(viewModel, 0)
                comp.startReplaceableGroup(-597409783)
                slot = comp.nextSlot()
                if (slot === empty) {
                    slot = app.navigation.StateReset(showSourceDialog, showInfo, 3)
                    comp.updateValue(slot)
                }
                val onSourceDismiss = slot as Function0<*>
                slot = app.ui.compose.GroupSlots.endAndNextSlot(comp, false, -597409659)
                if (slot === empty) {
                    slot = app.navigation.StateReset(showSourceDialog, showInfo, 4)
                    comp.updateValue(slot)
                }
                val onSourceSecondary = slot as Function0<*>
                comp.endGroup(false)
                so.nymph.ui.Support.SourceDialog(sourceVisible, "my_likes", onSourceConfirm, onSourceDismiss, onSourceSecondary, comp, 27696)
                comp.startReplaceableGroup(-597409554)
                // The report dialog follows the ui state's showReport flag, while the showReport
                // MutableState is passed to its submit, cancel and dismiss actions.
                if ((uiState.value as app.profile.MyLikesUiState).showReport) {
                    val onSubmit = app.core.ReportSubmit(7, viewModel, showReport)
                    val onCancel = app.ui.effects.DialogAction(viewModel, showReport, 0)
                    comp.startReplaceableGroup(-597408905)
                    slot = comp.nextSlot()
                    val onDismiss = (if (slot === empty) app.compose.util.ComposeHelpers.rememberStateReset(showReport, 18, comp) else slot) as Function0<*>
                    comp.endGroup(false)
                    oa.ComposeSupport.ReportDialog(onSubmit, onCancel, onDismiss, "my_likes", comp, 3456)
                }
                comp.endGroup(false)
                // The filter sheet takes its title, selection and options from the ui state. Its
                // three callbacks go to the view model.
                if ((uiState.value as app.profile.MyLikesUiState).showFilter) {
                    rf.FilterSheet.show(
                        null,
                        null,
                        (uiState.value as app.profile.MyLikesUiState).filterTitle,
                        (uiState.value as app.profile.MyLikesUiState).filterSelection,
                        (uiState.value as app.profile.MyLikesUiState).filterOptions,
                        app.ui.effects.ViewModelCallback(viewModel, 3),
                        app.ui.effects.ViewModelCallback(viewModel, 4),
                        app.ui.effects.ViewModelCallback(viewModel, 5),
                        comp,
                        512,
                        3
                    )
                }
            }
            // endRestartGroup returns null when the scope is not observed, and then no restart
            // lambda is stored.
            val restartScope = comp.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = screens.ScreenRestart(changed, 16)
            }
        }

        /**
         * Returns a read-only list: the shared empty list, a singleton of the one element, or an
         * unmodifiable view over an ArrayList copy. Because larger lists are copied, later changes
         * to the input do not show through the result.
         */
        @JvmStatic
        fun b0(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> Collections.singletonList(list.first())
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        /** A clickable row with an optional leading image, a title, an optional subtitle and a trailing icon. */
        @JvmStatic
        fun c(
            title: String,
            subtitle: String?,
            icon: c2.Painter?,
            trailingIcon: c2.Painter?,
            tint: Long,
            modifier: t1.Modifier,
            onClick: Function0<*>?,
            composer: compose.runtime.Composer?,
            changed: Int,
            defaults: Int
        ) {
            // dirty records, per parameter, whether its value changed since the last composition.
            // The caller's bits are used when they are set; otherwise the composer compares the
            // value. Defaulted parameters get fixed bits.
            val comp = composer as compose.runtime.ComposerImpl
            comp.startRestartGroup(-415592481)
            var dirty: Int = if ((defaults and 1) != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                changed or (if (comp.changed(title)) 4 else 2)
            } else {
                changed
            }
            // Bits of defaults mark parameters left at their default: 2 subtitle, 4 icon, 8
            // trailing icon, 0x10 tint, 0x20 modifier, 0x40 onClick.
            val subtitleDefault = defaults and 2
            var subtitleValue = subtitle
            if (subtitleDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (comp.changed(subtitle)) 32 else 16)
            }
            val iconDefault = defaults and 4
            if (iconDefault != 0) {
                dirty = dirty or 0x80
            }
            val trailingDefault = defaults and 8
            if (trailingDefault != 0) {
                dirty = dirty or 0x400
            }
            var tintValue = tint
            if ((changed and 0xe000) == 0) {
                dirty = dirty or (if ((defaults and 0x10) == 0 && comp.changedLong(tint)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 196608
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (comp.changed(modifier)) 131072 else 65536)
            }
            val onClickDefault = defaults and 0x40
            var onClickValue = onClick
            if (onClickDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (comp.changedInstance(onClick)) 1048576 else 524288)
            }
            // The body is skipped only when both painters are defaulted, dirty shows no change and
            // the composer allows skipping. When a painter is passed explicitly the row always
            // recomposes, since painters are not compared here.
            val iconValue: c2.Painter?
            val trailingValue: c2.Painter?
            if ((defaults and 0xc) == 12 && (0x2db6db and dirty) == 599186 && comp.getSkipping()) {
                comp.skipToGroupEnd()
                trailingValue = trailingIcon
                iconValue = icon
            } else {
                comp.startDefaults()
                // When changed bit 1 is set and defaults are still valid, the default values are
                // not computed again. A defaulted tint then has its tint bits cleared from dirty.
                if ((changed and 1) != 0 && !comp.getDefaultsInvalid()) {
                    comp.skipToGroupEnd()
                    iconValue = icon
                    trailingValue = trailingIcon
                    if ((defaults and 0x10) != 0) {
                        dirty = dirty and 0xe000.inv()
                    }
                } else {
                    if (subtitleDefault != 0) {
                        subtitleValue = null
                    }
                    iconValue = if (iconDefault != 0) null else icon
                    trailingValue = if (trailingDefault != 0) null else trailingIcon
                    // The default tint comes from the theme's icon tint, and the tint bits in
                    // dirty are cleared so the caller's flags for it are no longer used.
                    if ((defaults and 0x10) != 0) {
                        val colors = app.compose.util.ThemeAccess.colors(comp, 6)
                        dirty = dirty and 0xe000.inv()
                        tintValue = colors.iconTint
                    }
                    // The default onClick is a shared empty action, so the row stays clickable but
                    // does nothing.
                    if (onClickDefault != 0) {
                        onClickValue = app.modules.EmptyClick.instance
                    }
                }
                comp.endDefaults()
                val base = t1.EmptyModifier.instance
                comp.startReplaceableGroup(1515446540)
                // The click wrapper is remembered and rebuilt only when onClick's bits in dirty
                // report a change, or on the first composition.
                val clickChanged = (dirty and 0x380000) == 1048576
                var slot = comp.nextSlot()
                if (clickChanged || slot === app.tasks.ComposerCompanion.empty) {
                    slot = app.birthday.ClickCallback(onClickValue, 16)
                    comp.updateValue(slot)
                }
                val clickAction = slot as Function0<*>
                comp.endGroup(false)
                // Clickable is applied before the caller's modifier, so the click area includes
                // any padding the caller's modifier adds.
                val rowModifier = androidx.compose.foundation.a_2.l(base, clickAction).then(modifier)
                comp.startReplaceableGroup(693286680)
                val arrangement = app.ui.layout.Arrangements.start
                val top = wf.Alignments.top
                val rowPolicy = app.ui.layout.RowLayout.rowMeasurePolicy(arrangement, top, comp)
                comp.startReplaceableGroup(-1323940314)
                val rowHash = comp.compoundKeyHash
                val rowLocals = comp.currentLocals()
                val factory = app.compose.nodes.NodeUpdaters.constructor
                val rowContent = androidx.compose.ui.layout.a_2.i(rowModifier)
                // The applier type is checked once, and the result is reused for the inner nodes.
                // A foreign applier throws before any node is started.
                val validApplier = comp.applier is compose.runtime.Applier
                if (!validApplier) {
                    oa.ComposeSupport.invalidApplier()
                    throw NullPointerException()
                }
                // Each node is created on first composition and reused afterwards. Measure policy
                // and locals are set on every pass, and the key hash only when it is new or has
                // changed.
                comp.startReusableNode()
                if (comp.inserting) {
                    comp.createNode(factory)
                } else {
                    comp.useNode()
                }
                val setMeasurePolicy = app.compose.nodes.NodeUpdaters.setMeasurePolicy
                com.bumptech.glide.f_2.f0(comp, rowPolicy, setMeasurePolicy)
                val setLocals = app.compose.nodes.NodeUpdaters.setCompositionLocalMap
                com.bumptech.glide.f_2.f0(comp, rowLocals, setLocals)
                val setKeyHash = app.compose.nodes.NodeUpdaters.setCompositeKeyHash
                if (comp.inserting || comp.nextSlot() != rowHash) {
                    app.compose.util.ComposeHelpers.applyKeyHash(rowHash, comp, rowHash, setKeyHash)
                }
                app.compose.util.ComposeHelpers.materialize(0, rowContent, compose.runtime.SkippableUpdater(comp), comp, 2058660585)
                val rowScope = app.ui.layout.RowScopeInstance.instance
                // The inner row takes all the width left of the trailing icon (weight 1, filling)
                // and is centred vertically in the outer row.
                val weighted = rowScope.weight(androidx.compose.foundation.layout.e_2.g(base), 1.0f, true)
                val centerVertically = wf.Alignments.centerVertically
                val innerModifier = rowScope.align(weighted, centerVertically)
                comp.startReplaceableGroup(693286680)
                val innerPolicy = app.ui.layout.RowLayout.rowMeasurePolicy(arrangement, top, comp)
                comp.startReplaceableGroup(-1323940314)
                val innerHash = comp.compoundKeyHash
                val innerLocals = comp.currentLocals()
                val innerContent = androidx.compose.ui.layout.a_2.i(innerModifier)
                if (!validApplier) {
                    oa.ComposeSupport.invalidApplier()
                    throw NullPointerException()
                }
                comp.startReusableNode()
                if (comp.inserting) {
                    comp.createNode(factory)
                } else {
                    comp.useNode()
                }
                com.bumptech.glide.f_2.f0(comp, innerPolicy, setMeasurePolicy)
                com.bumptech.glide.f_2.f0(comp, innerLocals, setLocals)
                if (comp.inserting || comp.nextSlot() != innerHash) {
                    app.compose.util.ComposeHelpers.applyKeyHash(innerHash, comp, innerHash, setKeyHash)
                }
                app.text.GroupHelpers.materializeAndStart(0, innerContent, compose.runtime.SkippableUpdater(comp), comp, 2058660585, 1325447084)
                // The leading image is clipped to a circle, sized by the theme's icon size and
                // cropped, with an empty content description. Without an icon nothing takes its
                // place.
                if (iconValue != null) {
                    comp.startReplaceableGroup(-358563280)
                    val iconDimensions = comp.consume(app.theme2.Locals.dimensions) as rz.Dimensions
                    comp.endGroup(false)
                    androidx.compose.foundation.a_2.c(
                        iconValue,
                        "",
                        androidx.compose.ui.draw.a_2.b(
                            androidx.compose.foundation.layout.e_2.n(base, iconDimensions.iconSize),
                            x0.Shapes.circle
                        ),
                        null,
                        wf.ContentScales.crop,
                        0.0f,
                        null,
                        comp,
                        24632,
                        104
                    )
                }
                comp.endGroup(false)
                comp.startReplaceableGroup(-358563280)
                val dimensions = comp.consume(app.theme2.Locals.dimensions) as rz.Dimensions
                comp.endGroup(false)
                // The column keeps the theme's horizontal spacing from the image.
                val columnModifier = androidx.compose.foundation.layout.a_2.s(base, dimensions.horizontalSpacing, 0.0f, 2)
                comp.startReplaceableGroup(-483455358)
                val columnPolicy = app.ui.layout.ColumnLayout.columnMeasurePolicy(app.ui.layout.Arrangements.top, wf.Alignments.start, comp)
                comp.startReplaceableGroup(-1323940314)
                val columnHash = comp.compoundKeyHash
                val columnLocals = comp.currentLocals()
                val columnContent = androidx.compose.ui.layout.a_2.i(columnModifier)
                if (!validApplier) {
                    oa.ComposeSupport.invalidApplier()
                    throw NullPointerException()
                }
                comp.startReusableNode()
                if (comp.inserting) {
                    comp.createNode(factory)
                } else {
                    comp.useNode()
                }
                com.bumptech.glide.f_2.f0(comp, columnPolicy, setMeasurePolicy)
                com.bumptech.glide.f_2.f0(comp, columnLocals, setLocals)
                if (comp.inserting || comp.nextSlot() != columnHash) {
                    app.compose.util.ComposeHelpers.applyKeyHash(columnHash, comp, columnHash, setKeyHash)
                }
                app.text.GroupHelpers.materializeAndStart(0, columnContent, compose.runtime.SkippableUpdater(comp), comp, 2058660585, -1380190920)
                val typography = app.theme2.TypographyHolder.typography
                comp.endGroup(false)
                val titleStyle = so.nymph.android.design_system.TextStyles.titleStyle(typography, comp)
                app.compose.Texts.Text(
                    title, null, app.compose.util.ThemeAccess.textColors(comp, 6).primary, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, titleStyle, comp, dirty and 0xe, 0, 65530
                )
                comp.startReplaceableGroup(1325447741)
                // The subtitle line is composed only when subtitleValue is non-null, so a
                // defaulted subtitle shows no second line.
                if (subtitleValue != null) {
                    comp.startReplaceableGroup(-1380190920)
                    comp.endGroup(false)
                    val subtitleStyle = so.nymph.android.design_system.TextStyles.bodyStyle(typography, comp)
                    app.compose.Texts.Text(
                        subtitleValue, null, app.compose.util.ThemeAccess.textColors(comp, 6).secondary, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, subtitleStyle, comp, 0, 0, 65530
                    )
                }
                // The two node ends close the column and then the inner row. The trailing icon is
                // then placed in the outer row, which is closed last.
                app.compose.util.ComposeHelpers.endNode(comp, false, false, true, false)
                app.compose.util.ComposeHelpers.endNode(comp, false, false, true, false)
                comp.endGroup(false)
                comp.startReplaceableGroup(1515447693)
                // The trailing icon uses tintValue, which is either the caller's tint or the theme
                // default.
                if (trailingValue != null) {
                    app.ui.layout.Icons.Icon(
                        trailingValue, "", rowScope.align(base, centerVertically), tintValue, comp,
                        ((dirty shr 3) and 0x1c00) or 0x38, 0
                    )
                }
                app.compose.util.ComposeHelpers.endNode(comp, false, false, true, false)
                comp.endGroup(false)
            }
            val restartScope = comp.endRestartGroup()
            if (restartScope != null) {
                // The restart lambda holds the resolved values, defaults included, together with
                // the original changed and defaults masks.
                restartScope.block = app.modules.RowRestart(
                    title, subtitleValue, iconValue, trailingValue, tintValue, modifier, onClickValue, changed, defaults
                )
            }
        }

        /**
         * Same scheme as b0 for maps. Larger maps are copied into a LinkedHashMap, which keeps the
         * input's iteration order and keeps later changes to the input from showing.
         */
        @JvmStatic
        fun c0(map: Map<Any?, Any?>): Map<Any?, Any?> {
            return when (map.size) {
                0 -> emptyMap()
                1 -> {
                    val entry = map.entries.first()
                    Collections.singletonMap(entry.key, entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }

        /** Shows the paywall in a bottom sheet. */
        @JvmStatic
        fun d(
            modifier: t1.Modifier?,
            sheetState: app.ui.layout.SheetState?,
            enabled: Boolean,
            onDismiss: Function0<*>,
            handler: paywall.PaywallHandler?,
            offering: Offering?,
            source: String?,
            composer: compose.runtime.Composer?,
            changed: Int,
            defaults: Int
        ) {
            // Bits of defaults: 1 modifier, 2 sheet state created here, 0x20 offering, 0x40
            // source. Defaulted offering and source become null.
            val comp = composer as compose.runtime.ComposerImpl
            comp.startRestartGroup(-1833261726)
            val base = t1.EmptyModifier.instance
            val modifierValue = if ((defaults and 1) != 0) base else modifier
            val stateValue: app.ui.layout.SheetState?
            val dirty: Int
            if ((defaults and 2) != 0) {
                stateValue = app.support.factory.Helpers.rememberSheetState(true, comp, 6, 2)
                // When the sheet state is created here, its bits in changed are cleared, because
                // the caller's flags do not describe this state.
                dirty = changed and 0x70.inv()
            } else {
                stateValue = sheetState
                dirty = changed
            }
            val offeringValue = if ((defaults and 0x20) != 0) null else offering
            val sourceValue = if ((defaults and 0x40) != 0) null else source
            val context = comp.consume(p2.CompositionLocals.localContext) as Context
            // The bottom sheet sits inside a box whose modifier comes from a_2.m on the empty
            // modifier. The paywall content lambda receives onDismiss, handler, context, source,
            // offering and enabled.
            val boxModifier = androidx.compose.foundation.layout.a_2.m(base)
            comp.startReplaceableGroup(733328855)
            val boxPolicy = app.ui.layout.BoxLayout.rememberBoxMeasurePolicy(wf.Alignments.topStart, false, comp)
            comp.startReplaceableGroup(-1323940314)
            val keyHash = comp.compoundKeyHash
            val locals = comp.currentLocals()
            val factory = app.compose.nodes.NodeUpdaters.constructor
            val content = androidx.compose.ui.layout.a_2.i(boxModifier)
            if (comp.applier !is compose.runtime.Applier) {
                oa.ComposeSupport.invalidApplier()
                throw NullPointerException()
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(factory)
            } else {
                comp.useNode()
            }
            com.bumptech.glide.f_2.f0(comp, boxPolicy, app.compose.nodes.NodeUpdaters.setMeasurePolicy)
            com.bumptech.glide.f_2.f0(comp, locals, app.compose.nodes.NodeUpdaters.setCompositionLocalMap)
            val setKeyHash = app.compose.nodes.NodeUpdaters.setCompositeKeyHash
            if (comp.inserting || comp.nextSlot() != keyHash) {
                app.compose.util.ComposeHelpers.applyKeyHash(keyHash, comp, keyHash, setKeyHash)
            }
            content.invoke(compose.runtime.SkippableUpdater(comp), comp, 0)
            comp.startReplaceableGroup(2058660585)
            // Only the change bits for modifier, state and onDismiss are forwarded, plus fixed
            // bits for the content lambda.
            oa.ComposeSupport.BottomSheet(
                modifierValue,
                stateValue,
                oa.ComposeSupport.composableLambda(
                    comp, -1134020608, paywall.PaywallContent(onDismiss, handler, context, sourceValue, offeringValue, enabled)
                ),
                onDismiss,
                0L,
                comp,
                (dirty and 0xe) or 0x180 or (dirty and 0x70) or (dirty and 0x1c00),
                16
            )
            val restartScope = app.text.GroupHelpers.endLayout(comp, false, true, false, false)
            if (restartScope != null) {
                restartScope.block = app.ui.compose.PaywallRestart(
                    modifierValue, stateValue, enabled, onDismiss, handler, offeringValue, sourceValue, changed, defaults
                )
            }
        }

        /** Makes every type argument of the substitution capture-aware. */
        @JvmStatic
        fun d0(substitution: dw.TypeSubstitution): dw.TypeSubstitution {
            // An indexed substitution rebuilds each argument paired with its parameter through v.
            // Any other substitution is wrapped as a whole. zip stops at the shorter of the two
            // lists, so surplus arguments or parameters are dropped.
            return if (substitution is dw.IndexedSubstitution) {
                val parameters = substitution.parameters
                val pairs = substitution.arguments.zip(parameters)
                val projections = ArrayList<dw.TypeProjection>(pairs.size)
                for (pair in pairs) {
                    projections.add(v(pair.first, pair.second))
                }
                dw.IndexedSubstitution(parameters, projections.toTypedArray(), true)
            } else {
                qv.WrappedSubstitution(substitution, true)
            }
        }

        /** Error content with an image, the error message and a retry button. */
        @JvmStatic
        fun e(
            modifier: t1.Modifier?,
            state: app.profile.ErrorScreenState,
            sharedStrings: fd.Strings,
            onRetry: Function0<*>?,
            composer: compose.runtime.Composer?,
            changed: Int,
            defaults: Int
        ) {
            val comp = composer as compose.runtime.ComposerImpl
            comp.startRestartGroup(877021111)
            val base = t1.EmptyModifier.instance
            // Bits of defaults: 1 for the modifier and 8 for the retry action, which then becomes
            // a shared no-op.
            val modifierValue = if ((defaults and 1) != 0) base else modifier
            val onRetryValue = if ((defaults and 8) != 0) app.ui.actions.EmptyRetry.instance else onRetry
            val modifierChanged = changed and 0xe
            comp.startReplaceableGroup(-483455358)
            val columnPolicy = app.ui.layout.ColumnLayout.columnMeasurePolicy(app.ui.layout.Arrangements.top, wf.Alignments.start, comp)
            comp.startReplaceableGroup(-1323940314)
            val keyHash = comp.compoundKeyHash
            val locals = comp.currentLocals()
            val factory = app.compose.nodes.NodeUpdaters.constructor
            val content = androidx.compose.ui.layout.a_2.i(modifierValue)
            val contentChanged = ((((modifierChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
            if (comp.applier !is compose.runtime.Applier) {
                oa.ComposeSupport.invalidApplier()
                throw NullPointerException()
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(factory)
            } else {
                comp.useNode()
            }
            com.bumptech.glide.f_2.f0(comp, columnPolicy, app.compose.nodes.NodeUpdaters.setMeasurePolicy)
            com.bumptech.glide.f_2.f0(comp, locals, app.compose.nodes.NodeUpdaters.setCompositionLocalMap)
            val setKeyHash = app.compose.nodes.NodeUpdaters.setCompositeKeyHash
            if (comp.inserting || comp.nextSlot() != keyHash) {
                app.compose.util.ComposeHelpers.applyKeyHash(keyHash, comp, keyHash, setKeyHash)
            }
            content.invoke(compose.runtime.SkippableUpdater(comp), comp, (contentChanged shr 3) and 0x70)
            comp.startReplaceableGroup(2058660585)
            // The image is padded by the spacing, sized to iconSize and clipped to a circle. It is
            // requested at the extra-small size from state.imageUrl.
            val imageModifier = androidx.compose.foundation.layout.a_2.q(base, app.ui.util.DesignSystem.dimensions(comp).spacing)
            val clippedModifier = androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.layout.e_2.n(
                    androidx.compose.foundation.layout.a_2.q(base, app.ui.util.DesignSystem.dimensions(comp).spacing),
                    app.ui.util.DesignSystem.dimensions(comp).iconSize
                ),
                x0.Shapes.circle
            )
            val painter = app.resume.steps.Utils.rememberImagePainter(
                app.util.UiKit.imageRequest(
                    comp.consume(p2.CompositionLocals.localContext) as Context, state.imageUrl, e40.ImageSize.XSMALL, false
                ),
                comp,
                0
            )
            val titleKey = so.nymph.shared.resources.StringKeys.screenTitle
            val title = sharedStrings.get(titleKey)
            val error = state.error
            var message: String? = null
            // The message comes from the error through c_2.t. With no error, or a null result, it
            // falls back to the same title string, so title and message then show the same text.
            if (error != null) {
                message = com.bumptech.glide.c_2.t(error)
            }
            if (message == null) {
                message = sharedStrings.get(titleKey)
            }
            val centerHorizontally = wf.Alignments.centerHorizontally
            app.common.Helpers.MessageScreen(
                imageModifier, clippedModifier, null, painter, title,
                so.nymph.android.design_system.TextStyles.headlineStyle(app.ui.util.DesignSystem.typography(comp), comp),
                0L, message, null, 0L, 3, centerHorizontally, comp, 0, 48, 836
            )
            val button = app.modules.ButtonSpec(
                sharedStrings.get(so.nymph.shared.resources.StringKeys.retryLabel), app.modules.ButtonKind.Secondary,
                app.modules.ButtonColor.Orange, false, 37
            )
            // The retry button fills the width and gets a top padding equal to the spacing. The
            // retry action is onRetryValue.
            app.util.UiKit.PrimaryButton(
                androidx.compose.foundation.layout.a_2.u(
                    androidx.compose.foundation.layout.e_2.g(base), 0.0f, app.ui.util.DesignSystem.dimensions(comp).spacing, 0.0f, 0.0f, 13
                ),
                button,
                false,
                null,
                onRetryValue,
                comp,
                ((changed shl 3) and 0xe000) or 0x40,
                12
            )
            val restartScope = app.text.GroupHelpers.endLayout(comp, false, true, false, false)
            if (restartScope != null) {
                restartScope.block = ui.compose.ErrorRestart(modifierValue, state, sharedStrings, onRetryValue, changed, defaults, 12)
            }
        }

        @JvmStatic
        fun f(state: compose.runtime.State<*>): app.profile.MyLikesUiState {
            return state.value as app.profile.MyLikesUiState
        }

        @JvmStatic
        fun g(state: compose.runtime.MutableState<Any?>, value: Boolean) {
            state.value = value
        }

        /** Empty state with an illustration, a message and one button. */
        @JvmStatic
        fun h(strings: fd.Strings, loading: Boolean, onClick: Function0<*>?, composer: compose.runtime.Composer?, changed: Int) {
            val comp = composer as compose.runtime.ComposerImpl
            comp.startRestartGroup(1803085141)
            val base = t1.EmptyModifier.instance
            // A full-size box holds a centred column: first the padded illustration with its title
            // and text, then the button centred horizontally.
            val fill = androidx.compose.foundation.layout.e_2.c
            comp.startReplaceableGroup(733328855)
            val boxPolicy = app.ui.layout.BoxLayout.rememberBoxMeasurePolicy(wf.Alignments.topStart, false, comp)
            comp.startReplaceableGroup(-1323940314)
            val boxHash = comp.compoundKeyHash
            val boxLocals = comp.currentLocals()
            val factory = app.compose.nodes.NodeUpdaters.constructor
            val boxContent = androidx.compose.ui.layout.a_2.i(fill)
            val validApplier = comp.applier is compose.runtime.Applier
            if (!validApplier) {
                oa.ComposeSupport.invalidApplier()
                throw NullPointerException()
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(factory)
            } else {
                comp.useNode()
            }
            val setMeasurePolicy = app.compose.nodes.NodeUpdaters.setMeasurePolicy
            com.bumptech.glide.f_2.f0(comp, boxPolicy, setMeasurePolicy)
            val setLocals = app.compose.nodes.NodeUpdaters.setCompositionLocalMap
            com.bumptech.glide.f_2.f0(comp, boxLocals, setLocals)
            val setKeyHash = app.compose.nodes.NodeUpdaters.setCompositeKeyHash
            if (comp.inserting || comp.nextSlot() != boxHash) {
                app.compose.util.ComposeHelpers.applyKeyHash(boxHash, comp, boxHash, setKeyHash)
            }
            app.compose.util.ComposeHelpers.materialize(0, boxContent, compose.runtime.SkippableUpdater(comp), comp, 2058660585)
            val centered = androidx.compose.foundation.layout.b_2.a.a(base, wf.Alignments.center)
            comp.startReplaceableGroup(-483455358)
            val columnPolicy = app.ui.layout.ColumnLayout.columnMeasurePolicy(app.ui.layout.Arrangements.top, wf.Alignments.start, comp)
            comp.startReplaceableGroup(-1323940314)
            val columnHash = comp.compoundKeyHash
            val columnLocals = comp.currentLocals()
            val columnContent = androidx.compose.ui.layout.a_2.i(centered)
            if (!validApplier) {
                oa.ComposeSupport.invalidApplier()
                throw NullPointerException()
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(factory)
            } else {
                comp.useNode()
            }
            com.bumptech.glide.f_2.f0(comp, columnPolicy, setMeasurePolicy)
            com.bumptech.glide.f_2.f0(comp, columnLocals, setLocals)
            if (comp.inserting || comp.nextSlot() != columnHash) {
                app.compose.util.ComposeHelpers.applyKeyHash(columnHash, comp, columnHash, setKeyHash)
            }
            app.text.GroupHelpers.materializeAndStart(0, columnContent, compose.runtime.SkippableUpdater(comp), comp, 2058660585, -358563280)
            val dimensions = comp.consume(app.theme2.Locals.dimensions) as rz.Dimensions
            comp.endGroup(false)
            val padded = androidx.compose.foundation.layout.a_2.q(base, dimensions.padding)
            val centerHorizontally = wf.Alignments.centerHorizontally
            val illustration = app.helpers.ComposeResources.painter(so.nymph.shared.resources.ImageKeys.emptyIllustration.resource, comp)
            val title = strings.get(so.nymph.shared.resources.StringKeys.emptyTitle)
            comp.startReplaceableGroup(-1380190920)
            val typography = app.theme2.TypographyHolder.typography
            comp.endGroup(false)
            val titleStyle = so.nymph.android.design_system.TextStyles.headlineStyle(typography, comp)
            comp.startReplaceableGroup(-1380190920)
            comp.endGroup(false)
            val textStyle = so.nymph.android.design_system.TextStyles.captionStyle(typography, comp)
            app.common.Helpers.MessageScreen(
                padded, null, null, illustration, title, titleStyle, 0L,
                strings.get(so.nymph.shared.resources.StringKeys.emptyText), textStyle, 0L, 3, centerHorizontally,
                comp, 4096, 48, 582
            )
            // loading reaches only the button spec, so it affects the button alone.
            val button = app.modules.ButtonSpec(
                strings.get(so.nymph.shared.resources.StringKeys.emptyButton), app.modules.ButtonKind.Secondary,
                app.modules.ButtonColor.Orange, loading, 5
            )
            // onClick is passed straight to the button, while i remembers a wrapper around its
            // callback.
            app.util.UiKit.PrimaryButton(
                HorizontalAlignElement(centerHorizontally), button, false, null, onClick, comp,
                ((changed shl 6) and 0xe000) or 0x40, 12
            )
            app.compose.util.ComposeHelpers.endNode(comp, false, true, false, false)
            val restartScope = app.text.GroupHelpers.endLayout(comp, false, true, false, false)
            if (restartScope != null) {
                restartScope.block = app.compose.EmptyRestart(strings, loading, onClick, changed)
            }
        }

        /** Limit reached state showing [limit] in its message. */
        @JvmStatic
        fun i(
            modifier: t1.Modifier?,
            strings: fd.Strings,
            limit: Int,
            onClick: Function0<*>?,
            composer: compose.runtime.Composer?,
            changed: Int,
            defaults: Int
        ) {
            val comp = composer as compose.runtime.ComposerImpl
            comp.startRestartGroup(-1290008042)
            val modifierValue = if ((defaults and 1) != 0) androidx.compose.foundation.layout.e_2.c else modifier
            val base = t1.EmptyModifier.instance
            val fill = androidx.compose.foundation.layout.e_2.c
            comp.startReplaceableGroup(733328855)
            val boxPolicy = app.ui.layout.BoxLayout.rememberBoxMeasurePolicy(wf.Alignments.topStart, false, comp)
            comp.startReplaceableGroup(-1323940314)
            val boxHash = comp.compoundKeyHash
            val boxLocals = comp.currentLocals()
            val factory = app.compose.nodes.NodeUpdaters.constructor
            val boxContent = androidx.compose.ui.layout.a_2.i(fill)
            val validApplier = comp.applier is compose.runtime.Applier
            if (!validApplier) {
                oa.ComposeSupport.invalidApplier()
                throw NullPointerException()
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(factory)
            } else {
                comp.useNode()
            }
            val setMeasurePolicy = app.compose.nodes.NodeUpdaters.setMeasurePolicy
            com.bumptech.glide.f_2.f0(comp, boxPolicy, setMeasurePolicy)
            val setLocals = app.compose.nodes.NodeUpdaters.setCompositionLocalMap
            com.bumptech.glide.f_2.f0(comp, boxLocals, setLocals)
            val setKeyHash = app.compose.nodes.NodeUpdaters.setCompositeKeyHash
            if (comp.inserting || comp.nextSlot() != boxHash) {
                app.compose.util.ComposeHelpers.applyKeyHash(boxHash, comp, boxHash, setKeyHash)
            }
            app.compose.util.ComposeHelpers.materialize(0, boxContent, compose.runtime.SkippableUpdater(comp), comp, 2058660585)
            val centered = androidx.compose.foundation.layout.b_2.a.a(base, wf.Alignments.center)
            comp.startReplaceableGroup(-483455358)
            val columnPolicy = app.ui.layout.ColumnLayout.columnMeasurePolicy(app.ui.layout.Arrangements.top, wf.Alignments.start, comp)
            comp.startReplaceableGroup(-1323940314)
            val columnHash = comp.compoundKeyHash
            val columnLocals = comp.currentLocals()
            val columnContent = androidx.compose.ui.layout.a_2.i(centered)
            if (!validApplier) {
                oa.ComposeSupport.invalidApplier()
                throw NullPointerException()
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(factory)
            } else {
                comp.useNode()
            }
            com.bumptech.glide.f_2.f0(comp, columnPolicy, setMeasurePolicy)
            com.bumptech.glide.f_2.f0(comp, columnLocals, setLocals)
            if (comp.inserting || comp.nextSlot() != columnHash) {
                app.compose.util.ComposeHelpers.applyKeyHash(columnHash, comp, columnHash, setKeyHash)
            }
            app.text.GroupHelpers.materializeAndStart(0, columnContent, compose.runtime.SkippableUpdater(comp), comp, 2058660585, -358563280)
            val dimensions = comp.consume(app.theme2.Locals.dimensions) as rz.Dimensions
            comp.endGroup(false)
            val padded = androidx.compose.foundation.layout.a_2.q(base, dimensions.padding)
            val centerHorizontally = wf.Alignments.centerHorizontally
            val illustration = app.helpers.ComposeResources.painter(so.nymph.shared.resources.ImageKeys.emptyIllustration.resource, comp)
            val title = strings.get(so.nymph.shared.resources.StringKeys.limitTitle)
            comp.startReplaceableGroup(-1380190920)
            val typography = app.theme2.TypographyHolder.typography
            comp.endGroup(false)
            val titleStyle = so.nymph.android.design_system.TextStyles.headlineStyle(typography, comp)
            comp.startReplaceableGroup(-1380190920)
            comp.endGroup(false)
            val textStyle = so.nymph.android.design_system.TextStyles.captionStyle(typography, comp)
            // The message uses the plural form chosen by limit, with limit also as the format
            // argument. For example, limit 1 selects the singular text showing 1.
            app.common.Helpers.MessageScreen(
                padded, null, null, illustration, title, titleStyle, 0L,
                strings.plural(so.nymph.shared.resources.PluralKeys.limitText, limit, limit), textStyle, 0L, 3,
                centerHorizontally, comp, 4096, 48, 582
            )
            val button = app.modules.ButtonSpec(
                strings.get(so.nymph.shared.resources.StringKeys.limitButton), app.modules.ButtonKind.Secondary,
                app.modules.ButtonColor.Orange, false, 37
            )
            val alignElement = HorizontalAlignElement(centerHorizontally)
            comp.startReplaceableGroup(-2019744840)
            // Reads onClick's bits from changed. The wrapper is rebuilt when the caller flags a
            // change or, when the caller is not sure, the composer sees a different instance.
            // Otherwise the remembered wrapper is reused.
            val onClickChanged = ((changed and 0x1c00) xor 0xc00) > 2048 && comp.changedInstance(onClick) ||
                (changed and 0xc00) == 2048
            val slot = comp.nextSlot()
            val clickAction = (if (onClickChanged || slot === app.tasks.ComposerCompanion.empty) {
                app.compose.util.ComposeHelpers.rememberCallback(onClick, 7, comp)
            } else {
                slot
            }) as Function0<*>
            comp.endGroup(false)
            app.util.UiKit.PrimaryButton(alignElement, button, false, null, clickAction, comp, 64, 12)
            app.compose.util.ComposeHelpers.endNode(comp, false, true, false, false)
            val restartScope = app.text.GroupHelpers.endLayout(comp, false, true, false, false)
            if (restartScope != null) {
                restartScope.block = app.ui.effects.LimitRestart(modifierValue, strings, limit, onClick, changed, defaults)
            }
        }

        /** Fixed pool of between 2 and 4 threads, one fewer than the available processors. */
        @JvmStatic
        fun j(isDaemon: Boolean): ExecutorService {
            // Example: 8 processors give min(7, 4) = 4 threads. 2 processors give min(1, 4) = 1,
            // which is raised to 2, and a single processor also gets 2. The threads come from
            // WorkerThreadFactory with the given daemon flag.
            val factory = app.util4.WorkerThreadFactory(isDaemon)
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), factory
            )
        }

        /** Maps an error response to the matching Comprehend exception and throws it. */
        @JvmStatic
        suspend fun k(context: xa.ExecutionContext, call: app.net.trace.HttpCall): Nothing {
            // The body bytes are read once into payload, and the call is rebuilt around them
            // before it is handed to the exception deserializers.
            val payload = com.bumptech.glide.d_2.N(call.response.body)
            val response = app.support.factory.Helpers.withPayload(call.response, payload)
            val updatedCall = app.net.trace.HttpCall.withResponse(call, response)
            val details: v9.ErrorDetails
            try {
                // Any parse failure becomes a generic ComprehendException that wraps the cause. It
                // carries response metadata but no error details.
                details = w9.ErrorParser.parse(call.response.headers, payload)
            } catch (e: Exception) {
                val exception = ComprehendException(e)
                app.support.factory.Helpers.setErrorMetadata(exception, updatedCall.response, null)
                throw exception
            }
            // Known error codes go through their own deserializers, and any other code gives a
            // generic exception with the parsed message. In both cases metadata and details are
            // attached before the throw, so this function never returns normally.
            val exception: ComprehendException = when (details.code) {
                "InvalidRequestException" -> q8.ExceptionDeserializer(4).deserialize(context, updatedCall)
                "InternalServerException" -> q8.ExceptionDeserializer(3).deserialize(context, updatedCall)
                "TextSizeLimitExceededException" -> q8.ExceptionDeserializer(6).deserialize(context, updatedCall)
                else -> ComprehendException(details.message)
            }
            app.support.factory.Helpers.setErrorMetadata(exception, response, details)
            throw exception
        }

        /**
         * Rounds up: 2.1 gives 3 and -2.5 gives -2. After ceil the value is already whole, so
         * roundToInt only converts it. NaN makes roundToInt throw IllegalArgumentException, and
         * values outside Int range clamp to its limits.
         */
        @JvmStatic
        fun l(value: Float): Int = Math.ceil(value.toDouble()).toFloat().roundToInt()

        /**
         * Builds a child context for containingDeclaration. Mask bit 2 drops the owner so the
         * parent's resolver is reused; otherwise a lazy resolver for that owner is created.
         * Qualifiers are computed on first read, without locking, so the context must stay on one
         * thread until then.
         */
        @JvmStatic
        fun m(
            context: app.compose.ResolverContext,
            containingDeclaration: ou.DeclarationDescriptor,
            typeParameterOwner: dv.TypeParameterOwner?,
            mask: Int
        ): app.compose.ResolverContext {
            val owner = if ((mask and 2) != 0) null else typeParameterOwner
            val qualifiers = lazy(LazyThreadSafetyMode.NONE, iu.ContextLazy(8, context, containingDeclaration))
            val components = context.components as zu.JavaComponents
            val resolver = if (owner != null) {
                zu.LazyTypeParameterResolver(context, containingDeclaration, owner, 0)
            } else {
                context.typeParameterResolver as zu.TypeParameterResolver
            }
            return app.compose.ResolverContext(components, resolver, qualifiers)
        }

        /**
         * Closes quietly: null is ignored and IOException is swallowed. Exceptions of any other
         * type still propagate.
         */
        @JvmStatic
        fun n(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        /** Builds control colors; each bit of [defaults] replaces the matching color with its theme default. */
        @JvmStatic
        fun o(
            primaryColor: Long,
            secondaryColor: Long,
            secondaryTrackColor: Long,
            contentColor: Long,
            secondaryContentColor: Long,
            composer: compose.runtime.Composer?,
            defaults: Int
        ): app.compose.ControlColors {
            // Bits in order: 1 primary, 2 disabled, 4 secondary, 8 track, 0x10 disabled thumb,
            // 0x20 disabled track, 0x40 content, 0x80 secondary content, 0x100 disabled content,
            // 0x200 disabled secondary. The disabled slots have no caller parameter and become 0L
            // when their bit is clear.
            val comp = composer as compose.runtime.ComposerImpl
            comp.startReplaceableGroup(436017687)
            var secondary = secondaryColor
            var content = contentColor
            val primary = if ((defaults and 1) != 0) {
                (comp.consume(app.compose.ColorLocals.localColors) as app.compose.ColorScheme).primary()
            } else {
                primaryColor
            }
            // The disabled colour is onSurface at the theme's disabled alpha, passed together with
            // surface to a_2.k.
            val disabled: Long = if ((defaults and 2) != 0) {
                val localColors = app.compose.ColorLocals.localColors
                androidx.compose.ui.graphics.a_2.k(
                    app.graphics.ColorUtils.withAlpha(
                        (comp.consume(localColors) as app.compose.ColorScheme).onSurface(), app.helpers.ComposeResources.disabledAlpha(comp)
                    ),
                    (comp.consume(localColors) as app.compose.ColorScheme).surface()
                )
            } else {
                0L
            }
            // Order matters here. secondary is resolved before track and content, which derive
            // from it; disabledTrack derives from disabledThumb, disabledContent from content, and
            // disabledSecondary from disabledTrack. Example: with bits 4 and 8 set, track is the
            // theme primary at alpha 0.24.
            if ((defaults and 4) != 0) {
                secondary = (comp.consume(app.compose.ColorLocals.localColors) as app.compose.ColorScheme).primary()
            }
            val track = if ((defaults and 8) != 0) app.graphics.ColorUtils.withAlpha(secondary, 0.24f) else secondaryTrackColor
            val disabledThumb = if ((defaults and 0x10) != 0) {
                app.graphics.ColorUtils.withAlpha((comp.consume(app.compose.ColorLocals.localColors) as app.compose.ColorScheme).onSurface(), 0.32f)
            } else {
                0L
            }
            val disabledTrack = if ((defaults and 0x20) != 0) app.graphics.ColorUtils.withAlpha(disabledThumb, 0.12f) else 0L
            if ((defaults and 0x40) != 0) {
                // The default content colour is the content colour for secondary at alpha 0.54.
                // disabledContent is derived from this result.
                content = app.graphics.ColorUtils.withAlpha(app.compose.ColorLocals.contentColorFor(secondary, comp), 0.54f)
            }
            val secondaryContent = if ((defaults and 0x80) != 0) app.graphics.ColorUtils.withAlpha(secondary, 0.54f) else secondaryContentColor
            val disabledContent = if ((defaults and 0x100) != 0) app.graphics.ColorUtils.withAlpha(content, 0.12f) else 0L
            val disabledSecondary = if ((defaults and 0x200) != 0) app.graphics.ColorUtils.withAlpha(disabledTrack, 0.12f) else 0L
            val colors = app.compose.ControlColors(
                primary, disabled, secondary, track, disabledThumb, disabledTrack, content, secondaryContent,
                disabledContent, disabledSecondary
            )
            comp.endGroup(false)
            return colors
        }

        /**
         * Always throws EOFException. Despite its Unit return type it never completes, and y is
         * the reading counterpart.
         */
        @JvmStatic
        fun p(count: Int, available: Int) {
            throw EOFException("Unable to discard " + count + " bytes: only " + available + " available for writing")
        }

        /** Counts the items of [list] whose id also occurs in [datingIntentions]. */
        @JvmStatic
        fun q(list: List<app.dating.DatingIntention>, datingIntentions: List<app.dating.DatingIntention>): Int {
            // The ids in datingIntentions are mapped again for every item of list, so the cost
            // grows with the product of both sizes. Duplicate items in list are each counted.
            return list.count { intention -> datingIntentions.map { it.id }.contains(intention.id) }
        }

        /** Copies [length] bytes into [dest] at [destOffset], logging a warning instead when either range is too short. */
        @JvmStatic
        fun r(source: ByteArray, dest: ByteArray, destOffset: Int, length: Int, internalLogger: wd.InternalLogger) {
            // Checks only that the ranges fit: source must hold length bytes from index 0, and
            // dest must hold them from destOffset. Example: dest size 10, destOffset 8 and length
            // 4 give 12 > 10, so a warning is logged and nothing is copied. Negative values still
            // reach arraycopy, which throws.
            if (destOffset + length > dest.size) {
                app.resume.steps.Utils.log(internalLogger, wd.LogLevel.WARN, wd.LogTarget.MAINTAINER, he.CopyMessages.destinationTooSmall, null, false, 56)
            } else if (0 + length > source.size) {
                app.resume.steps.Utils.log(internalLogger, wd.LogLevel.WARN, wd.LogTarget.MAINTAINER, he.CopyMessages.sourceTooSmall, null, false, 56)
            } else {
                System.arraycopy(source, 0, dest, destOffset, length)
            }
        }

        /**
         * Opens the raw resource and copies it with t. The stream is closed in finally even when t
         * throws, and an unknown id throws from openRawResource before t runs.
         */
        @JvmStatic
        fun s(file: File, resources: Resources, id: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(id)
                return t(file, stream)
            } finally {
                n(stream)
            }
        }

        /** Copies [stream] into [file], temporarily allowing disk writes on this thread. */
        @JvmStatic
        fun t(file: File, stream: InputStream): Boolean {
            // Disk writes are allowed on this thread only for the copy. The previous policy is
            // restored in finally, even when the copy fails.
            val policy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            try {
                // append is false, so any existing content of the file is truncated first.
                output = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                n(output)
                StrictMode.setThreadPolicy(policy)
            }
        }

        @JvmStatic
        fun u(context: app.compose.ResolverContext, additionalAnnotations: pu.Annotations): app.compose.ResolverContext {
            return if (!additionalAnnotations.isEmpty()) {
                app.compose.ResolverContext(
                    context.components as zu.JavaComponents,
                    context.typeParameterResolver as zu.TypeParameterResolver,
                    lazy(LazyThreadSafetyMode.NONE, iu.ContextLazy(9, context, additionalAnnotations))
                )
            } else {
                context
            }
        }

        /** Adjusts a projection to the variance of its type parameter, capturing it when they differ. */
        @JvmStatic
        fun v(projection: dw.TypeProjection, parameter: ou.TypeParameter?): dw.TypeProjection {
            if (parameter != null && projection.projectionKind() != dw.Variance.INVARIANT) {
                if (parameter.variance() == projection.projectionKind()) {
                    return if (projection.isStarProjection()) {
                        val storageManager = cw.StorageManagers.NO_LOCKS
                        dw.TypeProjectionImpl(dw.LazyType(storageManager, iu.ProjectionLazy(projection, 11)))
                    } else {
                        dw.TypeProjectionImpl(projection.type)
                    }
                }
                val constructor = qv.CapturedTypeConstructor(projection)
                val captured = qv.CapturedType(projection, constructor, false, dw.TypeAttributes.empty)
                return dw.TypeProjectionImpl(captured)
            }
            return projection
        }

        /** AES key from the first 16 UTF-8 bytes of [key], zero padded. */
        @JvmStatic
        fun w(key: String?): SecretKeySpec? {
            // A null or empty key gives null.
            if (key != null && !TextUtils.isEmpty(key)) {
                val keyBytes = ByteArray(16)
                val bytes = key.toByteArray(Charsets.UTF_8)
                val length = bytes.size
                // At most 16 bytes are copied, so a longer key is cut, possibly in the middle of a
                // multi-byte UTF-8 character. A shorter key leaves its remaining bytes at zero.
                // Example: "abc" fills the first 3 bytes.
                System.arraycopy(bytes, 0, keyBytes, 0, if (16 > length) length else 16)
                return SecretKeySpec(keyBytes, "AES")
            }
            return null
        }

        /** Decrypts Base64 AES/CBC text; empty input is returned unchanged. */
        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Reverses z: decodes Base64 without line wrapping, then decrypts with AES/CBC and PKCS5
         * padding using the key from w and the IV in a, and reads the result as UTF-8. Only an
         * empty string skips decryption; any other input must be Base64 of a ciphertext made with
         * the same key.
         */
        fun x(key: String, encodedStr: String): String {
            if (encodedStr.isEmpty()) {
                return encodedStr
            }
            val spec = w(key)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(a))
            val bytes = cipher.doFinal(Base64.decode(encodedStr, Base64.NO_WRAP))
            return String(bytes, Charsets.UTF_8)
        }

        /**
         * Always throws EOFException for a read that cannot be discarded. Despite its Unit return
         * type it never completes.
         */
        @JvmStatic
        fun y(count: Int, available: Int) {
            throw EOFException("Unable to discard " + count + " bytes: only " + available + " available for reading")
        }

        /** Encrypts with AES/CBC and encodes as Base64; null or empty input is returned unchanged. */
        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Uses the same key derivation, mode, padding and IV as x, so x(key, z(key, s)) returns s
         * for any non-empty s. The output is Base64 without line breaks.
         */
        fun z(key: String, plainText: String?): String? {
            if (plainText != null && !TextUtils.isEmpty(plainText)) {
                val spec = w(key)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(a))
                val bytes = plainText.toByteArray(Charsets.UTF_8)
                return Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP)
            }
            return plainText
        }
    }
}
