/*
 * One class implements many loader, cache and lifecycle callbacks, each with a small fixed
 * behaviour. The constructor id selects a variant in two of them. createContainer returns a
 * ConcurrentHashMap for 0, a PooledContainer for 1 and an ArrayDeque otherwise. buildLoader wraps
 * a Uri-to-ParcelFileDescriptor loader for 9 and a UrlModel-to-InputStream loader otherwise. The
 * other members open files as streams, write ByteBuffers to files, hand ByteBuffers to
 * MediaMetadataRetriever and close streams, and several have empty bodies. A companion function
 * parses network info from JSON.
 */
package app.media

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import bytes.ByteBufferUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import diskcache.DiskCache
import engine.DiskCacheWriter
import executor.UncaughtThrowableStrategy
import lifecycle.Lifecycle
import lifecycle.LifecycleListener
import lifecycle.ListenerRegistry
import load.Encoder
import load.Key
import load.Options
import model.DelegatingModelLoader
import model.FileOpener
import model.ModelLoader
import model.ModelLoaderFactory
import model.MultiModelLoaderFactory
import model.UrlModel
import pool.Resetter
import telemetry.Connectivity
import telemetry.NetworkInfo
import video.ByteBufferMediaDataSource
import video.MediaInitializer
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared implementation of several loader callbacks; [id] selects the variant
 * used by [createContainer] and [buildLoader].
 */
class StreamLoaderAdapter(
    private val id: Int
) : ContainerFactory,
    DiskCache,
    UncaughtThrowableStrategy,
    Encoder,
    FileOpener,
    ModelLoaderFactory,
    MediaInitializer,
    Lifecycle,
    ListenerRegistry,
    Resetter {
    override fun createContainer(): Any {
        return when (id) {
            0 -> ConcurrentHashMap<Any, Any>()
            1 -> PooledContainer()
            else -> ArrayDeque<Any>()
        }
    }

    /**
     * cancel and register do nothing, and getFile returns null for every key, so lookups in this
     * disk cache always miss.
     */
    override fun cancel(listener: LifecycleListener) {}
    override fun register(key: Key, writer: DiskCacheWriter) {}

    @Throws(FileNotFoundException::class)
    override fun openStream(data: File): Any {
        return FileInputStream(data)
    }

    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    override fun getFile(key: Key): File? {
        return null
    }

    /**
     * Every failure, even one with a null throwable, is rethrown wrapped in a RuntimeException
     * instead of being swallowed.
     */
    override fun onLoadFailed(throwable: Throwable?) {
        throw RuntimeException("Request threw uncaught throwable", throwable)
    }

    /**
     * data must be a ByteBuffer, or the cast throws ClassCastException. An IOException during the
     * write is not propagated: it yields false and is logged only when the ByteBufferEncoder tag
     * is debug-loggable.
     */
    override fun writeData(data: Any?, file: File, options: Options): Boolean {
        val buffer = data as ByteBuffer
        var success = false
        try {
            ByteBufferUtil.toFile(buffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d(
                    "ByteBufferEncoder", "Failed to write data",
                    e
                )
            }
        }
        return success
    }

    override fun setDataSource(retriever: MediaMetadataRetriever?, data: Any?) {
        val buffer = data as ByteBuffer
        // retriever must not be null (the !! throws NullPointerException), and data must be a
        // ByteBuffer, which ByteBufferMediaDataSource wraps.
        retriever!!.setDataSource(ByteBufferMediaDataSource(buffer))
    }

    override fun reset(data: Any?) {}

    @Throws(IOException::class)
    override fun close2(data: Any?) {
        (data as InputStream).close()
    }

    override fun buildLoader(factory: MultiModelLoaderFactory): ModelLoader<*, *> {
        return when (id) {
            // Besides the model and data types, the variants differ in the second argument to
            // DelegatingModelLoader: 0 for the Uri variant and 1 for the others.
            9 -> DelegatingModelLoader(factory.build(Uri::class.java, ParcelFileDescriptor::class.java), 0)
            else -> DelegatingModelLoader(factory.build(UrlModel::class.java, InputStream::class.java), 1)
        }
    }

    /**
     * The listener's onStart is called at once when it is passed in; cancel does nothing, so no
     * stop is ever delivered.
     */
    override fun start(listener: LifecycleListener) {
        listener.onStart()
    }

    companion object {
        @JvmStatic
        fun parseNetworkInfo(jsonObject: JsonObject): NetworkInfo {
            try {
                val connectivity = Connectivity.fromJson(jsonObject["connectivity"].asString)
                val carrierName = jsonObject["carrier_name"]?.asString
                val carrierId = jsonObject["carrier_id"]?.asLong
                val upKbps = jsonObject["up_kbps"]?.asLong
                val downKbps = jsonObject["down_kbps"]?.asLong
                val strength = jsonObject["strength"]?.asLong
                val cellularTechnology = jsonObject["cellular_technology"]?.asString

                return NetworkInfo(
                    connectivity = connectivity,
                    carrierName = carrierName,
                    carrierId = carrierId,
                    upKbps = upKbps,
                    downKbps = downKbps,
                    strength = strength,
                    cellularTechnology = cellularTechnology
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type NetworkInfo", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type NetworkInfo", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type NetworkInfo", e)
            }
        }
    }
}
