/*
 * Dispatches on the constructor's kind across several unrelated callback interfaces. transform
 * clears or deletes a channel store. apply reads a Cursor in one of three ways. b turns a
 * serialized Tink key record into a key object after checking its type URL, version and sizes.
 * createComponent returns a component from a registrar or from the lazily built ItemRegistry
 * singleton, and onFailure logs an exception. No method writes instance state, so calls may come
 * in any order, but the caller must pick a kind that fits the interface being called, since most
 * branches cast their argument without checking it.
 */
package app.handlers

import android.database.Cursor
import android.util.Log
import android.view.View
import app.callbacks.SqliteChannelDao
import app.chat.User
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import cache.CacheEntry
import cache.CachePolicy
import cache.CacheSlot
import cache.MessageCache
import callbacks.ViewObjectCallback
import daos.ChannelDao
import daos.ChannelFilter
import daos.ChannelMessage
import compose.runtime.ComposeUtils
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import eventtracking.PredictionFeatures
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import sendbird.log.SendbirdLog

/**
 * One class serves many roles; kind picks a branch in every method, and the same kind value
 * selects unrelated behaviour in each.
 */
class MultiTaskHandler(val kind: Int) :
    ResultTransform,
    store.StoreFunction,
    ui.touch.ParsingCallback,
    com.google.crypto.tink.internal.e_2,
    com.google.crypto.tink.internal.r_2,
    components.ComponentProvider,
    ViewObjectCallback,
    OnFailureListener {

    /**
     * Kinds 0 and 1 always return true; a dao of the wrong type fails the cast with
     * ClassCastException.
     */
    override fun transform(dao: ChannelMessage): Any? {
        // Only kinds 0 and 1 have their own branch; every other value, negative ones included,
        // takes the deleteAll path, so kind 5 behaves like kind 2.
        when (kind) {
            0 -> {
                // The value must pass both casts, first to ChannelFilter and then to
                // SqliteChannelDao; the clear that runs is the SqliteChannelDao one.
                val filter = dao as ChannelFilter
                (filter as SqliteChannelDao).clear()
                return true
            }

            1 -> {
                // Unlike the default branch, an exception thrown inside clear here is not caught
                // and reaches the caller instead of becoming false.
                val daoMessage: ChannelMessage = dao as ChannelDao
                daoMessage.clear()
                return true
            }

            else -> {
                // The cast sits before the try, so a dao of the wrong type escapes as
                // ClassCastException rather than yielding false.
                val channelDao = dao as ChannelDao
                // Any Throwable from deleteAll, including errors, is logged and turned into false.
                return try {
                    channelDao.deleteAll()
                    true
                } catch (e: Throwable) {
                    SendbirdLog.debugThrowable(e)
                    false
                }
            }
        }
    }

    override fun apply(o: Any?): Any? {
        // Kinds 0 and 1 return a Boolean and every other kind returns a ByteArray, so the caller
        // must know which kind it holds to use the result.
        when (kind) {
            0 -> {
                val cursor = o as Cursor
                // True for any non-empty result set; the cursor position is left unchanged.
                return cursor.getCount() > 0
            }

            // Advances the cursor by one row as a side effect, so repeated calls walk the result
            // set.
            1 -> {
                val cursor = o as Cursor
                // On an empty cursor the first call already returns false, and after the last row
                // every further call returns false too.
                return cursor.moveToNext()
            }

            else -> {
                // Two passes are needed because the output size is known only after every blob is
                // read; blobs of 3 and 5 bytes give one 8-byte array in cursor order.
                val cursor = o as Cursor
                val blobs = ArrayList<ByteArray>()
                var total = 0
                // Reading starts from the cursor's current position, so rows already passed by
                // earlier moves are not included; only column 0 of each row is read.
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    blobs.add(blob)
                    total += blob.size
                }
                // With no rows, total stays 0 and an empty array is returned.
                val bytes = ByteArray(total)
                var offset = 0
                var index = 0
                while (index < blobs.size) {
                    val part = blobs[index]
                    // Each blob is copied at the running offset, so with parts of 3 and 5 bytes
                    // the second copy starts at offset 3 and fills indexes 3 to 7.
                    System.arraycopy(part, 0, bytes, offset, part.size)
                    offset += part.size
                    index++
                }
                return bytes
            }
        }
    }

    /**
     * Each kind parses one key type; all branches but the last throw IllegalArgumentException on a
     * type URL mismatch, which is raised before the try and is never converted.
     */
    @Throws(GeneralSecurityException::class)
    override fun b(serialization: com.google.crypto.tink.internal.x_2): query.QueryExecutor {
        // One default feature set is shared by every branch and passed along whenever secret key
        // bytes are copied.
        val features: PredictionFeatures = PredictionFeatures.DEFAULT
        // EAX and GCM parameters always get a 16-byte tag; CMAC reads its tag size from the proto
        // instead.
        val tagSize = 16
        when (kind) {
            7 -> {
                val serialized = serialization as com.google.crypto.tink.internal.v_2
                val serializer = ciphers.EaxSerialization.converter
                // serialized.a is compared to the full type URL exactly, so any difference in
                // prefix or case counts as a mismatch.
                if (serialized.a != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
                }
                try {
                    // serialized.c holds the proto bytes; a malformed payload raises
                    // InvalidProtocolBufferException, which the catch below rethrows as
                    // GeneralSecurityException with only a fixed message.
                    val proto = protos.EaxKeyProto.parse(serialized.c, com.google.crypto.tink.shaded.protobuf.t_2.a())
                    // Keys of any version other than 0 are refused, even if otherwise well formed.
                    if (proto.version() != 0) {
                        // This GeneralSecurityException is not caught by the protobuf catch below,
                        // so it reaches the caller unchanged.
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val builder = app.compose.util.EaxParamsBuilder()
                    val size = proto.keyValue().size()
                    // Key material must be 16, 24 or 32 bytes, matching AES-128, AES-192 and
                    // AES-256.
                    if (size != 16 && size != 24 && size != 32) {
                        throw InvalidAlgorithmParameterException("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported".format(size))
                    }
                    // The builder receives key size, IV size, tag size and variant in that order,
                    // and build runs only after all three size checks have passed.
                    builder.keySize = size
                    val ivSize = proto.params().ivSize()
                    // Only 12- or 16-byte IVs are accepted for EAX; any other size is rejected
                    // before the key is built.
                    if (ivSize != 12 && ivSize != 16) {
                        throw GeneralSecurityException("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes".format(ivSize))
                    }
                    builder.ivSize = ivSize
                    builder.tagSize = tagSize
                    // The variant comes from serialized.e through EaxSerialization.toVariant, and
                    // serialized.f is stored as the option of the key built next.
                    builder.variant = ciphers.EaxSerialization.toVariant(serialized.e)
                    val key = builder.build()
                    // A separate MessageCache takes the built parameters, the copied secret bytes
                    // and the option, and buildEaxKey turns them into the returned key.
                    val cache = MessageCache(null as Any?)
                    cache.parameters = key
                    cache.secret = settings.ChannelListSettings.copyFrom(proto.keyValue().toBytes(), features)
                    cache.option = serialized.f
                    return cache.buildEaxKey()
                } catch (e: com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesEaxcKey failed")
                }
            }

            11 -> {
                val serialized = serialization as com.google.crypto.tink.internal.v_2
                val serializer = ciphers.GcmSerialization.converter
                if (serialized.a != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters")
                }
                try {
                    val proto = protos.NoopEvent.parse(serialized.c, com.google.crypto.tink.shaded.protobuf.t_2.a())
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val builder = com.google.firebase.messaging.v_2()
                    val size = proto.keyValue().size()
                    if (size != 16 && size != 24 && size != 32) {
                        throw InvalidAlgorithmParameterException("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported".format(size))
                    }
                    // Fields b, c, d and e take the key size, IV size, tag size and variant in
                    // turn before h builds the parameters.
                    builder.b = size
                    // GCM parameters always use a 12-byte IV here; the proto is not read for one.
                    builder.c = 12
                    builder.d = tagSize
                    builder.e = ciphers.GcmSerialization.toVariant(serialized.e)
                    val params = builder.h()
                    // As in the EAX branch, a fresh MessageCache combines parameters, the copied
                    // secret and serialized.f, but buildGcmKey produces the result here.
                    val cache = MessageCache(null as ComposeUtils?)
                    cache.parameters = params
                    cache.secret = settings.ChannelListSettings.copyFrom(proto.keyValue().toBytes(), features)
                    cache.option = serialized.f
                    return cache.buildGcmKey()
                } catch (e: com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmKey failed")
                }
            }

            15 -> {
                val serialized = serialization as com.google.crypto.tink.internal.v_2
                val serializer = ciphers.GcmSivSerialization.converter
                if (serialized.a != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
                }
                try {
                    val proto = protos.ListItem.parse(serialized.c, com.google.crypto.tink.shaded.protobuf.t_2.a())
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val builder = ciphers.GcmSivParamsBuilder()
                    val size = proto.keyValue().size()
                    // AES-GCM-SIV accepts only 16- or 32-byte keys; 24 bytes is rejected, unlike
                    // EAX and GCM.
                    if (size != 16 && size != 32) {
                        throw InvalidAlgorithmParameterException("Invalid key size %d; only 16-byte and 32-byte AES keys are supported".format(size))
                    }
                    builder.keySize = size
                    // No IV or tag size is set for GCM-SIV; only the key size and the variant
                    // reach the builder.
                    builder.variant = ciphers.GcmSivSerialization.toVariant(serialized.e)
                    val params = builder.build()
                    val cache = MessageCache(null as CacheSlot?)
                    cache.parameters = params
                    cache.secret = settings.ChannelListSettings.copyFrom(proto.keyValue().toBytes(), features)
                    cache.option = serialized.f
                    // The key comes from buildGcmSivKey on a MessageCache filled the same way as
                    // in the other AES branches.
                    return cache.buildGcmSivKey()
                } catch (e: com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }
            }

            19 -> {
                val serialized = serialization as com.google.crypto.tink.internal.v_2
                val serializer = ciphers.ChaChaSerialization.converter
                if (serialized.a != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
                }
                try {
                    val proto = protos.MessageCollection.parse(serialized.c, com.google.crypto.tink.shaded.protobuf.t_2.a())
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // No size check happens in this branch; the raw key bytes go straight to
                    // create.
                    return ciphers.ChaChaKey.create(ciphers.ChaChaSerialization.toVariant(serialized.e), settings.ChannelListSettings.copyFrom(proto.keyValue().toBytes(), features), serialized.f)
                } catch (e: com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                }
            }

            23 -> {
                val serialized = serialization as com.google.crypto.tink.internal.v_2
                val serializer = ciphers.ChatUiState.converter
                if (serialized.a != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters")
                }
                try {
                    val proto = protos.XChaChaKeyProto.parse(serialized.c, com.google.crypto.tink.shaded.protobuf.t_2.a())
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // As in the ChaCha20 branch, no key size check is made; create receives the
                    // variant, the copied key bytes and serialized.f directly.
                    return ciphers.XChaChaKey.create(ciphers.ChatUiState.toVariant(serialized.e), settings.ChannelListSettings.copyFrom(proto.keyValue().toBytes(), features), serialized.f)
                } catch (e: com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
                }
            }

            else -> {
                val serialized = serialization as com.google.crypto.tink.internal.v_2
                val serializer = mac.CmacSerialization.converter
                if (serialized.a != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                }
                try {
                    val proto = protos.CmacKeyProto.parse(serialized.c, com.google.crypto.tink.shaded.protobuf.t_2.a())
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // Two separate MessageCache objects are used here: this one only gathers key
                    // size, tag size and variant for buildParameters, and the next one builds the
                    // key.
                    val builder = MessageCache(null as CachePolicy?)
                    // Key size and tag size are taken from the proto unchecked; any
                    // IllegalArgumentException raised inside this try, from the setters or
                    // buildParameters, is rethrown as GeneralSecurityException by the second
                    // catch, while the type URL check above stays outside it.
                    builder.setKeySize(proto.keyValue().size())
                    builder.setTagSize(proto.params().tagSize())
                    builder.option = mac.CmacSerialization.toVariant(serialized.e)
                    val params = builder.buildParameters()
                    val cache = MessageCache(null as CacheEntry?)
                    cache.parameters = params
                    cache.secret = settings.ChannelListSettings.copyFrom(proto.keyValue().toBytes(), features)
                    cache.option = serialized.f
                    return cache.buildCmacKey()
                } catch (e: com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }
        }
    }

    /**
     * Both branches only cast item, so an item that is not a User throws ClassCastException.
     */
    override fun onViewItem(view: View, position: Int, item: Any?) {
        // Kind 2 also reads ItemScreen.itemLayout; every other kind only performs the cast, which
        // a null item also fails because User is non-null.
        when (kind) {
            2 -> {
                val user = item as User
                val itemLayout = screens.ItemScreen.itemLayout
            }

            else -> {
                val user = item as User
            }
        }
    }

    /**
     * Each kind maps to one component factory; any kind above 15 falls through to f.
     */
    override fun createComponent(container: dependencies.DependencyContainer): Any? {
        // Kinds 1 to 3 call get on three different ExecutorsRegistrar fields, and kind 4 returns
        // SharedExecutor.INSTANCE, which is not built from the container.
        when (kind) {
            0 -> return AbtRegistrar.a(container)
            1 -> return ExecutorsRegistrar.a.get()
            2 -> return ExecutorsRegistrar.c.get()
            3 -> return ExecutorsRegistrar.b.get()
            4 -> {
                val executor = ExecutorsRegistrar.a
                return executors.SharedExecutor.INSTANCE
            }

            5 -> return TransportRegistrar.b(container)
            6 -> return TransportRegistrar.c(container)
            7 -> return TransportRegistrar.a(container)
            8 -> return FirebaseInstallationsRegistrar.a(container)
            9 -> return FirebasePerfRegistrar.a(container)
            10 -> {
                // Collects every RegistryItem the container can supply for that qualified type;
                // the same set is handed to each new RegistryProvider.
                val set = container.getAll(components.QualifiedType.of(registry.RegistryItem::class.java))
                // The instance is read again under the class lock so racing callers never create
                // two ItemRegistry objects.
                var instance = registry.ItemRegistry.instance
                // The first read takes no lock, so once the singleton exists later calls skip
                // synchronization entirely.
                if (instance == null) {
                    synchronized(registry.ItemRegistry::class.java) {
                        instance = registry.ItemRegistry.instance
                        if (instance == null) {
                            // ItemRegistry is built with 0 and stored in the static field only
                            // while the class lock is held, so other threads see either null or
                            // this one instance.
                            instance = registry.ItemRegistry(0)
                            registry.ItemRegistry.instance = instance
                        }
                    }
                }
                // Every call builds a new RegistryProvider, though all share the one ItemRegistry.
                return registry.RegistryProvider(set, instance)
            }

            // Kinds 11 to 15 map to FirebaseSessionsRegistrar methods d, a, e, b and c in that
            // order, and negative kinds, like those above 15, reach f.
            11 -> return FirebaseSessionsRegistrar.d(container)
            12 -> return FirebaseSessionsRegistrar.a(container)
            13 -> return FirebaseSessionsRegistrar.e(container)
            14 -> return FirebaseSessionsRegistrar.b(container)
            15 -> return FirebaseSessionsRegistrar.c(container)
            else -> return FirebaseSessionsRegistrar.f(container)
        }
    }

    override fun onFailure(e: Exception) {
        // Every kind other than 0 and 1 gets the startSmsRetriever tag; all kinds except 0 go
        // through DefaultLogger.instance and the same Debug check.
        when (kind) {
            // Kind 0 logs at error level unconditionally, without consulting the logger config.
            0 -> Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            1 -> {
                val logger = DefaultLogger.instance
                // The failure is logged only when the configured level orders at or below Debug.
                if ((logger.config as DefaultLogConfig).level.compareTo(Severity.Debug) <= 0) {
                    logger.log(Severity.Debug, "", "PhoneNumberHintIntent", e)
                }
            }

            else -> {
                val logger = DefaultLogger.instance
                if ((logger.config as DefaultLogConfig).level.compareTo(Severity.Debug) <= 0) {
                    // Same level check and logging call as kind 1, with only the tag string
                    // differing.
                    logger.log(Severity.Debug, "", "startSmsRetriever", e)
                }
            }
        }
    }
}
