/*
 * Bundles many unrelated zero-argument callbacks into one class: an instance holds a target object
 * and an integer selector, and invoke branches on the selector, casts the target to the type that
 * branch expects and returns a value. Selectors 11 and 13 go to buildConfig, which runs a
 * configuration block on a fresh builder. Several other selectors, and any value invoke does not
 * list, go to describe, which builds log text or a user-agent string. The longest branch, selector
 * 27, decodes an image stream in two passes: a bounds-only pass, then the real decode with
 * sampling, density scaling, color config and EXIF orientation applied. Selector 6 alone touches
 * state beyond the target: a class-level lock and path set on its target's type.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.g1_2
import androidx.lifecycle.i1_2
import androidx.lifecycle.s1_2
import aws.sdk.kotlin.runtime.config.imds.EC2MetadataError
import aws.smithy.kotlin.runtime.identity.IdentityProviderException
import app.messages.o0_2
import java.io.File
import java.util.Locale
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.Flow

/**
 * Zero-argument function whose work is picked by [selector] and done on [target].
 */
class DispatchFunction(@JvmField val target: Any, @JvmField val selector: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The constructor accepts Any, so a selector paired with a target of the wrong type fails with
     * ClassCastException only when invoke first runs.
     */
    override fun invoke(): Any? {
        when (selector) {
            0 -> return x2.a_2((target as c_2).a.g.textLocale, (target as c_2).d.i())
            1 -> return w2.h_2((target as w2.s_2).d)
            // Casting the service lookup to a non-null type makes this branch throw if the context
            // returns null for the input method service.
            2 -> return (target as b3.p_2).a.getContext().getSystemService("input_method") as InputMethodManager
            // Passing false to BaseInputConnection asks for a connection without full editor
            // support.
            3 -> return BaseInputConnection((target as b3.d0_2).a, false)
            4 -> {
        val target = target as f3.b_2
        // The result is null when the state's a field equals the y1.g_2.c value or when y1.g_2.f
        // accepts it; otherwise it comes from target.a.b.
        return if ((target.c.value as y1.g_2).a != y1.g_2.c && !y1.g_2.f((target.c.value as y1.g_2).a)) {
            target.a.b((target.c.value as y1.g_2).a)
        } else {
            null
        }
            }
            5 -> {
        val target = target as m3.q_2
        // True only when both m3.q_2.d for this target and popupContentSize are non-null.
        return m3.q_2.d(target) != null && target.popupContentSize != null
            }
            6 -> {
        target as r4.f0_2
        // The producer in field a runs again on every call of this branch.
        val file = target.a.invoke() as File
        val absolutePath = file.absolutePath
        // The contains test and the add run under one class-level lock, so two callers cannot both
        // pass the test for the same path.
        synchronized(r4.f0_2.k) {
            val activeFiles = r4.f0_2.j
            // A path already in the set makes this branch throw and leaves the set unchanged; this
            // branch never removes a path, so a second call for the same file throws.
            if (activeFiles.contains(absolutePath)) {
                throw IllegalStateException(
                    "There are multiple DataStores active for the same file: $file. You should either maintain " +
                            "your DataStore as a singleton or confirm that there is no two DataStore's active on the same " +
                            "file (by confirming that the scope is cancelled)."
                )
            }
            activeFiles.add(absolutePath)
        }
        // Returns the File itself, not its path string.
        return file
            }
            7 -> {
        val target = target as s1_2
        val factory = g1_2()
        return h.e_2(target, factory).d(i1_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as i1_2
            }
            8 -> return (target as l.e_2).G()
            9 -> {
        val target = target as u5.h_2

        // The path goes under noBackupFilesDir only when name b is non-null and flag d is set;
        // otherwise b is passed through unchanged, null included.
        return (if (target.b != null && target.d) {
            u5.g_2(
                target.a,
                File(target.a.noBackupFilesDir, target.b).absolutePath,
                gl.c_2(null),
                target.c,
                target.e
            )
        } else {
            u5.g_2(
                target.a,
                target.b,
                gl.c_2(null),
                target.c,
                target.e
            )
        }).apply {
            // Write-ahead logging follows flag g in both branches.
            setWriteAheadLoggingEnabled(target.g)
        }
            }
            // Returns one null slot per flow in the target array; an empty array gives an empty
            // result.
            10 -> return arrayOfNulls<p6.c_2>((target as Array<Flow<*>>).size)
            // Both selectors build through buildConfig, which picks the target type and block id
            // by selector.
            11, 13 -> return buildConfig()
            // Any selector absent from this when also reaches describe through the else branch.
            12, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24 -> return describe()
            // The cast only checks the type; the target itself is returned.
            20 -> return (target as ja.h_2)
            // The cast binds tighter than +, so it applies to target and the message ends with the
            // target's string form.
            25 -> return IdentityProviderException("No identity could be resolved from the chain: " + target as s9.g_2)
            // A null value in field r makes the cast throw.
            26 -> return (target as cc.n_2).r.value as mc.k_2
            27 -> {
        // Decodes the image source into a drawable, applying EXIF orientation and the requested size.
        target as dc.e_2

        val options =  BitmapFactory.Options()
        val source =  target.a.c()
        // After each BitmapFactory call below, an exception left in this wrapper's field c is
        // rethrown, so a read failure surfaces instead of passing as an undecodable image.
        val timeout =  dc.b_2(source)
        val bufferedSource =  oa.h0_2.v(timeout)

        // With inJustDecodeBounds set, BitmapFactory returns no bitmap and fills only the out
        // fields such as outWidth, outHeight, outMimeType and outConfig.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(bufferedSource.peek().N(), null, options)
        (timeout.c as Exception?)?.let { throw it }
        options.inJustDecodeBounds = false
        val outMimeType = options.outMimeType
        // The policy in target.d decides whether EXIF is read: always, never, or only for MIME
        // types in dc.o_2.a; an unknown name throws.
        val rendersExceptions: Boolean =  when (target.d.name) {
            "RESPECT_PERFORMANCE" -> outMimeType != null && dc.o_2.a.contains(outMimeType)
            "IGNORE" -> false
            "RESPECT_ALL" -> true
            else -> throw NoWhenBranchMatchedException()
        }
        val exifOrientation =  if (rendersExceptions) {
            val exifInterface =  y4.g_2(dc.k_2(bufferedSource.peek().N()))
            // Orientations 2, 4, 5 and 7 are the mirrored ones in the EXIF standard.
            val flipped =  exifInterface.c(1, "Orientation").let { it == 2 || it == 7 || it == 4 || it == 5 }
            // For example 6 gives 90 and 8 gives 270; any other value, including the normal 1,
            // gives 0.
            val rotationDegrees =  when (exifInterface.c(1, "Orientation")) {
                3, 4 -> 180
                5, 8 -> 270
                6, 7 -> 90
                else -> 0
            }
            // The flip flag is read back later as field b and the degrees as field a.
            dc.j_2(flipped, rotationDegrees)
        }
        else {
            dc.j_2.c
        }
        (timeout.c as Exception?)?.let { throw it }
        options.inMutable = false

        options.apply {
            val colorSpace =  target.b.c
            if (colorSpace != null) this.inPreferredColorSpace = colorSpace
            inPremultiplied = target.b.h
            var config =  target.b.b
            // Flipping or rotating redraws the bitmap on a software Canvas, which cannot draw a
            // HARDWARE bitmap, so a null or HARDWARE config becomes ARGB_8888.
            if ((exifOrientation.b || exifOrientation.a > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                config = Bitmap.Config.ARGB_8888
            }

            // When flag g allows it, JPEG, which carries no alpha, decodes to RGB_565 at half the
            // memory per pixel.
            if (target.b.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }

            // A source whose header reports RGBA_F16 keeps that config unless HARDWARE was
            // requested.
            if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                config = Bitmap.Config.RGBA_F16
            }

            inPreferredConfig = config
        }

        val cycleLevel =  target.a.a()
        val size =  target.b.d
        // When the source reports a density and d9.e_2.N accepts the size, BitmapFactory scales by
        // density alone, from density e to the screen density, with no sampling.
        if (cycleLevel is dc.s_2 && d9.e_2.N(size)) {
            options.inSampleSize =  1
            options.inScaled =  true
            options.inDensity =  cycleLevel.e
            options.inTargetDensity =  target.b.a.resources.displayMetrics.densityDpi
        } else if (options.outWidth > 0 && options.outHeight > 0) {
            // A 90 or 270 degree rotation swaps width and height, so the source is measured as it
            // will appear.
            val rotated =  exifOrientation.a == 90 || exifOrientation.a == 270
            val inWidth =  if (rotated) options.outHeight else options.outWidth
            val inHeight =  if (rotated) options.outWidth else options.outHeight
            val outWidth =  if (d9.e_2.N(size)) inWidth else rc.g_2.e(size.a, target.b.e)
            val outHeight =  if (d9.e_2.N(size)) inHeight else rc.g_2.e(size.b, target.b.e)
            // Integer division; a target larger than the source gives 0, which coerceAtLeast later
            // lifts to 1.
            val widthFactor =  inWidth / outWidth
            val heightFactor =  inHeight / outHeight
            // Samples by a power of two, and never below 1. For 4000x3000 into 1000x1000, the
            // factors are 4 and 3. FIT takes 4, giving 4, and FILL takes 3, giving 2.
            options.inSampleSize =  Integer.highestOneBit(
                when (target.b.e) {
                    nc.g_2.FIT -> maxOf(widthFactor, heightFactor)
                    nc.g_2.FILL -> minOf(widthFactor, heightFactor)
                }
            ).coerceAtLeast(1)
            // Scale still needed after sampling: in the 4000x3000 into 1000x1000 FIT case, sample
            // 4 gives 1000x750, so X is 1.0, Y is about 1.33, and FIT takes 1.0, leaving inScaled
            // false.
            val outputScaleX = outWidth / (inWidth / options.inSampleSize.toDouble())
            val outputScaleY =  outHeight / (inHeight / options.inSampleSize.toDouble())
            val outputScale = when (target.b.e) {
                nc.g_2.FIT -> min(outputScaleX, outputScaleY)
                nc.g_2.FILL -> max(outputScaleX, outputScaleY)
            }.let { if (target.b.f && it > 1.0) 1.0 else it }
            options.inScaled =  outputScale != 1.0
            // BitmapFactory scales by inTargetDensity over inDensity, so the ratio is encoded with
            // Integer.MAX_VALUE on one side for precision; a scale of 0.5 gives a target density
            // of about half of MAX_VALUE.
            if (options.inScaled) {
                if (outputScale > 1.0) {
                    options.inDensity =  bu.c_2.b(Integer.MAX_VALUE / outputScale)
                    options.inTargetDensity =  Integer.MAX_VALUE
                } else {
                    options.inDensity =  Integer.MAX_VALUE
                    options.inTargetDensity =  bu.c_2.b(Integer.MAX_VALUE * outputScale)
                }
            }
        } else {
            // Unknown dimensions disable both sampling and scaling.
            options.inSampleSize =  1
            options.inScaled =  false
        }

        // The use block closes the source once the full decode ends.
        val inputBitmap =  bufferedSource.use { BitmapFactory.decodeStream(it.N(), null, options) }
        (timeout.c as Exception?)?.let { throw it }

        checkNotNull(inputBitmap) {
            "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
        }

        // Tagging the bitmap with the screen density keeps it from being rescaled again when
        // drawn.
        inputBitmap.density =
            target.b.a.resources.displayMetrics.densityDpi

        val flipX = exifOrientation.b
        val rotateDegrees = exifOrientation.a
        // Flip, then rotation, both about the center; the mapped bounds give the shift back to the
        // origin, so a 400x300 bitmap turned 90 spans x 50 to 350 and y -50 to 350 and moves by
        // (-50, 50).
        val bitmap = if (flipX || rotateDegrees > 0) {
            val matrix =  Matrix()
            val centerX =  inputBitmap.width / 2f
            val centerY =  inputBitmap.height / 2f
            if (flipX) {
                matrix.postScale(-1f, 1f, centerX, centerY)
            }
            if (rotateDegrees > 0) {
                matrix.postRotate(rotateDegrees.toFloat(), centerX, centerY)
            }

            val bounds =  RectF(0f, 0f, inputBitmap.width.toFloat(), inputBitmap.height.toFloat())
            matrix.mapRect(bounds)
            if (bounds.left != 0f || bounds.top != 0f) {
                matrix.postTranslate(-bounds.left, -bounds.top)
            }

            val output =
                when (rotateDegrees) {
                    // Quarter turns swap the output size; a missing source config falls back to
                    // ARGB_8888.
                    90, 270 -> {
                        Bitmap.createBitmap(
                            inputBitmap.height,
                            inputBitmap.width,
                            inputBitmap.config ?: Bitmap.Config.ARGB_8888,
                        )
                    }
                    else -> {
                        Bitmap.createBitmap(
                            inputBitmap.width,
                            inputBitmap.height,
                            inputBitmap.config ?: Bitmap.Config.ARGB_8888,
                        )
                    }
                }

            Canvas(output).drawBitmap(inputBitmap, matrix, dc.m_2.a)
            // The source is recycled once drawn, so only the transformed bitmap remains usable.
            inputBitmap.recycle()
            output
        } else {
            inputBitmap
        }

        // The flag is true when the decode sampled or scaled, so the pixels differ from the source
        // size.
        return dc.g_2(
            BitmapDrawable(target.b.a.resources, bitmap),
            options.inSampleSize > 1 || options.inScaled
        )
            }
            else -> return describe()
        }
    }

    /** Builds the log or user-agent text for the selectors that produce a string. */
    fun describe(): String {
        // Any selector without a case here, including those reaching describe through invoke's
        // else branch, gets the user-agent text.
        when (selector) {
            12 -> {
                val expiration = (target as s9.e_2).d
                // A null expiration shows as the text null.
                return "obtained credentials from container metadata service; expiration=${expiration?.b(ob.t_2.ISO_8601)}"
            }
            14 -> return "Loading credentials from profile `${(target as d8.k_2).a().a}`"
            15 -> return "Assuming role `${(target as y7.l_2).a}`"
            16 -> return "Attempting to load token using token provider for sso-session: `${(target as o0_2).e}`"
            17 -> {
                val error = target as Throwable
                // The status code needs EC2MetadataError; another Throwable type fails this cast.
                return "Non retryable IMDS error: statusCode=${(error as EC2MetadataError).d}; ${error.message}"
            }
            18 -> return "failed to resolve region from " + (target as k8.g_2)
            19 -> return "Canonical request:\n" + (target as t9.n_2).b
            21 -> return "proxy select start: url=" + (target as qw.a0_2)
            22 -> return "retrying request, attempt " + (target as kotlin.jvm.internal.h0_2).a
            23 -> return "resolved endpoint: " + (target as aa.a_2)
            24 -> return "Attempting to resolve identity from " + (target as ra.c_2)
            // Formatting with Locale.US keeps the text independent of the device locale.
            28 -> return "Feature \"%s\" has no event receiver registered, ignoring event.".format(Locale.US, *arrayOf((target as fe.m_2).b.name))
            else -> {
                val core = target as he.b_2
                // Keep only tabs and printable ASCII characters of the system user agent.
                var userAgent = System.getProperty("http.agent")
                    ?.filter { it == '\t' || (' ' <= it && it < '\u007f') }
                    ?: ""
                // A missing property, or one emptied by the filter, leaves a blank string, so a
                // fallback is built from core.d and the device info.
                if (userAgent.isBlank()) {
                    val deviceInfo = core.e
                    val osVersion = deviceInfo.h()
                    val deviceModel = deviceInfo.g()
                    val buildId = deviceInfo.e()
                    userAgent = "Datadog/" + core.d + " (Linux; U; Android " + osVersion + "; " + deviceModel + " Build/" + buildId + ")"
                }
                return userAgent
            }
        }
    }

    /** Applies the configuration block for the target to a new builder and wraps the result. */
    fun buildConfig(): c8.h_2 {
        // Both branches differ only in the target type and the block id, 13 or 14, passed to
        // o2.a_2; any selector other than 11 takes the second branch.
        when (selector) {
            11 -> {
                val block = o2.a_2(target as e7.d_2, 13)
                val builder = c8.e_2()
                block.invoke(builder)
                return c8.h_2(builder)
            }
            else -> {
                val block = o2.a_2(target as e7.k0_2, 14)
                val builder = c8.e_2()
                block.invoke(builder)
                return c8.h_2(builder)
            }
        }
    }
}
