/*
 * Serves as the paywall module's coroutine scope, whose context is a fresh Job on Dispatchers.IO
 * created on each access.
 */
package app.billing

import android.content.Context
import app.subscription.PaywallModule
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PaywallModuleImpl(
    context: Context
) : PaywallModule, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO
}
