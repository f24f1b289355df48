package api

import app.logging.DefaultLogConfig
import app.logging.Logger2
import app.tasks3.ImageIcon
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.subscription.PaidFeaturesStateProto
import so.nymph.core.data.protobuf.user.UserProto
import transport.HttpExecution
import transport.HttpResponse2
import transport.HttpResponseInfo
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in is needed for KClass.serializer() and KType.javaType used below.
 */
@OptIn(InternalSerializationApi::class, ExperimentalStdlibApi::class)
class SubscriptionProtoClient(
    private val httpClient: sr.c_2) : SubscriptionApi
{
    override suspend fun fetchPaidFeaturesState() : PaidFeaturesStateProto {

        val isProduction = app.BuildConfig.PRODUCTION
        val path = "/subscription"
        val baseUrl = "https://backend.example"
        val urlString = "$baseUrl$path"

        // Both fetches hit the same "/subscription" URL and differ only in this method value and
        // the proto type they decode.
        val method = hs.r_2.b
        val builder: ds.c_2 = com.revenuecat.purchases.c_2.c(urlString)
        val execution: HttpExecution = com.revenuecat.purchases.c_2.d(builder, method, builder, httpClient)

        val response: HttpResponse2 = execution.execute()

        val byteArrayType = typeOf<ByteArray>()
        // The body is read as raw bytes because protobuf decoding needs the undecoded payload, not
        // text.
        val protoBytes = response.call().body(ImageIcon.typeInfoOf(byteArrayType.javaType, ByteArray::class, byteArrayType)) as ByteArray
        // Malformed bytes make this decode throw out of the function, so nothing is logged for a
        // failed response.
        val fetch: PaidFeaturesStateProto = ProtoBuf.Default.decodeFromByteArray(PaidFeaturesStateProto::class.serializer(), protoBytes)

        val logger: Logger2 = app.logging.DefaultLogger.instance
        val message: String =
            com.revenuecat.purchases.c_2.g(HttpResponseInfo.requestOf(response).method().value, ": ", HttpResponseInfo.requestOf(response).url())
        val debug = app.logging.LogLevel2.Debug
        // The cast throws if the logger's config is not a DefaultLogConfig, even when debug
        // logging would be off.
        if ((logger.config as DefaultLogConfig).minLevel <= debug) {
            logger.log(debug, "Protobuf-Request", message, null)
        }
        // The decoded proto's toString is logged, not the raw bytes.
        val s: String = fetch.toString()
        val level = app.logging.LogLevel2.Debug
        if ((logger.config as DefaultLogConfig).minLevel <= level) {
            logger.log(level, "Protobuf-Response-Body", s, null)
        }

        return fetch
    }

    override suspend fun fetchUser() : UserProto {

        val isProduction = app.BuildConfig.PRODUCTION
        val path = "/subscription"
        val baseUrl = "https://backend.example"
        val urlString = "$baseUrl$path"

        val method = hs.r_2.d
        val builder: ds.c_2 = com.revenuecat.purchases.c_2.c(urlString)
        val execution: HttpExecution = com.revenuecat.purchases.c_2.d(builder, method, builder, httpClient)

        val response: HttpResponse2 = execution.execute()

        val byteArrayType = typeOf<ByteArray>()
        val protoBytes = response.call().body(ImageIcon.typeInfoOf(byteArrayType.javaType, ByteArray::class, byteArrayType)) as ByteArray
        val fetch: UserProto = ProtoBuf.Default.decodeFromByteArray(UserProto::class.serializer(), protoBytes)

        val logger: Logger2 = app.logging.DefaultLogger.instance
        val message: String =
            com.revenuecat.purchases.c_2.g(HttpResponseInfo.requestOf(response).method().value, ": ", HttpResponseInfo.requestOf(response).url())
        val debug = app.logging.LogLevel2.Debug
        if ((logger.config as DefaultLogConfig).minLevel <= debug) {
            logger.log(debug, "Protobuf-Request", message, null)
        }
        val s: String = fetch.toString()
        val level = app.logging.LogLevel2.Debug
        if ((logger.config as DefaultLogConfig).minLevel <= level) {
            logger.log(level, "Protobuf-Response-Body", s, null)
        }

        return fetch
    }
}
