/*
 * Bundles stateless helpers behind one object: view-model coroutine scopes, Glide requests keyed
 * by a separate cache key, attribute-map copying, executor calls that log rejections instead of
 * throwing, RSA key parsing and signature checks, byte, hex and array conversions, Kotlin type
 * erasure, MP4 track reading by encryption scheme, drawable rasterizing and several
 * composer-driven UI functions. Each UI function takes a composer plus changed and defaults
 * bitmasks, may pass over its body when every parameter slot holds its low value, and ends by
 * storing a replay lambda on the result of composerImpl.u(). ThemedSection delegates to
 * ToggleSection, SwipeCardItem adds ProgressIndicator over the top card, and LikeFiltersScreen
 * drives the paywall function from two remembered flags. Elsewhere helpers lean on each other:
 * copyAttributes reads through getRequired, putIfAbsentNotNull guards putIfAbsent, and typeErasure
 * and classifierErasure recurse into one another.
 */
package so.nymph.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ImageWriter
import android.os.Build
import android.util.Base64
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.compose.m2_2
import app.compose.x4_2
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import app.dating.Desire
import compose.runtime.e1_2
import compose.runtime.k2_2
import compose.runtime.l3_2
import compose.runtime.n_2
import compose.runtime.s0_2
import compose.runtime.y_2
import imageloading.GlideCacheKeyUrl
import io.ktor.utils.io.core.InsufficientSpaceException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asStateFlow
import org.mp4parser.boxes.iso14496.part12.SchemeTypeBox
import org.mp4parser.boxes.iso14496.part12.TrackBox
import ui.compose.l0_2
import app.profile.LikeFiltersState
import app.profile.LikeFiltersViewModel
import app.profile.MainViewModel
import app.profile.UserMatchItem

object UiHelpers {

    /**
     * Tag key that getViewModelScope uses for both the lookup and the store, so every call on one
     * view model resolves to the same scope.
     */
    private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

    @JvmField
    val keyOne = ez.a_2()

    @JvmField
    val keyTwo = ez.a_2()

    @JvmField
    val keyThree = ez.a_2()

    @JvmField
    val keyFour = ez.a_2()

    @JvmField
    val keyFive = ez.a_2()

    /**
     * Returns the scope already tagged on the view model and creates one only on first use. The
     * new scope pairs a SupervisorJob, so one failing child does not cancel its siblings, with
     * Dispatchers.Main.immediate, which runs work at once when the caller is already on the main
     * thread. setTagIfAbsent hands back any scope that is already stored, so two callers racing
     * past the null check still share one scope. Because the scope is Closeable and kept as a tag,
     * clearing the view model closes it and cancels its jobs.
     */
    fun getViewModelScope(viewModel: ViewModel): CoroutineScope {
        val scope = viewModel.getTag<CoroutineScope>(JOB_KEY)
        if (scope != null) {
            return scope
        }
        return viewModel.setTagIfAbsent(
            JOB_KEY,
            CloseableCoroutineScope(SupervisorJob().plus(Dispatchers.Main.immediate))
        )
    }

    // Desires with an inverse id are replaced by a desire that uses the inverse id as its own id.
    fun fillInverseIds(list: List<Desire>): ArrayList<Desire> {
        // The output keeps the input order and length. Desires with a blank inverse id, meaning
        // empty or whitespace only, pass through as the same instance. Example: a desire with id
        // "7" and inverse id "12" becomes Desire("12", name, "12").
        val result = ArrayList<Desire>(list.size)
        for (desire in list) {
            var resolved = desire
            if (!desire.inverseId.isBlank()) {
                val inverseId = desire.inverseId
                resolved = Desire(inverseId, desire.name, inverseId)
            }
            result.add(resolved)
        }
        return result
    }

    fun <T> loadImageWithCacheKey(
        requestBuilder: RequestBuilder<T>,
        url: String,
        cacheKey: String
    ): RequestBuilder<T> {
        if (url.startsWith("http", true)) {
            return requestBuilder.load(GlideCacheKeyUrl(url, cacheKey))
        }
        return requestBuilder.load(url)
    }

    /**
     * Routes URLs the same way as loadImageWithCacheKey but starts from a RequestManager. Both
     * branches produce a Drawable request, because RequestManager.load(String) goes through
     * asDrawable as well.
     */
    fun loadWithCacheKey(
        requestManager: RequestManager,
        url: String,
        cacheKey: String
    ): RequestBuilder<Drawable> {
        if (url.startsWith("http", true)) {
            val cacheKeyUrl = GlideCacheKeyUrl(url, cacheKey)
            return requestManager.asDrawable().load(cacheKeyUrl)
        }
        return requestManager.load(url)
    }

    @Suppress("UNCHECKED_CAST")
    fun copyAttributes(target: ba.j_2, other: ba.b_2) {
        for (key in other.f()) {
            target.h(key as ba.a_2<Any>, getRequired(other, key))
        }
    }

    fun createAttributes(): ba.c_2 = ba.c_2(ba.g_2.a)

    /**
     * From API 29 the public three-argument ImageWriter.newInstance is called directly. Earlier
     * versions reach it through the reflective method held in e0.a_2.a, invoked statically with a
     * null receiver. Access and invocation failures are rethrown as RuntimeException with the
     * cause attached, and a null result fails the non-null assertion before the cast.
     */
    fun newImageWriter(surface: Surface, maxImages: Int, format: Int): ImageWriter {
        if (Build.VERSION.SDK_INT >= 29) {
            return ImageWriter.newInstance(surface, maxImages, format)
        }
        try {
            val writer = e0.a_2.a.invoke(null, surface, maxImages, format)
            return writer!! as ImageWriter
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.", e)
        }
    }

    /**
     * attributes.h is called only when attributes.i(key) returns false. When i returns true, the
     * value is dropped without any error.
     */
    fun putIfAbsent(attributes: ba.j_2, key: ba.a_2<Any>, value: Any) {
        if (!attributes.i(key)) {
            attributes.h(key, value)
        }
    }

    /**
     * A null value returns before putIfAbsent is reached, so null never arrives at attributes.h.
     */
    fun putIfAbsentNotNull(attributes: ba.j_2, key: ba.a_2<Any>, value: Any?) {
        if (value != null) {
            putIfAbsent(attributes, key, value)
        }
    }

    fun createAnnotationsWrapper(context: x4_2, annotationsOwner: dv.d_2): zu.c_2 =
        zu.c_2(context, annotationsOwner, false)

    /**
     * Schedules runnable to run once after delay in unit. A RejectedExecutionException, which
     * ScheduledThreadPoolExecutor throws after shutdown, is not rethrown. It goes to x7.s_2.r with
     * the error level, both the maintainer and telemetry targets, a we.c_2 built from
     * operationName and 2, and the exception. Other exceptions propagate. The returned
     * ScheduledFuture is dropped, so callers cannot cancel the task.
     */
    fun scheduleSafely(
        executor: ScheduledThreadPoolExecutor,
        operationName: String,
        delay: Long,
        unit: TimeUnit,
        internalLogger: wd.d_2,
        runnable: Runnable
    ) {
        try {
            executor.schedule(runnable, delay, unit)
        } catch (e: RejectedExecutionException) {
            x7.s_2.r(
                internalLogger,
                wd.b_2.ERROR,
                listOf(wd.c_2.MAINTAINER, wd.c_2.TELEMETRY),
                we.c_2(operationName, 2),
                e,
                48
            )
        }
    }

