// The rest of sdk.SdkComponentFactory (src/main/java/sdk/SdkComponentFactory.kt): the providers of
// the chat main's web socket client, request queue, API client and database. Their defaults come
// from the R8-merged ComposeHelpers (left-out), and SendbirdChatMain's constructor took them as
// its last four arguments; in the build SendbirdChatMain builds the four itself.
package sdk

import app.compose.util.ComposeHelpers
import app.handlers.MultiTaskHandler
import queue.RequestQueueProvider

internal class SdkComponentFactory {
    val webSocketClientProvider: RequestQueueProvider = ComposeHelpers.defaultWebSocketClientProvider
    val requestQueueProvider: RequestQueueProvider = ComposeHelpers.defaultRequestQueueProvider
    val apiClientProvider: MultiTaskHandler = ComposeHelpers.defaultApiClientProvider
    val dbProvider: MultiTaskHandler = ComposeHelpers.defaultDbProvider

    /**
     * Two factories are equal when all four providers are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkComponentFactory) return false
        return webSocketClientProvider == other.webSocketClientProvider &&
            requestQueueProvider == other.requestQueueProvider &&
            apiClientProvider == other.apiClientProvider &&
            dbProvider == other.dbProvider
    }

    // dbProvider is compared in equals but is not part of the hash.
    override fun hashCode(): Int {
        // Leaving dbProvider out still keeps the equals/hashCode contract, since equal factories
        // agree on the three hashed providers.
        var result = webSocketClientProvider.hashCode()
        result = 31 * result + requestQueueProvider.hashCode()
        result = 31 * result + apiClientProvider.hashCode()
        return result
    }
}
