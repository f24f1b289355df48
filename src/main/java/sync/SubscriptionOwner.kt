package sync

/** Holds the realtime subscription to one channel, made with the service's API key. */
interface SubscriptionOwner {
    fun subscribe(apiKey: String, channel: String)
}
