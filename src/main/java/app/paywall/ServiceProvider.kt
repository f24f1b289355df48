/*
 * Supplies a DeepLinkProvider from a Koin scope on demand as a zero-argument function, passing no
 * qualifier and no parameters.
 */
package app.paywall

import app.deeplink.DeepLinkProvider
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

// Both kinds resolve the deep link provider from the scope.
class ServiceProvider(
  val scope: Scope,
  val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    return when (kind) {
      // Koin throws when the scope has no matching definition.
      0 -> scope.get(
        DeepLinkProvider::class,
        null,
        null,
      )

      else -> scope.get(
        DeepLinkProvider::class,
        null,
        null,
      )
    }
  }
}
