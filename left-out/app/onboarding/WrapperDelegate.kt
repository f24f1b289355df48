/*
 * Wraps one object in [delegate] and gives it a role through the integer [kind], which each
 * constructor sets (for example 14 for a ContentInfo, 16 for an InputContentInfo, 17 for a
 * protobuf output, 19 for a ByteBuffer). Most methods cast [delegate] to the one type they need,
 * so calling a method meant for another kind fails with a ClassCastException; no check guards it.
 * The card methods read or change the f_2 background held by a card delegate, then call r to push
 * padding and minimum size back to the view. The write methods pass protobuf field numbers and
 * values on to the wrapped output, and the rest copy streams to files, read big-endian integers or
 * decode image data URLs.
 */
package app.onboarding

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.appcompat.widget.v1_2
import androidx.cardview.widget.CardView
import androidx.cardview.widget.a_2
import androidx.cardview.widget.c_2
import androidx.cardview.widget.f_2
import androidx.datastore.preferences.protobuf.i_2
import androidx.datastore.preferences.protobuf.m1_2
import androidx.datastore.preferences.protobuf.p_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import app.account.RegisterRepository

import g4.a2_2
import g4.c2_2
import g4.d2_2
import g4.e2_2
import g4.m2_2

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque

import kotlin.math.ceil
import kotlin.math.max

import app.dispatch.b2_2