    /**
     * Unlike putIfAbsentNotNull there is no i(key) check here, so any non-null value reaches h and
     * only a null value is skipped.
     */
    fun putIfNotNull(attributes: ba.c_2, key: ba.a_2<Any>, value: Any?) {
        if (value != null) {
            attributes.h(key, value)
        }
    }

    /**
     * Anonymous classes use their full binary name because their simple name is empty. The
     * identity hash is printed as lowercase hex padded to at least seven digits: a hash of 0x1a2b
     * on a class Foo gives Foo@0001a2b, while an eight-digit hash prints in full.
     */
    fun identityToString(obj: Any): String {
        val name = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
        val hash = String.format("%07x", System.identityHashCode(obj))
        return "$name@$hash"
    }

    /**
     * Handles rejection the same way as scheduleSafely, but the we.c_2 gets 3 instead of 2. The
     * Future returned by submit is discarded. An exception thrown by the runnable itself is
     * therefore captured in that Future and never reaches this method or the logger.
     */
    fun submitSafely(
        service: ExecutorService,
        operationName: String,
        internalLogger: wd.d_2,
        runnable: Runnable
    ) {
        try {
            service.submit(runnable)
        } catch (e: RejectedExecutionException) {
            x7.s_2.r(
                internalLogger,
                wd.b_2.ERROR,
                listOf(wd.c_2.MAINTAINER, wd.c_2.TELEMETRY),
                we.c_2(operationName, 3),
                e,
                48
            )
        }
    }

