/*
 * Throwable with a numeric code that records a stack trace only for codes outside 0 to 2.
 */
package errors

class CodedError(
    message: String,
    val errorCode: Int
) : Throwable(message) {

    init {
        // The base constructor runs the override while errorCode still reads 0, so this call
        // captures the real trace.
        fillInStackTrace()
    }

    constructor(message: String, errorCode: Int, variant: Int) : this(message, errorCode)

    override fun fillInStackTrace(): Throwable {
        return synchronized(this) {
            // Codes 0 to 2 skip capturing the stack trace
            return when ( errorCode) {
                0 -> this
                1 -> this
                2 -> this
                else -> super.fillInStackTrace()
            }
        }
    }
}
