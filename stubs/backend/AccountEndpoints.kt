// Stand-in for the app's backend: sign-in (phone code by SMS or WhatsApp, verification, tokens and
// their renewal, logout) and the signed-in user's own profile. The code the real service would send goes to the
// stand-in's log (the SMS/WhatsApp service is not rebuilt). Also the birth date (kept as the age).
package backend

import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import so.nymph.core.data.protobuf.auth.LogoutResponseProto
import so.nymph.core.data.protobuf.auth.PhoneRequestProto
import so.nymph.core.data.protobuf.auth.RefreshTokenRequestProto
import so.nymph.core.data.protobuf.auth.RefreshTokenResponseProto
import so.nymph.core.data.protobuf.auth.TokensProto
import so.nymph.core.data.protobuf.auth.VerifyRequestProto
import so.nymph.core.data.protobuf.auth.VerifyResponseProto
import so.nymph.core.data.protobuf.notifications.RegisterDeviceTokenRequestProto
import so.nymph.core.data.protobuf.user.GetSelfResponseProto
import so.nymph.core.data.protobuf.user.SaveBirthDateRequestProto
import so.nymph.core.data.protobuf.user.SaveBirthDateResponseProto
import so.nymph.core.data.protobuf.user.SaveUserRequestProto
import so.nymph.core.data.protobuf.user.SaveUserResponseProto
import so.nymph.core.data.protobuf.user.UserProto

object AccountEndpoints : Endpoints {
    /** The pair as the app gets it, with the expiry times (epoch seconds) the stand-in keeps to. */
    private fun tokensProto(state: BackendState, authToken: String, refreshToken: String) = TokensProto(
        refresh_token = refreshToken,
        auth_token = authToken,
        refresh_token_expires_at = state.expiresAt.getValue(refreshToken) / 1000,
        auth_token_expires_at = state.expiresAt.getValue(authToken) / 1000,
    )

    private val random = SecureRandom()

    override fun install(backend: BackendStandIn) {
        val state = backend.state
        // Phone -> code waiting to be verified.
        val pendingCodes = ConcurrentHashMap<String, String>()

        backend.route("POST", "/v1/authenticate") { request ->
            val phone = request.decode(PhoneRequestProto.serializer()).phone
            if (!phone.matches(Regex("\\+?[0-9]{6,15}"))) throw HttpError(400, "invalid phone number")
            val channel = request.query["channel"] ?: "sms"
            if (channel != "sms" && channel != "whatsapp") throw HttpError(400, "unknown channel $channel")
            // hCaptcha's own check can't run here: the stand-in only requires that a token came with the request.
            if (request.query["captchaToken"].isNullOrBlank()) throw HttpError(400, "captcha token missing")
            val reset = request.query["reset"].toBoolean()
            val code = if (reset || !pendingCodes.containsKey(phone)) {
                (random.nextInt(900_000) + 100_000).toString().also { pendingCodes[phone] = it }
            } else {
                pendingCodes.getValue(phone)
            }
            backend.log += "CODE $phone $channel $code"
            println("backend stand-in: $channel code for $phone is $code")
            Response.empty()
        }

        backend.route("PUT", "/verify") { request ->
            val verify = request.decode(VerifyRequestProto.serializer())
            val expected = pendingCodes[verify.phone] ?: throw HttpError(404, "no code requested for this number")
            if (verify.code != expected) throw HttpError(401, "wrong code")
            pendingCodes.remove(verify.phone)
            val (userId, authToken) = state.signIn(verify.phone)
            val signedUp = state.profiles[userId]?.name?.isNotEmpty() == true
            Response.proto(
                VerifyResponseProto.serializer(),
                VerifyResponseProto(tokens = tokensProto(state, authToken, state.issueRefreshToken(authToken)), is_signed_up = signedUp.toString()),
            )
        }

        // The refresh token of a pair for a new pair; an unknown, used or expired one is refused.
        backend.route("PUT", "/refresh") { request ->
            val refreshToken = request.decode(RefreshTokenRequestProto.serializer()).refresh_token
            val (authToken, newRefreshToken) = state.refresh(refreshToken) ?: throw HttpError(401, "invalid or expired refresh token")
            Response.proto(RefreshTokenResponseProto.serializer(), RefreshTokenResponseProto(tokens = tokensProto(state, authToken, newRefreshToken)))
        }

        backend.route("DELETE", "/logout") { request ->
            request.userId()
            state.tokens.remove(request.token)
            Response.proto(LogoutResponseProto.serializer(), LogoutResponseProto(message = "logged out"))
        }

        backend.route("GET", "/users/self") { request ->
            val userId = request.userId()
            Response.proto(GetSelfResponseProto.serializer(), GetSelfResponseProto(user = state.billing.userWithMembership(state.profile(userId))))
        }

        // Push tokens of each user's devices (the push service itself is not rebuilt).
        val deviceTokens = ConcurrentHashMap<String, MutableSet<String>>()
        backend.route("POST", "/notifications/device-tokens") { request ->
            val userId = request.userId()
            val register = request.decode(RegisterDeviceTokenRequestProto.serializer())
            if (register.user_id != userId || register.device_token.isBlank()) throw HttpError(400, "invalid device token")
            val tokens = deviceTokens.getOrPut(userId) { ConcurrentHashMap.newKeySet() }
            if (register.notifications_approved) tokens += register.device_token else tokens -= register.device_token
            backend.log += "DEVICE_TOKEN $userId ${register.device_token} ${register.notifications_approved}"
            Response.empty()
        }

        // The birth date is kept as the age it gives today; under 18 is refused.
        backend.route("PUT", "/users/birth-date") { request ->
            val userId = request.userId()
            val date = request.decode(SaveBirthDateRequestProto.serializer()).birth_data
            val birth = try {
                java.time.LocalDate.of(date.year, date.month, date.day)
            } catch (e: java.time.DateTimeException) {
                throw HttpError(400, "invalid birth date")
            }
            val age = java.time.Period.between(birth, java.time.LocalDate.now()).years
            if (age < 18) throw HttpError(400, "users must be 18 or older")
            state.profiles[userId] = state.profile(userId).copy(age = age)
            Response.proto(SaveBirthDateResponseProto.serializer(), SaveBirthDateResponseProto(age = age))
        }

        backend.route("POST", "/users") { request ->
            val userId = request.userId()
            val save = request.decode(SaveUserRequestProto.serializer())
            val saved = state.profile(userId).copy(
                name = save.name,
                bio = save.bio,
                gender = save.gender,
                desires = save.desires,
                photos = save.photos,
                interests = save.interests,
                sexuality = save.sexuality,
                relationship_styles = save.relationship_styles,
                role_preferences = save.role_preferences,
                dating_intentions = save.dating_intentions,
            )
            state.profiles[userId] = saved
            Response.proto(SaveUserResponseProto.serializer(), SaveUserResponseProto(user = saved))
        }
    }
}
