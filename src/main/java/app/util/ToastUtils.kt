package app.util

import android.content.Context
import android.widget.Toast

/** Short toasts for a screen's messages and errors. */
object ToastUtils {
    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    /** The error's message, or its type where it has none. */
    fun showError(context: Context, error: Throwable) = showToast(context, error.message ?: error.toString())
}
