/*
 * Sends each user operation to the server as a Ktor HTTP request and turns the reply into a
 * protobuf response object. Every method builds a request on the URL from AppConfig.url for its
 * path and sets the HTTP method. Methods that take a request proto encode it with kotlinx
 * ProtoBuf, mark it as protobuf content and log it first. The call runs through the shared
 * HttpClient, the body is read as raw bytes and decoded with the response type's serializer, and
 * the URL, status and decoded response are logged at Debug level. No state is kept between calls
 * apart from the injected client.
 */
package api

import config.AppConfig
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.user.GetSelfResponseProto
import so.nymph.core.data.protobuf.user.GetUserByIdRequestProto
import so.nymph.core.data.protobuf.user.GetUserByIdResponseProto
import so.nymph.core.data.protobuf.user.PauseRequestProto
import so.nymph.core.data.protobuf.user.PauseResponseProto
import so.nymph.core.data.protobuf.user.SaveBirthDateRequestProto
import so.nymph.core.data.protobuf.user.SaveBirthDateResponseProto
import so.nymph.core.data.protobuf.user.SavePhotoRequestProto
import so.nymph.core.data.protobuf.user.SavePhotoResponseProto
import so.nymph.core.data.protobuf.user.SaveUserRequestProto
import so.nymph.core.data.protobuf.user.SaveUserResponseProto
import so.nymph.core.data.protobuf.user.SetBetaTesterResponseProto
import so.nymph.core.data.protobuf.user.UpdateLocationRequestProto
import so.nymph.core.data.protobuf.user.UpdateLocationResponseProto

/**
 * The InternalSerializationApi opt-in covers the KClass.serializer() lookups, which find each
 * message's serializer from its class. Each method repeats the same encode, execute, decode and
 * log sequence, so a change to one usually needs the same change in all of them.
 */
@OptIn(ExperimentalStdlibApi::class, InternalSerializationApi::class)
class UserApiClient(private val httpClient: HttpClient) : UserApi {

