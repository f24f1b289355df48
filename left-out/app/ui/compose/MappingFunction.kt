/*
 * Adapts a stored one-argument function fn to many call shapes, chosen by kind. It can map one
 * axis of a packed size or offset through fn, scale durations, or create or register snapshots
 * under a shared lock. It can also format map entries, convert ranges and numbers before passing
 * them on, or simply forward the argument. Kinds 0 to 8, 11 to 13, 15, 16 and 20 return a value;
 * the rest return Unit and ignore fn's result.
 */
package app.ui.compose

import android.view.View
import app.common.Casts
import app.dating.DatingComposition
import app.db.DbExecutor
import app.format.Formattable
import app.geometry.OffsetPacking
import app.math.MathUtil
import app.model.MapElement
import app.platform.PlatformNode
import app.plugins.InstallScope
import app.range.ValueRange
import app.sizing.SizePacking
import app.snapshot.NestedSnapshot
import app.snapshot.SnapshotHandle
import app.snapshot.SnapshotRegistry
import app.snapshot.SnapshotSource
import app.unit.PixelOffset
import app.unit.PixelSize
import kotlin.jvm.internal.Lambda

class MappingFunction(
    @JvmField val fn: (Any?) -> Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Both branches forward the text unchanged.
     */
    fun invoke(text: String) {
        when (kind) {
            21 -> fn(text)
            else -> fn(text)
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 1, 2, 3 -> {
                val size = toSize((p1 as PixelSize).packedValue)
                return PixelSize(size)
            }

            4, 5, 6, 7 -> {
                val offset = toOffset((p1 as PixelSize).packedValue)
                return PixelOffset(offset)
            }

            // Example: kind 11 given 2,500,000 passes 2 to fn, since the integer division
            // truncates.
            8, 11 -> return invokeScaled((p1 as Number).toLong())

            // Always ends in NullPointerException, raised inside invoke(PlatformNode?) before the
            // next line runs.
            9 -> {
                Casts.check(p1)
                invoke(null as PlatformNode?)
                throw NullPointerException()
            }

            // Reserves the next id under the registry lock, so concurrent callers never share an
            // id. fn is not called here but is handed to the new snapshot.
            12 -> {
                val source = p1 as SnapshotSource?
                val id = synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.nextId++
                }
                return NestedSnapshot(id, source, fn)
            }

            13 -> {
                val source = p1 as SnapshotSource?
                val handle = fn(source) as SnapshotHandle
                // fn runs outside the lock to create the handle; only the update of openIds with
                // the handle's id is locked.
                synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.openIds = SnapshotRegistry.openIds.withId(handle.id())
                }
                return handle
            }

            15 -> {
                val executor = p1 as DbExecutor
                return executor.runWith(fn)
            }

            // Key and value each pass through fn and are joined as key=value. A null result from
            // fn appears as the text null.
            16 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as MapElement?
                val value = entry.value as MapElement?
                return (fn(key) as String?) + "=" + (fn(value) as String?)
            }

            17 -> {
                fn(p1)
                return Unit
            }

            18 -> {
                val view = p1 as View
                fn(view)
                return Unit
            }

            19 -> {
                val scope = p1 as InstallScope
                fn(scope)
                return Unit
            }

            // A null argument, or a null result from fn, throws NullPointerException through !!.
            20 -> {
                val value = p1 as Formattable?
                return fn(value!!)!!.toString()
            }

            21 -> {
                invoke(p1 as String)
                return Unit
            }

            22 -> {
                val composition = p1 as DatingComposition
                fn(composition)
                return Unit
            }

            23, 25 -> {
                invoke(p1 as Boolean)
                return Unit
            }

            24 -> {
                val range = p1 as IntRange
                fn(range)
                return Unit
            }

            26 -> {
                val intValue = (p1 as Number).toInt()
                fn(intValue)
                return Unit
            }

            // Both bounds are rounded with MathUtil.round before the IntRange is built, so fn
            // receives integer bounds.
            27 -> {
                val rangeSpec = p1 as ValueRange
                val range = IntRange(
                    MathUtil.round((rangeSpec.lower() as Number).toFloat()),
                    MathUtil.round((rangeSpec.upper() as Number).toFloat()),
                )
                fn(range)
                return Unit
            }

            28 -> {
                val integer = MathUtil.round((p1 as Number).toFloat())
                fn(integer)
                return Unit
            }

            else -> {
                // Reached for kinds 10 and 14 and for any kind above 28, each of which needs a
                // String argument.
                invoke(p1 as String)
                return Unit
            }
        }
    }

    /**
     * Both branches forward flag unchanged; kinds 23 and 25 use this.
     */
    fun invoke(flag: Boolean) {
        when (kind) {
            23 -> fn(flag)
            else -> fn(flag)
        }
    }

    /**
     * Every kind throws NullPointerException, whatever node is passed.
     */
    fun invoke(node: PlatformNode?) {
        when (kind) {
            9 -> throw NullPointerException()
            else -> throw NullPointerException()
        }
    }

    /** Passes [value] on unchanged for kind 8, otherwise converted from nanoseconds to milliseconds. */
    fun invokeScaled(value: Long): Any? {
        when (kind) {
            8 -> return fn(value / 1L)
            else -> return fn(value / 1000000L)
        }
    }

    /** Maps one axis of a packed size (x in the high 32 bits) into a packed offset on that axis. */
    fun toOffset(packed: Long): Long {
        // Example: kind 4 with width 100 and an fn that doubles its input gives offset (200, 0).
        // Kinds 5 and 7 instead map the height into y and set x to 0.
        when (kind) {
            4 -> return OffsetPacking.pack((fn((packed shr 32).toInt()) as Number).toInt(), 0)
            5 -> return OffsetPacking.pack(0, (fn(PixelSize.height(packed)) as Number).toInt())
            6 -> return OffsetPacking.pack((fn((packed shr 32).toInt()) as Number).toInt(), 0)
            else -> return OffsetPacking.pack(0, (fn(PixelSize.height(packed)) as Number).toInt())
        }
    }

    /** Maps one axis of a packed size (width in the high 32 bits), keeping the other. */
    fun toSize(packed: Long): Long {
        // Kinds 0 and 2 map the width and keep the height; the others map the height and keep the
        // width. Example: kind 1 with size (100, 50) and an fn that adds 10 gives (100, 60).
        when (kind) {
            0 -> return SizePacking.pack((fn((packed shr 32).toInt()) as Number).toInt(), PixelSize.height(packed))
            1 -> return SizePacking.pack((packed shr 32).toInt(), (fn(PixelSize.height(packed)) as Number).toInt())
            2 -> return SizePacking.pack((fn((packed shr 32).toInt()) as Number).toInt(), PixelSize.height(packed))
            else -> return SizePacking.pack((packed shr 32).toInt(), (fn(PixelSize.height(packed)) as Number).toInt())
        }
    }
}
