// Stand-in for the exception classes of the Sendbird Chat SDK (com.sendbird.android.exception), which no
// registry serves: an exception carrying the SDK's numeric error code, and the subclasses the copy throws.
package com.sendbird.android.exception

/**
 * Exceptions that carry a numeric error code: each subclass fixes one code, the cause-only
 * constructor keeps the code of a wrapped SendbirdException (0 otherwise), and isNetworkError is
 * true for 800120, 800190 and 800200.
 */
open class SendbirdException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    @JvmField val code: Int = 0
) : Exception(message, cause) {
    constructor(message: String?, code: Int) : this(message, null, code)
    constructor(cause: Throwable?) : this(cause?.message, cause, (cause as? SendbirdException)?.code ?: 0)
    constructor(code: Int, cause: Throwable?) : this(cause?.message, cause, code)

    val isNetworkError: Boolean get() = code == 800120 || code == 800190 || code == 800200
    override fun toString(): String = "SendbirdException{code=$code, message=$message}"
}

class SendbirdInvalidArgumentsException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800110)

class SendbirdConnectionRequiredException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800101)

class SendbirdConnectionClosedException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800200)

class SendbirdConnectionCanceledException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800102)

class SendbirdNetworkException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800120)

class SendbirdAckTimeoutException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800180)

class SendbirdMalformedDataException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800130)

class SendbirdNotSupportedException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    SendbirdException(message, cause, 800111)