// One wrapped object whose meaning is selected by [kind].
class WrapperDelegate : v1_2, c0.d_2, n3.j_2, androidx.cardview.widget.d_2, y3.m_2, g4.f_2, l4.b_2, h4.s_2,
    ud.a_2, fd.u_2, fd.a_2, zc.d_2, fd.e0_2 {

    /**
     * After construction only q and toString read this, so the other methods depend on the caller
     * having used the matching constructor.
     */
    @JvmField
    var kind: Int

    /**
     * Fixed at construction and cast to the expected type on every use.
     */
    @JvmField
    val delegate: Any

    /**
     * A WorkDatabase is wrapped with kind 21.
     */
    constructor(workDatabase: WorkDatabase) : this(workDatabase, 21)

    constructor(delegate: Any, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * A RegisterRepository is wrapped with kind 0.
     */
    constructor(registerRepository: RegisterRepository) : this(registerRepository, 0)

    /**
     * The argument is not stored: the delegate is a new dd.f_2 created with this wrapper as its
     * argument, and kind is 27.
     */
    constructor(repositor: u40.m_2) {
        kind = 27
        delegate = dd.f_2(this)
    }

    /**
     * Builds the delegate from the kind alone: 7 takes the result of v.j_2.a for v.m_2, 11 a new
     * RectF, 15 a class picked by API level, 22 a b_2 made from two fixed values, and any other
     * kind an empty ArrayDeque.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            7 -> v.j_2.a(v.m_2::class.java) as v.m_2
            11 -> RectF()
            15 -> {
                // API 30 and up gets d2_2 and 29 gets c2_2; anything lower gets a2_2. For example,
                // SDK 29 fails the first test and passes the second.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    d2_2()
                } else if (sdk >= 29) {
                    c2_2()
                } else {
                    a2_2()
                }
            }
            22 -> android.support.v4.media.b_2(ya.l_2.b, d9.h_2.r)
            else -> ArrayDeque<Any>()
        }
    }

    /**
     * Kind 17 links the output back by setting its c field to this wrapper, and writeGroup later
     * hands output.c to the schema.
     */
    constructor(output: p_2?) {
        kind = 17
        // The parameter is nullable, so null is rejected here with an NullPointerException naming
        // "output" before the back-link is set.
        if (output == null) {
            throw NullPointerException("output")
        }
        delegate = output
        output.c = this
    }

    constructor(inputContentInfo: Any) {
        kind = 16
        // The parameter is typed Any, so a wrong type fails here with a ClassCastException rather
        // than in a later accessor.
        delegate = inputContentInfo as InputContentInfo
    }

    /**
     * Sets big-endian order on the caller's buffer, which the wrapper shares, so readUnsignedInt
     * reads the most significant byte first.
     */
    constructor(buffer: ByteBuffer) : this(buffer, 19) {
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Kind 14 is the one toString recognises.
     */
    constructor(info: ContentInfo) : this(info, 14)

    /**
     * Picks the same API-level class as kind 15 of the kind-only constructor, but builds it from
     * the given insets.
     */
    constructor(insets: m2_2) : this(
        if (Build.VERSION.SDK_INT >= 30) {
            d2_2(insets)
        } else if (Build.VERSION.SDK_INT >= 29) {
            c2_2(insets)
        } else {
            a2_2(insets)
        },
        15
    )

    /**
     * The drawable must be stored in cardViewDelegate.a before r runs, because r reads it back
     * through getCardBackground.
     */
    override fun A(
        cardViewDelegate: a_2,
        context: Context,
        backgroundColor: ColorStateList,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
    ) {
        val card = f_2(context.resources, backgroundColor, radius, elevation, maxElevation)
        val cardView: CardView = cardViewDelegate.b
        // Copies the view's corner-overlap flag into the new drawable before it is installed.
        card.o = cardView.preventCornerOverlap
        card.invalidateSelf()
        cardViewDelegate.a = card
        cardView.setBackgroundDrawable(card)
        r(cardViewDelegate)
    }

    override fun B(): Int = (delegate as ContentInfo).flags

    override fun C(): ContentInfo = delegate as ContentInfo

    /**
     * Re-reads preventCornerOverlap from the view, redraws, and refreshes padding and minimum
     * size.
     */
    override fun D(cardViewDelegate: c_2) {
        val card: f_2 = getCardBackground(cardViewDelegate)
        val cardView = cardViewDelegate as a_2
        card.o = cardView.b.preventCornerOverlap
        card.invalidateSelf()
        r(cardView)
    }

    /**
     * Only the colour changes, so padding and minimum size are not recomputed.
     */
    override fun E(cardViewDelegate: c_2, value: ColorStateList) {
        val card = getCardBackground(cardViewDelegate)
        card.b(value)
        card.invalidateSelf()
    }

    override fun F(cardViewDelegate: c_2, value: Float) {
        val card = getCardBackground(cardViewDelegate)
        // card.c takes the value b returns (j) first and the value o returns (h) second; here j is
        // kept and h is replaced. n does the reverse.
        card.c(card.j, value)
        r(cardViewDelegate)
    }

    /**
     * Casts the delegate to e2_2 and returns what its b() produces.
     */
    fun build(): m2_2 = (delegate as e2_2).b()

    fun createFromFactory(): y9.k_2 {
        // Field g of the kind-22 delegate is treated as a zero-argument function, and its result
        // is wrapped in y9.k_2.
        @Suppress("UNCHECKED_CAST")
        val factory = (delegate as android.support.v4.media.b_2).g as () -> Any?
        return y9.k_2(factory.invoke() as ya.d_2)
    }

    fun readUnsignedInt(): Long {
        // Reads four bytes as a signed int and masks it to 32 bits, so the bytes FF FF FF FF give
        // 4294967295 instead of -1. The position moves forward by 4.
        return (delegate as ByteBuffer).int.toLong() and 0xffffffffL
    }

    fun skip(count: Int) {
        // A negative count moves the position back. A target below zero or past the limit makes
        // Buffer.position throw IllegalArgumentException.
        val buffer = delegate as ByteBuffer
        (buffer as Buffer).position(buffer.position() + count)
    }

    @Throws(IOException::class)
    fun writeBool(fieldNumber: Int, value: Boolean) {
        (delegate as p_2).t0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, i2: i_2) {
        (delegate as p_2).v0(fieldNumber, i2)
    }

    /**
     * The value comes before the field number here. The double goes out as its raw 64-bit pattern
     * through z0, the same call writeFixed64 uses.
     */
    @Throws(IOException::class)
    fun writeDouble(value: Double, fieldNumber: Int) {
        val output = delegate as p_2
        output.z0(fieldNumber, value.toRawBits())
    }

    /**
     * Uses the same B0 call as writeInt32, so an enum is written as its int number.
     */
    @Throws(IOException::class)
    fun writeEnum(fieldNumber: Int, value: Int) {
        (delegate as p_2).B0(fieldNumber, value)
    }

    /**
     * writeSFixed32 and writeFloat use this same x0 call.
     */
    @Throws(IOException::class)
    fun writeFixed32(param1Int1: Int, param1Int2: Int) {
        (delegate as p_2).x0(param1Int1, param1Int2)
    }

    @Throws(IOException::class)
    fun writeFixed64(param2Int1: Int, param2Long: Long) {
        (delegate as p_2).z0(param2Int1, param2Long)
    }

    @Throws(IOException::class)
    fun writeFloat(value: Float, fieldNumber: Int) {
        val output = delegate as p_2
        // The float is written as its raw 32-bit pattern, so 1.0f is sent as 0x3F800000.
        output.x0(fieldNumber, value.toRawBits())
    }

    // Group is framed by start (3) and end (4) tags around the nested message.
    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, schema: m1_2, message: Any) {
        val output = delegate as p_2
        val value = message as androidx.datastore.preferences.protobuf.b_2
        output.H0(fieldNumber, 3)
        // output.c is the wrapper set in the kind-17 constructor, so the nested fields reach the
        // same output between the two tags.
        schema.i(value, output.c)
        output.H0(fieldNumber, 4)
    }

    @Throws(IOException::class)
    fun writeInt32(param2Int1: Int, param2Int2: Int) {
        (delegate as p_2).B0(param2Int1, param2Int2)
    }

    /**
     * writeInt64, writeUInt64 and writeSInt64 all use K0; only the signed variant changes the
     * value first.
     */
    @Throws(IOException::class)
    fun writeInt64(fieldNumber: Int, value: Long) {
        (delegate as p_2).K0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeMessageWithSchema(fieldNumber: Int, schema: m1_2, message: Any) {
        (delegate as p_2).D0(fieldNumber, message as androidx.datastore.preferences.protobuf.b_2, schema)
    }

    @Throws(IOException::class)
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        (delegate as p_2).x0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeSFixed64(fieldNumber: Int, value: Long) {
        (delegate as p_2).z0(fieldNumber, value)
    }

    // ZigZag encoding
    @Throws(IOException::class)
    fun writeSInt32(fieldNumber: Int, value: Int) {
        (delegate as p_2).I0(fieldNumber, (value shr 31) xor (value shl 1))
    }

    /**
     * Rejects negative radii and rounds to a whole value by adding 0.5 and truncating, so 2.4
     * gives 2 and 2.5 gives 3. The drawable is redrawn only if the rounded radius changed, but r
     * runs either way.
     */
    override fun a(cardViewDelegate: c_2, radius: Float) {
        val cardBackground = getCardBackground(cardViewDelegate)
        if (radius < 0.0F) {
            throw IllegalArgumentException("Invalid radius $radius. Must be >= 0")
        }
        val v = (radius + 0.5F).toInt().toFloat()
        if (cardBackground.f != v) {
            cardBackground.f = v
            cardBackground.l = true
            cardBackground.invalidateSelf()
        }
        r(cardViewDelegate)
    }

    // ZigZag encoding
    @Throws(IOException::class)
    fun writeSInt64(fieldNumber: Int, value: Long) {
        (delegate as p_2).K0(fieldNumber, (value shr 63) xor (value shl 1))
    }

    override fun b(cardViewDelegate: c_2): Float = getCardBackground(cardViewDelegate).j

    /**
     * The value is not transformed: a negative int goes to I0 unchanged, the same call writeSInt32
     * makes after ZigZag.
     */
    @Throws(IOException::class)
    fun writeUInt32(fieldNumber: Int, value: Int) {
        (delegate as p_2).I0(fieldNumber, value)
    }

    override fun c(): Int = (delegate as ContentInfo).source

    @Throws(IOException::class)
    fun writeUInt64(fieldNumber: Int, value: Long) {
        (delegate as p_2).K0(fieldNumber, value)
    }

    override fun d(): ClipData = (delegate as ContentInfo).clip

    /**
     * Builds a bd.o_2 from fields c and d of the s.o1_2 delegate.
     */
    override fun e(): Any {
        val session = delegate as s.o1_2
        return bd.o_2(session.c as bd.s_2, session.d as f4.d_2)
    }

    /**
     * Copies the stream to the file through an array requested with size 65536 from the delegate.
     * It returns true only when every read, write and the close succeed. An IOException is logged
     * at debug level and gives false, and the input stream is left open for the caller.
     */
    override fun f(data: Any, file: File, options: zc.m_2): Boolean {
        val streams = data as InputStream
        val b = delegate as cd.h_2
        val arrayp = b.c(65536, ByteArray::class.java) as ByteArray
        var fileOutputStream: OutputStream? = null
        var success = false

        try {
            val output = FileOutputStream(file)
            fileOutputStream = output
            while (true) {
                val read = streams.read(arrayp)
                // read returns -1 only at the end of the stream; a read of 0 bytes just loops
                // again.
                if (read == -1) {
                    break
                }
                output.write(arrayp, 0, read)
            }
            // Closing inside the try lets a failed close count as a failed copy.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // This close covers the error path. Closing a FileOutputStream that is already closed
            // does nothing.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            // The array goes back to the delegate whether or not the copy succeeded.
            b.g(arrayp)
        }

        return success
    }

    override fun g(): Uri = (delegate as InputContentInfo).contentUri

    override fun getDescription(): ClipDescription = (delegate as InputContentInfo).description

    override fun h() {
        (delegate as InputContentInfo).requestPermission()
    }

    override fun i(cardViewDelegate: c_2): Float = getCardBackground(cardViewDelegate).f

    override fun j(rv: View): Boolean {
        val pager = rv as ViewPager2
        val stx = delegate as f6.k_2
        // On the first page this is -1. It is passed to target.b, with true, only when target.r is
        // set, and the method returns true in every case.
        val item = pager.currentItem - 1
        val target = stx.e
        if (target.r) {
            target.b(item, true)
        }
        return true
    }

    override fun k(future: n3.i_2): Any {
        val tmp = delegate as c0.l_2
        // ob.r_2.E receives the message and whether f is still null, so the future can be stored
        // only once.
        ob.r_2.E("The result can only set once!", tmp.f == null)
        tmp.f = future
        return "ListFuture[$this]"
    }

    override fun l(): Uri = (delegate as InputContentInfo).linkUri

    override fun m(cardViewDelegate: c_2) {}

    override fun n(cardViewDelegate: c_2, i: Float) {
        val card = getCardBackground(cardViewDelegate)
        card.c(i, card.h)
    }

    override fun o(cardViewDelegate: c_2): Float {
        return getCardBackground(cardViewDelegate).h
    }

    /**
     * Calls session.o(), then the repository's a with the session, then removes the session from
     * repository.e while holding the repository.b lock.
     */
    override fun onFailure(t: Throwable) {
        val session = delegate as b2_2
        session.o()
        val repository = session.b
        repository.a(session)
        synchronized(repository.b) {
            repository.e.remove(session)
        }
    }

    override fun onSuccess(result: Any?) {}

    override fun p(cardViewDelegate: c_2): ColorStateList = getCardBackground(cardViewDelegate).k

    /**
     * Kind 25 uses the AssetManager delegate; every other kind gets an f0_2.
     */
    override fun q(factory: fd.z_2): fd.t_2 = when (kind) {
        25 -> fd.b_2(delegate as AssetManager, this)
        else -> fd.f0_2(this)
    }

    override fun r(cardViewDelegate: c_2) {
        val rect = Rect()
        getCardBackground(cardViewDelegate).getPadding(rect)
        // Minimum sizes are rounded up to whole pixels, so 40.2 becomes 41, before they and the
        // drawable's padding are applied to the card view.
        val minWidth = ceil(z(cardViewDelegate).toDouble()).toInt()
        val minHeight = ceil(y(cardViewDelegate).toDouble()).toInt()
        val cardView = cardViewDelegate as a_2
        cardView.a(minWidth, minHeight)
        cardView.b(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun s(): Any = delegate as InputContentInfo

    override fun t(images: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.o_2(delegate as ContentResolver, images)
    }

    override fun toString(): String = when (kind) {
        14 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
        else -> super.toString()
    }

    override fun u(o: Any): Int = (o as d4.f_2).c

    override fun v(pool: AssetManager, resourceId: String): com.bumptech.glide.load.data.k_2 =
        com.bumptech.glide.load.data.k_2(pool, resourceId, 1)

    override fun w(o: Any): Boolean = (o as d4.f_2).d

    /**
     * Height counts elevation 1.5 times. With h = 4, f = 8 and a = 1: content = max(4, 3 + 9) * 2
     * = 24, and the result is (6 + 1) * 2 + 24 = 38.
     */
    override fun y(cardViewDelegate: c_2): Float {
        val card: f_2 = getCardBackground(cardViewDelegate)
        val elevation = card.h
        val radius = card.f
        val inset = card.a
        val content = max(elevation, elevation * 1.5f / 2.0f + (radius + inset)) * 2.0f
        return (card.h * 1.5f + inset) * 2.0f + content
    }

    /**
     * Same formula without the 1.5 factor. With h = 4, f = 8 and a = 1: max(4, 2 + 9) * 2 = 22,
     * plus (4 + 1) * 2 = 10, gives 32.
     */
    override fun z(cardViewDelegate: c_2): Float {
        val cardViewStx = getCardBackground(cardViewDelegate)
        val elevation = cardViewStx.h
        val radius = cardViewStx.f
        val inset = cardViewStx.a
        val content = max(elevation, elevation / 2.0f + (radius + inset)) * 2.0f
        return (cardViewStx.h + inset) * 2.0f + content
    }

    companion object {
        @JvmStatic
        fun dataUrlToStream(dataUrl: String): ByteArrayInputStream {
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            } else {
                val commaIndex = dataUrl.indexOf(',')
                return if (commaIndex == -1) {
                    throw IllegalArgumentException("Missing comma in data URL.")
                } else {
                    val metadata = dataUrl.substring(0, commaIndex)
                    return if (!metadata.endsWith(";base64")) {
                        throw IllegalArgumentException("Not a base64 image data URL.")
                    } else {
                        val base64Data = dataUrl.substring(commaIndex + 1)
                        ByteArrayInputStream(Base64.decode(base64Data, Base64.DEFAULT))
                    }
                }
            }
        }

        @JvmStatic
        fun getCardBackground(cardViewDelegate: c_2): f_2 {
            // Reads the drawable that A stored in a_2.a, so A must have run on this delegate
            // first.
            return (cardViewDelegate as a_2).a as f_2
        }
    }
}