    /**
     * Checks an RSA PKCS#1 v1.5 signature over the SHA-256 of the UTF-8 bytes of data. The
     * signature must be URL-safe Base64, which uses - and _ in place of + and /. Every exception,
     * including a malformed signature string or an unusable key, becomes false. A false result
     * therefore cannot distinguish a mismatch from bad input.
     */
    fun verifySignature(publicKey: PublicKey, data: String, signature: String): Boolean {
        try {
            val verifier = Signature.getInstance("SHA256withRSA")
            verifier.initVerify(publicKey)
            verifier.update(data.toByteArray(Charsets.UTF_8))
            val signatureBytes = Base64.decode(signature, Base64.URL_SAFE)
            return verifier.verify(signatureBytes)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Copies everything remaining in source into buffer at the index read from buffer.c, then
     * calls buffer.a(size). Free space is buffer.e minus buffer.c; with 10 bytes free and 12
     * remaining, InsufficientSpaceException is thrown before anything is copied or source moves.
     * size is captured first because the copy leaves source with nothing remaining.
     */
    fun writeBuffer(buffer: ws.a_2, source: ByteBuffer) {
        val size = source.remaining()
        val memory = buffer.a
        val writePosition = buffer.c
        val available = buffer.e - writePosition
        if (available < size) {
            throw InsufficientSpaceException(
                "Not enough free space to write buffer content of $size bytes, available $available bytes."
            )
        }
        // A writable heap buffer is copied straight from its backing array. The copy starts at
        // position plus arrayOffset, so a sliced source with a nonzero offset still reads the
        // right bytes. This copy does not move source, so its position is then set to limit to
        // match the put path. Casting to Buffer calls the base-class position method that exists
        // on every Java version.
        if (source.hasArray() && !source.isReadOnly) {
            val array = source.array()
            val offset = source.position() + source.arrayOffset()
            val length = source.remaining()
            val wrapped = ByteBuffer.wrap(array, offset, length).slice().order(ByteOrder.BIG_ENDIAN)
            us.b_2.a(wrapped, memory, 0, length, writePosition)
            (source as Buffer).position(source.limit())
        } else {
            // Direct or read-only sources are handed to put on the object that
            // com.bumptech.glide.f_2.h0 returns for memory, writePosition and the byte count. put
            // advances source to its limit.
            com.bumptech.glide.f_2.h0(memory, writePosition, source.remaining()).put(source)
        }
        buffer.a(size)
    }

    /**
     * Each parameter owns a three-bit slot in changed: isCollapsed uses 0xe, modifier 0x70,
     * transition 0x380 and content 0x1c00. Defaults bits 1, 2, 4 and 8 mark the same four
     * parameters as omitted. An empty slot is filled by asking composerImpl, giving 4, 32, 256 or
     * 2048 when the answer is true and 2, 16, 128 or 1024 otherwise. An omitted parameter's slot
     * is set to 6, 0x30, 0x180 or 0xc00.
     */
    fun ToggleSection(
        isCollapsed: Function0<*>,
        modifier: t1.m_2?,
        transition: l0_2?,
        content: Function2<*, *, *>,
        composer: h1.j_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(2002163445)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.i(isCollapsed)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var resolvedModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
        }
        val transitionDefault = defaults and 4
        var resolvedTransition = transition
        if (transitionDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(transition)) 256 else 128)
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.i(content)) 2048 else 1024)
        }
        // Masking with 0x16db keeps bit 0 and the lowest and highest bit of each slot. The result
        // equals 1170 (2 + 16 + 128 + 1024) only when every slot reduces to its low value, and an
        // omitted parameter's 6-style value reduces the same way. Only then, with composerImpl.A()
        // also true, is the body passed over through O(). A content slot of 2048 instead leaves
        // 146, so the body runs.
        if ((dirty and 0x16db) == 1170 && composerImpl.A()) {
            composerImpl.O()
        } else {
            // Defaults are substituted only on this path. When the body is passed over,
            // resolvedModifier and resolvedTransition keep the caller's values, possibly null, and
            // the replay below receives them unchanged.
            if (modifierDefault != 0) {
                resolvedModifier = t1.j_2.a
            }
            if (transitionDefault != 0) {
                resolvedTransition = null
            }
            val currentIsCollapsed = t6.f_2.V(isCollapsed, composerImpl)
            p9.k_2.c(
                oa.h0_2.x(
                    composerImpl,
                    -1488997347,
                    m0.l_2(resolvedTransition, resolvedModifier, content, currentIsCollapsed, 1)
                ),
                composerImpl,
                6
            )
        }
        // Re-invoked when this scope recomposes.
        val scope = composerImpl.u()
        if (scope != null) {
            // The replay gets the caller's original changed and defaults rather than dirty,
            // together with the resolved modifier and transition. ThemedSection stores the same
            // u0.d0_2 type with 0 in the last position instead of 1.
            scope.d = u0.d0_2(isCollapsed, resolvedModifier, resolvedTransition, content, changed, defaults, 1)
        }
    }

    /**
     * Uses the same slot layout as ToggleSection, with colorScheme in the first slot. It turns
     * colorScheme into the isCollapsed function and delegates the rest to ToggleSection.
     */
    fun ThemedSection(
        colorScheme: u0.a0_2,
        modifier: t1.m_2?,
        transition: l0_2?,
        content: Function2<*, *, *>,
        composer: h1.j_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(852831187)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.g(colorScheme)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var resolvedModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
        }
        val transitionDefault = defaults and 4
        var resolvedTransition = transition
        if (transitionDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(transition)) 256 else 128)
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.i(content)) 2048 else 1024)
        }
        if ((dirty and 0x16db) == 1170 && composerImpl.A()) {
            composerImpl.O()
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = t1.j_2.a
            }
            if (transitionDefault != 0) {
                resolvedTransition = null
            }
            composerImpl.U(-1428817084)
            val schemeChanged = composerImpl.g(colorScheme)
            var remembered = composerImpl.J()
            // The function that n0.k0_2 builds from colorScheme is stored with g0. It is rebuilt
            // only when composerImpl.g(colorScheme) returns true or the slot still equals
            // xf.n_2.d, so an unchanged scheme keeps reusing one function instance.
            if (schemeChanged || remembered == xf.n_2.d) {
                remembered = n0.k0_2(colorScheme, 7)
                composerImpl.g0(remembered)
            }
            val isCollapsed = remembered as Function0<*>
            composerImpl.s(false)
            // Only the modifier, transition and content slots of dirty are forwarded. The
            // isCollapsed slot is left at 0, so ToggleSection fills it itself. defaults is 0
            // because modifier and transition are already resolved here, including a null
            // transition when it was omitted.
            ToggleSection(
                isCollapsed,
                resolvedModifier,
                resolvedTransition,
                content,
                composerImpl,
                (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00),
                0
            )
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = u0.d0_2(colorScheme, resolvedModifier, resolvedTransition, content, changed, defaults, 0)
        }
    }

    /**
     * Lays out a single container whose background, icon, scale and horizontal shift follow the
     * sign of offset and its ratio to threshold. The offset and width slots are filled from
     * composerImpl.d and composerImpl.e.
     */
    fun ProgressIndicator(
        offset: Float,
        threshold: Double,
        width: Int,
        composer: h1.j_2,
        changed: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(1369249330)
        var dirty = if ((changed and 0xe) == 0) {
            (if (composerImpl.d(offset)) 4 else 2) or changed
        } else {
            changed
        }
        // threshold is compared against the Double read back by C(). The new value is stored with
        // h0 and the slot gets 32 whenever they differ. Because NaN never equals itself, a NaN
        // threshold always counts as different.
        if ((changed and 0x70) == 0) {
            val previous = composerImpl.C()
            val thresholdChanged: Int
            if (previous is Double && threshold == previous.toDouble()) {
                thresholdChanged = 0
            } else {
                composerImpl.h0(threshold)
                thresholdChanged = 1
            }
            dirty = dirty or (if (thresholdChanged != 0) 32 else 16)
        }
        val checkedDirty = if ((changed and 0x380) == 0) {
            dirty or (if (composerImpl.e(width)) 256 else 128)
        } else {
            dirty
        }
        // Applies the three-slot form of the same skip test: 0x2db must leave exactly 2 + 16 +
        // 128.
        if ((checkedDirty and 0x2db) == 146 && composerImpl.A()) {
            composerImpl.O()
        } else {
            // Progress is the unsigned ratio: an offset of -70 with a threshold of 140 gives 0.5.
            // A zero threshold yields infinity, or NaN when offset is also zero.
            val progress = Math.abs(offset / threshold.toFloat())
            val background: Long
            if (offset > 0.0f) {
                composerImpl.U(2006269547)
                val color = ob.r_2.U(composerImpl, 0).g
                background = z1.s_2.b(color, 0.3f)
                composerImpl.s(false)
            } else if (!(offset < 0.0f)) {
                composerImpl.U(2006269661)
                composerImpl.s(false)
                background = z1.s_2.l
            } else {
                composerImpl.U(2006269609)
                val color = ob.r_2.W(composerImpl, 0).e
                background = z1.s_2.b(color, 0.3f)
                composerImpl.s(false)
            }
            val halfWidth = width / 2
            val padding = vc.a_2.w(composerImpl).t
            composerImpl.U(-277412119)
            val localDensity = p2.o1_2.e
            val paddingPx = (composerImpl.l(localDensity) as j3.b_2).h0(padding).toInt()
            composerImpl.s(false)
            // maxOffset is half the width minus the padding converted through localDensity. With a
            // width of 1000 and 40 px of padding it is 460.
            val maxOffset = halfWidth - paddingPx
            val horizontalOffset: Float
            // The shift is the negated offset clamped to ±maxOffset: an offset of 600 gives
            // max(-460, -600) = -460, and -100 gives min(460, 100) = 100. offset.toInt() truncates
            // toward zero before the clamp, and the result is passed to W of the localDensity
            // value.
            if (offset > 0.0f) {
                composerImpl.U(2006269790)
                val clamped = Math.max(-maxOffset, -offset.toInt())
                composerImpl.U(-1607895129)
                horizontalOffset = (composerImpl.l(localDensity) as j3.b_2).W(clamped)
                composerImpl.s(false)
                composerImpl.s(false)
            } else {
                composerImpl.U(2006269914)
                val clamped = Math.min(maxOffset, -offset.toInt())
                composerImpl.U(-1607895129)
                horizontalOffset = (composerImpl.l(localDensity) as j3.b_2).W(clamped)
                composerImpl.s(false)
                composerImpl.s(false)
            }
            val modifierCompanion = t1.j_2.a
            val indicatorModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.a_2.s(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.ui.draw.a_2.a(
                            androidx.compose.foundation.layout.e_2.c,
                            Math.min(progress, 1.0f)
                        ),
                        background,
                        x0.g_2.a(vc.a_2.w(composerImpl).j)
                    ),
                    vc.a_2.w(composerImpl).n,
                    0.0f,
                    2
                ),
                horizontalOffset,
                0
            )
            // Scale grows by 0.2 per unit of progress and caps at 1.3: progress 0.5 gives 1.1, and
            // progress 1.5 or more gives 1.3. At exactly 1.0 the extra graphics modifier is left
            // off. The draw modifier above receives progress capped at 1 instead.
            val scale = Math.min(1.3f, progress * 0.2f + 1.0f)
            val scaledModifier = if (scale != 1.0f) {
                androidx.compose.ui.graphics.a_2.o(indicatorModifier, scale, scale, 0.0f, 0.0f, null, false, 131068)
            } else {
                indicatorModifier
            }
            composerImpl.U(733328855)
            val measurePolicy = r0.q_2.c(wf.c_2.n, false, composerImpl)
            composerImpl.U(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.o()
            val constructor = o2.h_2.b
            val skippableUpdate = androidx.compose.ui.layout.a_2.i(scaledModifier)
            // When composerImpl.a is not an h1.d_2, oa.h0_2.R() is called and a
            // NullPointerException is thrown, so nothing below runs.
            if (composerImpl.a !is h1.d_2) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.n(constructor)
            } else {
                composerImpl.j0()
            }
            com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
            com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
            val setCompositeKeyHash = o2.h_2.i
            if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            s0_2.x(0, skippableUpdate, k2_2(composerImpl), composerImpl, 2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val alignment = wf.c_2.r
            // Positive offsets add the c1 icon and negative ones the d1 icon, each tinted and
            // bordered with the same color used for the background. Zero or NaN adds no child, so
            // only the background remains.
            if (offset > 0.0f) {
                composerImpl.U(-120981143)
                val icon = j9.h_2.J(so.nymph.shared.resources.g_2.c1.a, composerImpl)
                val tint = ob.r_2.U(composerImpl, 0).g
                val iconBackground = z1.s_2.f
                val borderColor = ob.r_2.U(composerImpl, 0).g
                a0.u_2.d(
                    androidx.compose.foundation.layout.a_2.q(
                        boxScope.a(modifierCompanion, alignment),
                        vc.a_2.w(composerImpl).k
                    ),
                    0.0f, icon, tint, iconBackground, borderColor, null, composerImpl, 25088, 66
                )
                composerImpl.s(false)
            } else if (offset < 0.0f) {
                composerImpl.U(-120980676)
                val icon = j9.h_2.J(so.nymph.shared.resources.g_2.d1.a, composerImpl)
                val tint = ob.r_2.W(composerImpl, 0).e
                val iconBackground = z1.s_2.f
                val borderColor = ob.r_2.W(composerImpl, 0).e
                a0.u_2.d(
                    androidx.compose.foundation.layout.a_2.q(
                        boxScope.a(modifierCompanion, alignment),
                        vc.a_2.w(composerImpl).k
                    ),
                    0.0f, icon, tint, iconBackground, borderColor, null, composerImpl, 25088, 66
                )
                composerImpl.s(false)
            } else {
                composerImpl.U(-120980236)
                composerImpl.s(false)
            }
            s0_2.B(composerImpl, false, true, false, false)
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = o10.d_2(offset, threshold, width, changed)
        }
    }

    /**
     * Builds the like-filter screen from LikeFiltersState and wires the paywall to two remembered
     * flags. With no parameters to compare, any nonzero changed forces the body to run. A zero
     * changed passes it over only when composerImpl.A() is true.
     */
    fun LikeFiltersScreen(composer: h1.j_2, changed: Int) {
        val composerImpl = composer as n_2
        composerImpl.V(614555546)
        if (changed == 0 && composerImpl.A()) {
            composerImpl.O()
        } else {
            composerImpl.U(-1614864554)
            // A missing ViewModelStoreOwner throws IllegalStateException rather than falling back
            // silently. LikeFiltersViewModel is requested against this local owner, whereas
            // MainViewModel below is requested against the activity's viewModelStore.
            val owner = d5.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = yf.h_2.C(owner, composerImpl)
            val koinScope = wx.a_2.a(composerImpl)
            val viewModel = s0_2.b(
                owner,
                LikeFiltersViewModel::class,
                extras,
                koinScope,
                composerImpl,
                false
            ) as LikeFiltersViewModel
            val localContext = p2.w0_2.b
            // The local context is cast to ComponentActivity, so a context wrapper that is not
            // itself the activity throws ClassCastException here.
            val activity: ViewModelStoreOwner = composerImpl.l(localContext) as ComponentActivity
            composerImpl.U(-1614864554)
            val activityExtras = yf.h_2.C(activity, composerImpl)
            val activityScope = wx.a_2.a(composerImpl)
            val activityViewModel = a0.u_2.V(
                MainViewModel::class,
                activity.viewModelStore,
                activityExtras,
                activityScope
            )
            composerImpl.s(false)
            val mainViewModel = activityViewModel as MainViewModel
            // Each field below reads state.value again and casts it. A value that is not a
            // LikeFiltersState fails with ClassCastException at the first read.
            val state = a0.u_2.R(viewModel.c1.asStateFlow(), composerImpl)
            val navigator = vb.i_2.e(vb.i_2.a, composerImpl) as vb.d_2
            val context = composerImpl.l(localContext) as Context
            val strings = ((wx.a_2.b(composerImpl).a.d.a(null, w40.a_2::class, null) as w40.a_2) as w40.b_2).a()
            composerImpl.U(2045648565)
            var paywallSlot = composerImpl.J()
            val empty = xf.n_2.d
            // Both flags start as false and are created only while their slot still equals
            // xf.n_2.d, then stored with g0. Later passes skip creation and use whatever J()
            // returns.
            if (paywallSlot == empty) {
                paywallSlot = t6.f_2.Q(false)
                composerImpl.g0(paywallSlot)
            }
            val showPaywall = paywallSlot as e1_2
            var purchaseSlot = m0.u_2.f(composerImpl, false, 2045648636)
            if (purchaseSlot == empty) {
                purchaseSlot = t6.f_2.Q(false)
                composerImpl.g0(purchaseSlot)
            }
            val purchaseInProgress = purchaseSlot as e1_2
            composerImpl.s(false)
            val fillMaxSize = androidx.compose.foundation.layout.e_2.c
            val titleText = strings.b(so.nymph.shared.resources.i_2.nd)
            val secondaryText = strings.b(so.nymph.shared.resources.i_2.od)
            val selectedValue = (state.value as LikeFiltersState).a
            val selectedRange = (state.value as LikeFiltersState).b
            val selectedText = (state.value as LikeFiltersState).d
            val filterEnabled = (state.value as LikeFiltersState).f
            val optionEnabled = (state.value as LikeFiltersState).j
            val isPurchasing = purchaseInProgress.value as Boolean
            val extraOptionEnabled = (state.value as LikeFiltersState).p
            val selection = (state.value as LikeFiltersState).i
            val selectedName = selection?.c
            val primaryOptions = (state.value as LikeFiltersState).k
            val secondaryOptions = (state.value as LikeFiltersState).l
            val tertiaryOptions = (state.value as LikeFiltersState).m
            val moreOptions = (state.value as LikeFiltersState).n
            val otherOptions = (state.value as LikeFiltersState).o
            val firstAction = y00.e_2(viewModel, 0)
            val secondAction = y00.e_2(viewModel, 1)
            val thirdAction = y00.d_2(viewModel, 1)
            val fourthAction = y00.d_2(viewModel, 2)
            val navigateAction = vb.b_2(navigator, 4)
            composerImpl.U(2045650006)
            val showPaywallSlot = composerImpl.J()
            val onShowPaywall = (if (showPaywallSlot == empty) s0_2.t(showPaywall, 20, composerImpl) else showPaywallSlot) as Function0<*>
            composerImpl.s(false)
            // The five m00.d_2 callbacks share navigator, state and showPaywall and differ only in
            // the trailing selector, 6 through 10.
            pf.j_2.a(
                fillMaxSize, titleText, selectedValue, selectedRange, selectedText, filterEnabled, optionEnabled,
                isPurchasing, extraOptionEnabled, selectedName, primaryOptions, secondaryOptions, tertiaryOptions,
                moreOptions, otherOptions, firstAction, secondAction, thirdAction, fourthAction, navigateAction,
                onShowPaywall,
                m00.d_2(navigator, state, showPaywall, 8),
                m00.d_2(navigator, state, showPaywall, 9),
                m00.d_2(navigator, state, showPaywall, 10),
                m00.d_2(navigator, state, showPaywall, 6),
                m00.d_2(navigator, state, showPaywall, 7),
                vb.b_2(navigator, 3),
                secondaryText, null, false, false, 0, false, false, false, false, false,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                composerImpl, 4102, 37448, 805306374, 1572870, 0, 268435456, 524255
            )
            composerImpl.U(2045651067)
            // When the state's e flag is true, a yf.h_2.h call with false is added between the
            // group markers. Otherwise nothing is emitted there.
            if ((state.value as LikeFiltersState).e) {
                yf.h_2.h(false, composerImpl, 0, 1)
            }
            composerImpl.s(false)
            h1.l0_2.d(Unit, y00.c_2(viewModel, mainViewModel, navigator, context, null), composerImpl)
            val paywallVisible = showPaywall.value as Boolean
            val onPurchased = y00.d_2(viewModel, 0)
            composerImpl.U(2045651914)
            // The dismiss and purchase-started callbacks are built by m00.g_2 over the same two
            // flags, with selectors 6 and 7. Each is built only while its slot is empty.
            var dismissSlot = composerImpl.J()
            if (dismissSlot == empty) {
                dismissSlot = m00.g_2(showPaywall, purchaseInProgress, 6)
                composerImpl.g0(dismissSlot)
            }
            val onDismissPaywall = dismissSlot as Function0<*>
            var purchaseStartedSlot = m0.u_2.f(composerImpl, false, 2045652038)
            if (purchaseStartedSlot == empty) {
                purchaseStartedSlot = m00.g_2(showPaywall, purchaseInProgress, 7)
                composerImpl.g0(purchaseStartedSlot)
            }
            val onPurchaseStarted = purchaseStartedSlot as Function0<*>
            composerImpl.s(false)
            // The paywall receives the current showPaywall value, the fixed entry point
            // "like_filters" and onPurchased from the view model. 27696 is passed as its changed
            // word.
            NymphPlusPaywall(
                paywallVisible,
                "like_filters",
                onPurchased,
                onDismissPaywall,
                onPurchaseStarted,
                composerImpl,
                27696
            )
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = vb.f_2(changed, 17)
        }
    }

    /**
     * Defaults bits 8, 0x20 and 0x40 stand for buttonText, onDismissRequest and properties. An
     * omitted button text is read from resources, and its 0x1c00 slot is cleared in dirty. An
     * omitted dismiss callback becomes oz.b0_2.a, and omitted properties become a new m3.l_2().
     */
    fun ImageCard(
        imagePainter: c2.b_2,
        title: String,
        subtitle: String,
        buttonText: String?,
        onButtonClicked: Function0<*>,
        onDismissRequest: Function0<*>?,
        properties: m3.l_2?,
        composer: h1.j_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(-573416446)
        val resolvedButtonText: String?
        val dirty: Int
        if ((defaults and 8) != 0) {
            resolvedButtonText = fg.t0_2.i0(so.nymph.shared.resources.i_2.X8.a, composerImpl)
            dirty = changed and 0x1c00.inv()
        } else {
            resolvedButtonText = buttonText
            dirty = changed
        }
        val resolvedOnDismiss: Function0<*>? = if ((defaults and 0x20) != 0) oz.b0_2.a else onDismissRequest
        val resolvedProperties = if ((defaults and 0x40) != 0) m3.l_2() else properties
        composerImpl.U(-1753940705)
        // A remembered flag that starts as true gates the content. When it reads false, the
        // function registers its replay with a final argument of 0 and returns before emitting
        // anything. The normal path registers the same type with 1.
        var visibleSlot = composerImpl.J()
        if (visibleSlot == xf.n_2.d) {
            visibleSlot = t6.f_2.Q(true)
            composerImpl.g0(visibleSlot)
        }
        val visible: l3_2 = visibleSlot as e1_2
        composerImpl.s(false)
        if (!(visible.value as Boolean)) {
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = oz.c0_2(
                    imagePainter, title, subtitle, resolvedButtonText, onButtonClicked,
                    resolvedOnDismiss, resolvedProperties, changed, defaults, 0
                )
            }
            return
        }
        val content = oa.h0_2.x(
            composerImpl,
            -1903505333,
            f1.c2_2(imagePainter, title, subtitle, resolvedButtonText, onButtonClicked)
        )
        // Bits from 15 upward in dirty are shifted down and masked into the two low slots for
        // ob.r_2.c, with 0x180 added. Example: with only bit 16 set the shift gives 2, which
        // produces 0x182.
        val shifted = dirty shr 15
        ob.r_2.c(
            (shifted and 0x70) or ((shifted and 0xe) or 0x180),
            0,
            composerImpl,
            resolvedProperties,
            resolvedOnDismiss,
            content
        )
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = oz.c0_2(
                imagePainter, title, subtitle, resolvedButtonText, onButtonClicked,
                resolvedOnDismiss, resolvedProperties, changed, defaults, 1
            )
        }
    }

    /**
     * Lays out one card from item inside a padded container and wires its actions to the card
     * stack. An omitted onAction (bit 0x10) becomes o10.e_2.a, and an omitted onDetailAction (bit
     * 0x40) becomes o10.f_2.a.
     */
    fun SwipeCardItem(
        cardStackState: hm.r_2,
        cardWidth: Int,
        itemIndex: Int,
        item: UserMatchItem,
        onAction: Function0<*>?,
        onSwiped: Function2<*, *, *>,
        onDetailAction: Function1<*, *>?,
        onMegaLikeClicked: Function1<*, *>,
        composer: h1.j_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(821335364)
        val resolvedAction: Function0<*>? = if ((defaults and 0x10) != 0) o10.e_2.a else onAction
        val resolvedDetailAction: Function1<*, *>? = if ((defaults and 0x40) != 0) o10.f_2.a else onDetailAction
        // The coroutine scope is created only while the slot is empty, from h1.l0_2.f with
        // EmptyCoroutineContext, and is held in a y_2. The swipe callbacks o10.i_2 with selectors
        // 0 and 1 capture the unwrapped scope together with cardStackState, onSwiped and item.
        val scopeSlot = s0_2.g(composerImpl, 773894976, -492369756)
        val scopeHolder = if (scopeSlot == xf.n_2.d) {
            a0.s_2.d(h1.l0_2.f(EmptyCoroutineContext, composerImpl), composerImpl)
        } else {
            scopeSlot
        }
        composerImpl.s(false)
        val coroutineScope = (scopeHolder as y_2).a
        composerImpl.s(false)
        val fillMaxSize = androidx.compose.foundation.layout.e_2.c
        val bottomPadding = vc.a_2.w(composerImpl).j
        val boxModifier = androidx.compose.ui.draw.a_2.b(
            androidx.compose.foundation.layout.a_2.u(
                fillMaxSize,
                vc.a_2.w(composerImpl).i,
                0.0f,
                vc.a_2.w(composerImpl).i,
                bottomPadding,
                2
            ),
            x0.g_2.a(vc.a_2.w(composerImpl).j)
        )
        composerImpl.U(733328855)
        val measurePolicy = r0.q_2.c(wf.c_2.n, false, composerImpl)
        composerImpl.U(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.o()
        val constructor = o2.h_2.b
        val skippableUpdate = androidx.compose.ui.layout.a_2.i(boxModifier)
        if (composerImpl.a !is h1.d_2) {
            oa.h0_2.R()
            throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.n(constructor)
        } else {
            composerImpl.j0()
        }
        com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
        com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
        val setCompositeKeyHash = o2.h_2.i
        if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
            s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        s0_2.x(0, skippableUpdate, k2_2(composerImpl), composerImpl, 2058660585)
        val colors = ob.r_2.S(composerImpl, 0)
        val shape = x0.g_2.a(vc.a_2.w(composerImpl).j)
        val cardModifier = androidx.compose.ui.draw.a_2.b(
            androidx.compose.foundation.a_2.e(fillMaxSize, colors.a, shape),
            x0.g_2.a(vc.a_2.w(composerImpl).j)
        )
        // The header receives most item fields, the TopRoundedCorners style and an o10.g_2 with
        // selector 0. The action row gets another o10.g_2 with selector 1, and both are built from
        // onMegaLikeClicked and item.
        val header = i10.e_2(
            item.a, item.b, item.c, item.e, item.f, item.j, item.g,
            h10.h_2.TopRoundedCorners, item.u, true, item.s,
            o10.g_2(onMegaLikeClicked, item, 0),
            2048
        )
        val details = i10.b_2(item.d, item.x)
        y.c_2.k(
            cardModifier,
            true,
            header,
            details,
            i10.c_2(item.h, item.m, item.t, item.p, item.q, item.v, item.w),
            i10.d_2(item.k, true, resolvedDetailAction),
            i10.a_2(
                true, true, true, resolvedAction,
                o10.i_2(coroutineScope, cardStackState, onSwiped, item, 0),
                o10.i_2(coroutineScope, cardStackState, onSwiped, item, 1),
                o10.g_2(onMegaLikeClicked, item, 1)
            ),
            composerImpl,
            299056,
            0
        )
        composerImpl.U(1025241955)
        // Only the top card shows the swipe indicator.
        if (itemIndex == 0) {
            // The threshold is 35% of cardWidth: a cardWidth of 1000 gives 350.0, so an offset of
            // 350 reaches progress 1. (changed shl 3) and 0x380 moves this function's cardWidth
            // slot, 0x70, into ProgressIndicator's width slot. The offset and threshold slots stay
            // 0, so ProgressIndicator checks them itself.
            ProgressIndicator(
                y1.c_2.c(cardStackState.b.c()),
                cardWidth * 0.35,
                cardWidth,
                composerImpl,
                (changed shl 3) and 0x380
            )
        }
        s0_2.B(composerImpl, false, false, true, false)
        composerImpl.s(false)
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = o10.k_2(
                cardStackState, cardWidth, itemIndex, item, resolvedAction,
                onSwiped, resolvedDetailAction, onMegaLikeClicked, changed, defaults
            )
        }
    }

    /**
     * Five slots, from 0xe through 0xe000, follow the same scheme as the other UI functions, and
     * the skip test expects 9362 = 2 + 16 + 128 + 1024 + 8192 under 0xb6db. The paywall service is
     * fetched on every run. The tracker, the effect and the paywall content exist only while
     * showPaywall is true.
     */
    fun NymphPlusPaywall(
        showPaywall: Boolean,
        entryPoint: String,
        onNymphPlusPurchased: Function1<*, *>,
        onDismissPaywall: Function0<*>,
        onPurchaseStarted: Function0<*>,
        composer: h1.j_2,
        changed: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(-1630038740)
        var dirty = if ((changed and 0xe) == 0) {
            (if (composerImpl.h(showPaywall)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.g(entryPoint)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.i(onNymphPlusPurchased)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.i(onDismissPaywall)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.i(onPurchaseStarted)) 16384 else 8192)
        }
        if ((dirty and 0xb6db) == 9362 && composerImpl.A()) {
            composerImpl.O()
        } else {
            val context = composerImpl.l(p2.w0_2.b) as Context
            val paywallService = wx.a_2.b(composerImpl).a.d.a(null, z20.h_2::class, null) as z20.h_2
            if (showPaywall) {
                val paywallTracker = wx.a_2.b(composerImpl).a.d.a(null, z20.f_2::class, null) as z20.f_2
                h1.l0_2.d(Unit, e00.d_2(paywallTracker, entryPoint, null), composerImpl)
                composerImpl.U(449127598)
                // The o0.e1_2 wrapper is rebuilt when the onDismissPaywall slot in dirty holds
                // 2048, either from composerImpl.i returning true or from the caller passing that
                // bit. It is also rebuilt while the slot still equals xf.n_2.d.
                val dismissChanged = (dirty and 0x1c00) == 2048
                var dismissSlot = composerImpl.J()
                if (dismissChanged || dismissSlot == xf.n_2.d) {
                    dismissSlot = o0.e1_2(onDismissPaywall, 24)
                    composerImpl.g0(dismissSlot)
                }
                val onDismissRequest = dismissSlot as Function0<*>
                composerImpl.s(false)
                // The content built by up.d_2.q gets the fixed string "default", not entryPoint;
                // entryPoint only reaches the tracker effect.
                kotlin.jvm.internal.o_2.d(
                    null,
                    null,
                    true,
                    onDismissRequest,
                    up.d_2.q(context, "default", onDismissPaywall, onPurchaseStarted, onNymphPlusPurchased, paywallService),
                    null,
                    null,
                    composerImpl,
                    33152,
                    99
                )
            }
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = oz.n_2(showPaywall, entryPoint, onNymphPlusPurchased, onDismissPaywall, onPurchaseStarted, changed)
        }
    }

    /**
     * Emits a layout with the o0.f1_2.d measure policy, the resolved modifier and content. An
     * omitted modifier (defaults bit 1) becomes t1.j_2.a. The skip test keeps bits 0x5b and
     * expects 18, which is 2 + 16 for the two slots.
     */
    fun ContentBox(
        modifier: t1.m_2?,
        content: Function2<*, *, *>,
        composer: h1.j_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(-2105228848)
        val modifierDefault = defaults and 1
        var dirty = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.g(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.i(content)) 32 else 16)
        }
        val resolvedModifier: t1.m_2?
        if ((dirty and 0x5b) == 18 && composerImpl.A()) {
            composerImpl.O()
            resolvedModifier = modifier
        } else {
            resolvedModifier = if (modifierDefault != 0) t1.j_2.a else modifier
            val measurePolicy = o0.f1_2.d
            composerImpl.U(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.o()
            val constructor = o2.h_2.b
            val skippableUpdate = androidx.compose.ui.layout.a_2.i(resolvedModifier)
            // layoutChanged moves content's slot into bits 10 to 12 and adds 6; below, content's
            // part is read back through shr 9. Example: a content slot of 32 becomes 4 after shr 3
            // and 2048 after shl 9, giving a layoutChanged of 2054. Then (2054 shr 9) and 0xe = 4,
            // which is what s0_2.w receives.
            val layoutChanged =
                ((((((dirty shr 3) and 0xe) or 0x180 or ((dirty shl 3) and 0x70)) shl 9) and 0x1c00) or 6)
            if (composerImpl.a !is h1.d_2) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.n(constructor)
            } else {
                composerImpl.j0()
            }
            com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
            com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
            val setCompositeKeyHash = o2.h_2.i
            if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            s0_2.x((layoutChanged shr 3) and 0x70, skippableUpdate, k2_2(composerImpl), composerImpl, 2058660585)
            s0_2.w((layoutChanged shr 9) and 0xe, content, composerImpl, false, true, false)
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = a1.n0_2(resolvedModifier, content, changed, defaults, 0)
        }
    }

    /**
     * The raw bits of val1 form the high 32 bits and those of val2 the low 32. val2 is masked
     * because toLong sign-extends, so -1.0f (0xBF800000) would otherwise fill the high half with
     * ones. packFloats(1.0f, 2.0f) is 0x3F80000040000000. toRawBits keeps NaN bit patterns exactly
     * as they are.
     */
    fun packFloats(val1: Float, val2: Float): Long {
        val high = val1.toRawBits().toLong()
        return (val2.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    }

    fun setBooleanState(state: e1_2, value: Boolean) {
        state.value = value
    }

    /**
     * Returns a new array two elements longer, with first and second at index and index + 1 and
     * the later elements shifted up: [a, b, c] at 1 gives [a, first, second, b, c]. index may
     * range from 0 to size; outside that range, copyInto throws IndexOutOfBoundsException.
     */
    fun insertTwo(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
        val result = arrayOfNulls<Any?>(array.size + 2)
        array.copyInto(result, 0, 0, index)
        array.copyInto(result, index + 2, index, array.size)
        result[index] = first
        result[index + 1] = second
        return result
    }

    /**
     * Drops the pair at index and index + 1 into a new array: [a, b, c, d] at 1 gives [a, d].
     * index + 2 must not exceed size. An array shorter than two fails with
     * NegativeArraySizeException during allocation.
     */
    fun removeTwo(array: Array<Any?>, index: Int): Array<Any?> {
        val result = arrayOfNulls<Any?>(array.size - 2)
        array.copyInto(result, 0, 0, index)
        array.copyInto(result, index, index + 2, array.size)
        return result
    }

    /**
     * Example: [a, b, c] at 1 gives [a, c]. The input array is left untouched, and an empty input
     * throws NegativeArraySizeException.
     */
    fun removeOne(array: Array<Any?>, index: Int): Array<Any?> {
        val result = arrayOfNulls<Any?>(array.size - 1)
        array.copyInto(result, 0, 0, index)
        array.copyInto(result, index, index + 1, array.size)
        return result
    }

    /**
     * Opens the file twice. The stream's channel feeds the ly.f_2 box parser, and the
     * RandomAccessFile, wrapped in oy.e_2, is passed to every track wrapper. Each TrackBox is
     * classified by the scheme type in its schm box: cenc or cbc1 gives oy.c_2, piff gives oy.h_2,
     * and a missing box or any other type gives oy.g_2. Every wrapper is added to movie through
     * movie.a.
     */
    @Throws(IOException::class)
    fun readEncryptionInfo(path: String): oy.f_2 {
        val file = File(path)
        val input = FileInputStream(file)
        try {
            // Closing input in the finally block closes this channel too, so the channel handed to
            // ly.f_2 is closed once the method returns.
            val channel = input.channel
            // The RandomAccessFile wrapper is passed to every track and stays open for them; it is
            // closed here only when reading fails. The FileInputStream is always closed at the end.
            val rawFile = RandomAccessFile(file, "r")
            try {
                val randomAccess = oy.e_2(rawFile)
                val isoFile = ly.f_2(channel)
                val movie = oy.f_2()
                for (track in isoFile.c().getBoxes(TrackBox::class.java)) {
                    val schemeTypeBox = ty.a_2.b(
                        track,
                        "mdia[0]/minf[0]/stbl[0]/stsd[0]/enc.[0]/sinf[0]/schm[0]"
                    ) as SchemeTypeBox?
                    if (schemeTypeBox != null && (schemeTypeBox.schemeType == "cenc" || schemeTypeBox.schemeType == "cbc1")) {
                        // Each track is labelled with the path plus its track id in brackets, for
                        // example /data/a.mp4[2].
                        movie.a(
                            oy.c_2(
                                track.trackHeaderBox.trackId,
                                isoFile,
                                randomAccess,
                                "$path[${track.trackHeaderBox.trackId}]"
                            )
                        )
                        continue
                    }
                    if (schemeTypeBox != null && schemeTypeBox.schemeType == "piff") {
                        movie.a(
                            oy.h_2(
                                track.trackHeaderBox.trackId,
                                isoFile,
                                randomAccess,
                                "$path[${track.trackHeaderBox.trackId}]"
                            )
                        )
                        continue
                    }
                    movie.a(
                        oy.g_2(
                            track.trackHeaderBox.trackId,
                            isoFile,
                            randomAccess,
                            "$path[${track.trackHeaderBox.trackId}]"
                        )
                    )
                }
                // Once every track is added, movie.a receives the transformation matrix from the
                // movie header box.
                movie.a = isoFile.c().movieHeaderBox.matrix
                return movie
            } catch (e: Throwable) {
                rawFile.close()
                throw e
            }
        } finally {
            input.close()
        }
    }

    /**
     * Bits 1, 8 and 0x10 replace color, secondColor and lowAlphaColor with values read through
     * b1.p1_2.a. Bit 2 makes mediumAlphaColor equal the resolved first color. Bits 4 and 0x20
     * switch the alpha factors to 0.54f and 0.38f; otherwise 0.0f is used. Bits 0x40 through 0x200
     * build the four disabled colors from each resolved color and j9.h_2.E. Without its bit a
     * disabled value is 0L, because no parameter supplies it.
     */
    fun defaultCardColors(
        color: Long,
        mediumAlphaColor: Long,
        secondColor: Long,
        lowAlphaColor: Long,
        composer: h1.j_2,
        defaults: Int
    ): m2_2 {
        val composerImpl = composer as n_2
        composerImpl.U(-1032127534)
        var firstColor = color
        if ((defaults and 1) != 0) {
            firstColor = (composerImpl.l(b1.p1_2.a) as b1.o1_2).i()
        }
        var mediumColor = mediumAlphaColor
        if ((defaults and 2) != 0) {
            mediumColor = firstColor
        }
        val mediumAlpha = if ((defaults and 4) != 0) 0.54f else 0.0f
        var otherColor = secondColor
        if ((defaults and 8) != 0) {
            otherColor = (composerImpl.l(b1.p1_2.a) as b1.o1_2).j()
        }
        var lowColor = lowAlphaColor
        if ((defaults and 0x10) != 0) {
            lowColor = (composerImpl.l(b1.p1_2.a) as b1.o1_2).e()
        }
        val lowAlpha = if ((defaults and 0x20) != 0) 0.38f else 0.0f
        val disabledFirst = if ((defaults and 0x40) != 0) {
            androidx.compose.ui.graphics.a_2.k(
                z1.s_2.b(firstColor, j9.h_2.E(composerImpl)),
                (composerImpl.l(b1.p1_2.a) as b1.o1_2).j()
            )
        } else {
            0L
        }
        val disabledMedium = if ((defaults and 0x80) != 0) {
            androidx.compose.ui.graphics.a_2.k(
                z1.s_2.b(mediumColor, j9.h_2.E(composerImpl)),
                (composerImpl.l(b1.p1_2.a) as b1.o1_2).j()
            )
        } else {
            0L
        }
        val disabledOther = if ((defaults and 0x100) != 0) {
            androidx.compose.ui.graphics.a_2.k(
                z1.s_2.b(otherColor, j9.h_2.E(composerImpl)),
                (composerImpl.l(b1.p1_2.a) as b1.o1_2).j()
            )
        } else {
            0L
        }
        val disabledLow = if ((defaults and 0x200) != 0) {
            androidx.compose.ui.graphics.a_2.k(
                z1.s_2.b(lowColor, j9.h_2.E(composerImpl)),
                (composerImpl.l(b1.p1_2.a) as b1.o1_2).j()
            )
        } else {
            0L
        }
        // The medium and low entries, enabled and disabled alike, go through z1.s_2.b with
        // mediumAlpha and lowAlpha. The first and other entries are used as resolved.
        val colors = m2_2(
            firstColor,
            z1.s_2.b(mediumColor, mediumAlpha),
            otherColor,
            z1.s_2.b(lowColor, lowAlpha),
            disabledFirst,
            z1.s_2.b(disabledMedium, mediumAlpha),
            disabledOther,
            z1.s_2.b(disabledLow, lowAlpha)
        )
        composerImpl.s(false)
        return colors
    }

    /**
     * Keeps the elements of list whose id appears among the ids of desires, in list's order and
     * with its duplicates; associateBy only collects those ids as keys. Example: ids [1, 2, 3] in
     * list and [3, 1] in desires give 1 and 3. An empty desires list gives an empty result.
     */
    fun filterByDesires(list: List<Desire>, desires: ArrayList<Desire>): PersistentList<Desire> {
        val desireIds = desires.associateBy { it.id }.keys
        return list.filter { it.id in desireIds }.toPersistentList()
    }

    /**
     * Turns any drawable into a software bitmap whose size is scaled by the multiplier from
     * pf.j_2.o. When d9.e_2.N(size) is true, the drawable's own width and height serve as the
     * target. Otherwise each side of size goes through rc.g_2.e with scale.
     */
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: nc.h_2,
        scale: nc.g_2,
        allowInexactSize: Boolean
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Config.HARDWARE and null both fall back to ARGB_8888, because a Canvas cannot draw
            // into a hardware bitmap. The drawable's own bitmap is returned uncopied only when its
            // config already matches and either inexact sizes are allowed or the multiplier is
            // exactly 1.0.
            val safeConfig = if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888
            if (bitmap.config == safeConfig && (allowInexactSize || pf.j_2.o(
                    bitmap.width,
                    bitmap.height,
                    if (d9.e_2.N(size)) bitmap.width else rc.g_2.e(size.a, scale),
                    if (d9.e_2.N(size)) bitmap.height else rc.g_2.e(size.b, scale),
                    scale
                ) == 1.0)
            ) {
                return bitmap
            }
        }
        // mutate() is called so that changing bounds does not reach other drawables sharing this
        // one's state, and the original bounds are restored after drawing. A side reported as 0 or
        // less, as for drawables with no intrinsic size, falls back to 512 pixels.
        val mutated = drawable.mutate()
        var width = (mutated as? BitmapDrawable)?.bitmap?.width ?: mutated.intrinsicWidth
        if (width <= 0) {
            width = 512
        }
        var height = (mutated as? BitmapDrawable)?.bitmap?.height ?: mutated.intrinsicHeight
        if (height <= 0) {
            height = 512
        }
        val multiplier = pf.j_2.o(
            width,
            height,
            if (d9.e_2.N(size)) width else rc.g_2.e(size.a, scale),
            if (d9.e_2.N(size)) height else rc.g_2.e(size.b, scale),
            scale
        )
        // Each side is multiplied by the multiplier and rounded: 100 by 50 with a multiplier of
        // 2.0 gives a 200 by 100 bitmap.
        val bitmapWidth = (width * multiplier).roundToInt()
        val bitmapHeight = (multiplier * height).roundToInt()
        val result = Bitmap.createBitmap(
            bitmapWidth,
            bitmapHeight,
            if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
        )
        val bounds = mutated.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        mutated.setBounds(0, 0, bitmapWidth, bitmapHeight)
        mutated.draw(Canvas(result))
        mutated.setBounds(left, top, right, bottom)
        return result
    }

    /**
     * Each pair of characters becomes one byte, high digit first, in either letter case: "0aFF"
     * gives [10, -1]. An odd length or a non-hex character throws IllegalArgumentException, and an
     * empty string gives an empty array.
     */
    fun hexToBytes(hex: String): ByteArray {
        if (hex.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val size = hex.length / 2
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            val position = i * 2
            val high = Character.digit(hex[position], 16)
            val low = Character.digit(hex[position + 1], 16)
            if (high == -1 || low == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            bytes[i] = (high * 16 + low).toByte()
        }
        return bytes
    }

    fun bytesToHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking with 0xff turns the signed byte -1 into 255, so it prints as ff instead of
            // producing a negative index. The output is always lowercase with exactly two digits
            // per byte, which hexToBytes reads back.
            val value = b.toInt() and 0xff
            builder.append("0123456789abcdef"[value / 16])
            builder.append("0123456789abcdef"[value % 16])
        }
        return builder.toString()
    }

    /**
     * A missing value becomes an IllegalStateException naming the key, so callers such as
     * copyAttributes always receive a non-null Any.
     */
    fun getRequired(attributes: ba.b_2, key: ba.a_2<*>): Any {
        return attributes.a(key) ?: throw IllegalStateException("No instance for $key")
    }

    /**
     * A null from p9.k_2.G becomes an IllegalStateException that includes resId in its message.
     */
    fun getDrawableOrThrow(resId: Int, context: Context): Drawable {
        return p9.k_2.G(context, resId) ?: throw IllegalStateException("Invalid resource ID: $resId")
    }

    // For a type parameter the first non-interface, non-annotation class bound wins, else the first bound.
    @Suppress("UNCHECKED_CAST")
    fun classifierErasure(classifier: KClassifier): KClass<*> {
        // A KClass is its own erasure. A KTypeParameter is erased through typeErasure on its
        // chosen bound, which recurses when that bound is itself a type parameter: for <T :
        // Number, U : T>, U's bound T erases to Number. Empty bounds give Any::class, and any
        // other classifier throws iu.v1_2.
        if (classifier !is KClass<*>) {
            if (classifier !is KTypeParameter) {
                throw iu.v1_2("Cannot calculate JVM erasure for type: $classifier")
            }
            val upperBounds = (classifier as iu.t1_2).b.invoke() as List<KType>
            var bound: KType? = null
            for (type in upperBounds) {
                // A bound whose descriptor is not an ou.g_2 is never picked in this loop. It can
                // win only through the first-bound fallback below.
                val descriptor = (type as iu.r1_2).a.w0().g()
                val classDescriptor = descriptor as? ou.g_2
                if (classDescriptor != null &&
                    classDescriptor.kind != ou.h_2.INTERFACE &&
                    classDescriptor.kind != ou.h_2.ANNOTATION_CLASS
                ) {
                    bound = type
                    break
                }
            }
            val erased = bound ?: upperBounds.firstOrNull()
            return if (erased != null) typeErasure(erased) else Any::class
        }
        return classifier
    }

    /**
     * Kotlin reports a null classifier for a type that cannot be written in source, such as an
     * intersection type; that case throws iu.v1_2.
     */
    fun typeErasure(type: KType): KClass<*> {
        val classifier = type.classifier
        if (classifier != null) {
            return classifierErasure(classifier)
        }
        throw iu.v1_2("Cannot calculate JVM erasure for type: $type")
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun parsePublicKey(key: String): PublicKey {
        // Accepts either a PEM block or bare Base64. Newlines and the PUBLIC KEY header and footer
        // are stripped, and the rest is decoded as standard Base64 and read as an X.509
        // SubjectPublicKeyInfo for RSA. Malformed Base64 throws IllegalArgumentException from
        // Base64.decode. Bytes that are not a valid RSA key spec surface as
        // InvalidKeySpecException.
        val pubKeyString = key
            .replace("\n", "")
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
        val keyBytes = Base64.decode(pubKeyString, Base64.DEFAULT)
        val spec = X509EncodedKeySpec(keyBytes)
        return KeyFactory.getInstance("RSA").generatePublic(spec)
    }

    // Waits up to five seconds for the background fetch to deliver the key.
    @Throws(InterruptedException::class, MalformedURLException::class)
    fun fetchPublicKey(kid: String): String? {
        val host = kotlin.jvm.internal.Intrinsics.k(of.r_2.r, "www.")
        val url = URL("https", host, "/.well-known/oauth/openid/keys/")
        val lock = ReentrantLock()
        val condition = lock.newCondition()
        val result = Ref.ObjectRef<String?>()
        of.r_2.c().execute(oe.b_2(url, result, kid, lock, condition, 1))
        lock.lock()
        try {
            // The wait ends on a signal or at the timeout. Either way the method returns whatever
            // the task stored in result, or null when nothing was stored. An interrupt while
            // waiting propagates as InterruptedException, and unlock runs in every case.
            condition.await(5000L, TimeUnit.MILLISECONDS)
        } finally {
            lock.unlock()
        }
        return result.element
    }

    fun getSessionConfig(context: CoroutineContext): lb.e_2? {
        // Looks the element up by the key lb.f_2.b. The result is null when the context holds no
        // such element or when that element's a is null.
        val element = context[lb.f_2.b] as lb.f_2?
        return element?.a
    }
}
