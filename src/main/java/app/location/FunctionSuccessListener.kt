package app.location

import com.google.android.gms.tasks.OnSuccessListener

/**
 * [OnSuccessListener] that hands the result to [function].
 *
 * Every [mode] forwards the result the same way.
 */
class FunctionSuccessListener<T>(
    val function: (T) -> Unit,
    val mode: Int,
) : OnSuccessListener<T> {
    /**
     * The result is forwarded unchanged, including null.
     */
    override fun onSuccess(result: T) {
        function(result)
    }
}
