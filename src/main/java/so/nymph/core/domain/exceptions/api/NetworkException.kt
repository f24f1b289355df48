package so.nymph.core.domain.exceptions.api

/**
 * Copies the wrapped error's message and keeps that error as cause.
 */
sealed class NetworkException(e:Throwable) : ApiException(e.message, e){
    /**
     * Thrown when device has no internet access
     */
    data class DeviceOfflineException(val error: Throwable) : NetworkException(error)

    data class NetworkApiException(val error: Throwable) : NetworkException(error)
}
