/*
 * Handles effects according to kind. With kind 0, an error effect shows a toast and a go-back
 * effect passes its reported flag to the callback. With any other kind, it reads a phone number
 * from an activity result through the Google Identity sign-in client and hands that number to the
 * callback.
 */
package app.report

import android.content.Context
import androidx.activity.result.ActivityResult
import app.profile.GoBack
import app.reportuser.ShowError
import app.toast.ToastUtils
import co.touchlab.kermit.Logger
import com.google.android.gms.auth.api.identity.Identity

internal class EffectHandler(
    private val context: Context,
    private val onResult: (Any?) -> Unit,
    private val kind: Int,
): (Any) -> Unit {

    override fun invoke(effect: Any) {
        when (kind) {
            0 -> when (effect) {
                is ShowError -> {
                    ToastUtils.showError(context, effect.throwable)
                }
                is GoBack -> {
                    onResult(effect.wasReported)
                }
            }
            else -> {
                val result = effect as ActivityResult
                try {
                    val phoneNumber = Identity.getSignInClient(context)
                        .getPhoneNumberFromIntent(result.data)

                    onResult(phoneNumber)
                } catch (e: Exception) {
                    Logger.d(e) { "PhoneNumberIdentity" }
                }
            }
        }
    }
}