    /**
     * Posts a photo request to /users/photos with the encoded proto as the body and returns the
     * decoded SavePhotoResponseProto.
     */
    override suspend fun savePhoto(proto: so.nymph.core.data.protobuf.user.SavePhotoRequestProto): so.nymph.core.data.protobuf.user.SavePhotoResponseProto {
        val url = AppConfig.url("/users/photos")
        val builder = HttpRequestBuilder().also { it.url(url) }
        // The protobuf content type tells the server how to read the raw byte body set below; it
        // is set only on methods that send a body.
        builder.contentType(ContentType.Application.ProtoBuf)
        // The readable form of the request is built before encoding, so the log shows the message
        // fields rather than bytes.
        val requestBody = proto.toString()
        // Kermit severities rise from Verbose through Debug, Info, Warn, Error and Assert. With
        // minSeverity at Verbose or Debug the line is logged, and at Info or above it is skipped.
        // The cast requires the logger's config to be a DefaultLogConfig.
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request-Body", requestBody, null)
        }
        // Encodes with the request class's own serializer, so the bytes follow that message's
        // field numbering.
        val body = ProtoBuf.encodeToByteArray(so.nymph.core.data.protobuf.user.SavePhotoRequestProto::class.serializer(), proto)
        builder.setBody(body)
        builder.method = HttpMethod.Post
        // execute() without a block returns the response after its body has been read, so the
        // bytes stay available after the call returns.
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        // Passing ByteArray type info makes Ktor hand over the body undecoded, because the
        // protobuf decoding happens below rather than in the client.
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        // Decoding uses the response class's serializer whatever the HTTP status is. An empty body
        // decodes only if every field in that message has a default value; otherwise the decoder
        // throws and nothing below runs.
        val deserialized = ProtoBuf.decodeFromByteArray(so.nymph.core.data.protobuf.user.SavePhotoResponseProto::class.serializer(), bytes)
        // Produces text such as "<full url>/users/photos: 200 OK", because Ktor prints a status as
        // its code followed by its description. This line is logged only after decoding has
        // succeeded.
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return deserialized
    }

    /**
     * Sends a GET to /users/self with no body or content type and returns the decoded
     * GetSelfResponseProto.
     */
    override suspend fun getSelf(): so.nymph.core.data.protobuf.user.GetSelfResponseProto {
        val url = AppConfig.url("/users/self")
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.method = HttpMethod.Get
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        val deserialized = ProtoBuf.decodeFromByteArray(so.nymph.core.data.protobuf.user.GetSelfResponseProto::class.serializer(), bytes)
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return deserialized
    }

    /**
     * Sends a PUT to /users/beta with no request proto and no body; the response is decoded as
     * SetBetaTesterResponseProto.
     */
    override suspend fun setBetaTester(): so.nymph.core.data.protobuf.user.SetBetaTesterResponseProto {
        val url = AppConfig.url("/users/beta")
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.method = HttpMethod.Put
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        val deserialized = ProtoBuf.decodeFromByteArray(so.nymph.core.data.protobuf.user.SetBetaTesterResponseProto::class.serializer(), bytes)
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return deserialized
    }

    /**
     * Posts an encoded UpdateLocationRequestProto to /users/location, following the same encode,
     * execute and decode order as savePhoto.
     */
    override suspend fun updateLocation(proto: UpdateLocationRequestProto): UpdateLocationResponseProto {
        val url = AppConfig.url("/users/location")
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.contentType(ContentType.Application.ProtoBuf)
        val requestBody = proto.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request-Body", requestBody, null)
        }
        val body = ProtoBuf.encodeToByteArray(UpdateLocationRequestProto::class.serializer(), proto)
        builder.setBody(body)
        builder.method = HttpMethod.Post
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        val deserialized = ProtoBuf.decodeFromByteArray(UpdateLocationResponseProto::class.serializer(), bytes)
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return deserialized
    }

    override suspend fun getUserById(proto: GetUserByIdRequestProto): GetUserByIdResponseProto {
        // The id is placed straight into the path: an id of 42 gives "/users/42". Only the id is
        // taken from the proto, and no body is sent.
        val url = AppConfig.url("/users/${proto.id}")
        val builder = HttpRequestBuilder().also { it.url(url) }
        // GET carries no body, so no content type is set for this request.
        builder.method = HttpMethod.Get
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        val deserialized = ProtoBuf.decodeFromByteArray(so.nymph.core.data.protobuf.user.GetUserByIdResponseProto::class.serializer(), bytes)
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return deserialized
    }

    /**
     * Sends the encoded PauseRequestProto to /users/pause as the only PATCH request in this
     * client.
     */
    override suspend fun pause(proto: PauseRequestProto): PauseResponseProto {
        val url = AppConfig.url("/users/pause")
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.contentType(ContentType.Application.ProtoBuf)
        val requestBody = proto.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request-Body", requestBody, null)
        }
        val body = ProtoBuf.encodeToByteArray(PauseRequestProto::class.serializer(), proto)
        builder.setBody(body)
        // The method is set after the body, which has no effect on the outcome because the request
        // is only built when the statement executes.
        builder.method = HttpMethod.Patch
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        val deserialized = ProtoBuf.decodeFromByteArray(PauseResponseProto::class.serializer(), bytes)
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return deserialized
    }

    /**
     * Sends the encoded SaveBirthDateRequestProto to /users/birth-date with PUT and returns the
     * decoded SaveBirthDateResponseProto.
     */
    override suspend fun saveBirthDate(proto: SaveBirthDateRequestProto): SaveBirthDateResponseProto {
        val url = AppConfig.url("/users/birth-date")
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.contentType(ContentType.Application.ProtoBuf)
        val requestBody = proto.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request-Body", requestBody, null)
        }
        val body = ProtoBuf.encodeToByteArray(SaveBirthDateRequestProto::class.serializer(), proto)
        builder.setBody(body)
        builder.method = HttpMethod.Put
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        val deserialized = ProtoBuf.decodeFromByteArray(SaveBirthDateResponseProto::class.serializer(), bytes)
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return deserialized
    }

    /**
     * Posts the encoded SaveUserRequestProto to the bare /users path. Apart from the path and the
     * types, it matches savePhoto and updateLocation.
     */
    override suspend fun saveUser(proto: SaveUserRequestProto): SaveUserResponseProto {
        val url = AppConfig.url("/users")
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.contentType(ContentType.Application.ProtoBuf)
        val requestBody = proto.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request-Body", requestBody, null)
        }
        val body = ProtoBuf.encodeToByteArray(SaveUserRequestProto::class.serializer(), proto)
        builder.setBody(body)
        builder.method = HttpMethod.Post
        val request = HttpStatement(builder, httpClient)
        val call = request.execute()
        val byteArrayType = typeOf<ByteArray>()
        val bytes = call.call.body(TypeInfo(ByteArray::class, byteArrayType)) as ByteArray
        // As in every other method, a body that does not match SaveUserResponseProto makes the
        // decoder throw before anything is logged.
        val deserialized = ProtoBuf.decodeFromByteArray(SaveUserResponseProto::class.serializer(), bytes)
        val requestLine = "${call.request.url}: ${call.status}"
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        val responseBody = deserialized.toString()
        if ((DefaultLogger.instance.config as DefaultLogConfig).minSeverity <= Severity.Debug) {
            DefaultLogger.instance.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        // The decoded object is returned as-is; any error status has to be read from its fields,
        // because the HTTP status is only logged.
        return deserialized
    }
}
