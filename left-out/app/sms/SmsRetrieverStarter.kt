/*
 * Starts the Play services SMS Retriever for the given context and attaches success and failure
 * listeners to the returned task. It returns right away and does not wait for the task to finish.
 */
package app.sms

import android.content.Context
import app.config.ModuleConfigurator
import app.handlers.MultiTaskHandler
import app.paywall.LikesActionBase
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsRetrieverStarter(
    private val context: Context
) {

    suspend operator fun invoke() {
        val client = SmsRetriever.getClient(context)
        val task = client.startSmsRetriever()

        task.addOnSuccessListener(
            MultiTaskHandler(ModuleConfigurator.logSuccess, 2)
        )
        task.addOnFailureListener(
            LikesActionBase(2)
        )
    }
}
