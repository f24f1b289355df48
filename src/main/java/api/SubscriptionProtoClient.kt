package api

import co.touchlab.kermit.Logger
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.subscription.PaidFeaturesStateProto
import so.nymph.core.data.protobuf.user.UserProto

/**
 * Both fetches hit the same "/subscription" URL and differ only in the method and the proto they
 * decode: GET reads the paid features, POST has the backend check the user's purchases again and
 * answers the user with its membership. The opt-in is needed for KClass.serializer().
 */
@OptIn(InternalSerializationApi::class)
class SubscriptionProtoClient(
    private val httpClient: HttpClient) : SubscriptionApi
{
    override suspend fun fetchPaidFeaturesState() : PaidFeaturesStateProto {

        val response: HttpResponse = httpClient.get(AppConfig.url("/subscription"))
        // The body is read as raw bytes because protobuf decoding needs the undecoded payload, not
        // text.
        val protoBytes = response.body<ByteArray>()
        // Malformed bytes make this decode throw out of the function, so nothing is logged for a
        // failed response.
        val paidFeaturesState: PaidFeaturesStateProto = ProtoBuf.decodeFromByteArray(PaidFeaturesStateProto::class.serializer(), protoBytes)

        Logger.d("${response.request.method.value}: ${response.request.url}", tag = "Protobuf-Request")
        // The decoded proto's toString is logged, not the raw bytes.
        Logger.d(paidFeaturesState.toString(), tag = "Protobuf-Response-Body")

        return paidFeaturesState
    }

    override suspend fun fetchUser() : UserProto {

        val response: HttpResponse = httpClient.post(AppConfig.url("/subscription"))
        // The body is read as raw bytes because protobuf decoding needs the undecoded payload, not
        // text.
        val protoBytes = response.body<ByteArray>()
        val user: UserProto = ProtoBuf.decodeFromByteArray(UserProto::class.serializer(), protoBytes)

        Logger.d("${response.request.method.value}: ${response.request.url}", tag = "Protobuf-Request")
        // The decoded proto's toString is logged, not the raw bytes.
        Logger.d(user.toString(), tag = "Protobuf-Response-Body")

        return user
    }
}
