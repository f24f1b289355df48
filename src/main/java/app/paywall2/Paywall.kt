package app.paywall2

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.billing.BillingService
import app.billing.PurchaseCallback as BillingPurchaseCallback
import app.palette.appColors
import app.prices.PriceRepository
import app.pricing.NymphPriceUpdaterModule
import app.purchases.RCCustomerInfo
import com.revenuecat.purchases.Package
import org.koin.compose.getKoin
import paywall.PurchaseCallbacks
import so.nymph.android.R

/**
 * A paywall: the packages of the [offerings] (RevenueCat offering ids such as "NymphX") with the
 * prices the app keeps in PriceRepository, loaded from the billing service when it opens. A
 * touched package is bought through the billing service; its answer goes to [onPurchased] (with
 * the offering the package came from) or is shown as the error. It stands where the tree opened
 * RevenueCat's paywall UI (purchases-ui, not served here).
 */
@Composable
internal fun Paywall(
    title: String,
    offerings: List<String>,
    onPurchased: (offering: String, customerInfo: RCCustomerInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    val koin = getKoin()
    val activity = LocalContext.current as? Activity
    val billing = remember { koin.get<BillingService>() }
    val prices = remember { koin.get<PriceRepository>().cache }
    var packages by remember { mutableStateOf<List<Pair<String, Package>>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(offerings) {
        billing.getOfferingsWith({ error = it.message }) { loaded ->
            koin.get<NymphPriceUpdaterModule>()(loaded)
            packages = offerings.flatMap { id -> loaded.getOffering(id)?.availablePackages.orEmpty().map { id to it } }
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                packages.forEach { (offering, pkg) ->
                    val price = prices.packagePrices[pkg.product.id]?.priceAndCurrency?.formatted ?: pkg.product.price.formatted
                    TextButton(modifier = Modifier.fillMaxWidth(), onClick = {
                        error = null
                        val callbacks = object : PurchaseCallbacks {
                            override fun handlePurchaseError(message: String) { error = message }
                            override fun handlePurchaseCompleted(customerInfo: RCCustomerInfo) = onPurchased(offering, customerInfo)
                        }
                        billing.purchaseWith(pkg, BillingPurchaseCallback(callbacks, 0), BillingPurchaseCallback(callbacks, 1), activity)
                    }) { Text("${pkg.product.title}: $price", color = appColors().primary) }
                }
                error?.let { Text(it, color = appColors().secondaryText) }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
