/*
 * Requests a phone verification code after clearing stored auth state. It unpacks the request,
 * removes both tokens and sets their expiry times to zero in the repository's session preferences,
 * and strips the auth handlers from the HTTP client's Auth plugin. Only then does it send the full
 * number together with the channel, retry flag, country code and captcha token.
 */
package app.onboarding

import app.account.ErrorEffectBase
import app.account.UserRepositoryImpl
import app.common.removeAuthHandlers
import app.events.EventDispatcherBase
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.pluginOrNull
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.auth.PhoneRequestProto

class RequestPhoneOtpUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: ErrorEffectBase
) : EventDispatcherBase<PhoneOtpRequest, Unit>(dispatcher) {
    override suspend fun process(data: PhoneOtpRequest) = requestOtp(data)

    private suspend fun requestOtp(data: PhoneOtpRequest) {
        val phoneNumber = data.phoneNumber
        val hCaptchaToken = data.hCaptchaToken
        val otpType = data.otpType
        val isRetry = data.isRetry
        // This throws if registerRepository is not a UserRepositoryImpl.
        val repository = registerRepository as UserRepositoryImpl

        // Drop any stored session before asking for a new code.
        val sessionStore = repository.sessionStore
        sessionStore.preferences.remove("auth_token")
        // putLong here takes the value before the key, so 0L is written under the expiry key.
        sessionStore.preferences.putLong(0L, "auth_token_expire_time")
        sessionStore.preferences.remove("refresh_token")
        sessionStore.preferences.putLong(0L, "refresh_token_expire_time")
        // pluginOrNull returns null when Auth is not installed, and the safe call then skips
        // handler removal.
        repository.httpClient.pluginOrNull(Auth)?.removeAuthHandlers()

        val proto = PhoneRequestProto(phoneNumber.fullPhoneNumber)
        // The country goes out as countryCode and the captcha token with it.
        repository.authApi.requestVerificationCode(proto, phoneNumber.countryCode, otpType, isRetry, hCaptchaToken)
    }
}
