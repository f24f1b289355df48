/*
 * Declares suspend calls for phone sign-in, each exchanging protobuf messages, except that
 * requesting a code returns nothing.
 */
package api

import app.dating.VerificationChannel
import so.nymph.core.data.protobuf.auth.LogoutResponseProto
import so.nymph.core.data.protobuf.auth.PhoneRequestProto
import so.nymph.core.data.protobuf.auth.VerifyRequestProto
import so.nymph.core.data.protobuf.auth.VerifyResponseProto

/** Sign-in calls of the backend: request a code, verify it, log out. */
interface AuthService {
    suspend fun verify(proto: VerifyRequestProto): VerifyResponseProto

    /**
     * The country code, channel and resend flag are passed beside the proto, not inside it.
     */
    suspend fun requestVerificationCode(
        proto: PhoneRequestProto,
        phoneCountryCode: String,
        channel: VerificationChannel,
        resend: Boolean,
        captchaToken: String = "",
    )

    suspend fun logout(): LogoutResponseProto
}
