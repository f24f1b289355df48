package config

/**
 * The app's run-time settings, read by the start-up code and by every backend client.
 *
 * [baseUrl] is the one setting for the backend's address: each client builds its URLs as
 * `AppConfig.baseUrl + "/users/self"` and so on, instead of the placeholder hosts the clients were
 * written with. It is read from the system property `nymph.baseUrl` (the start command and the
 * tests set it to the backend stand-in on this machine) and may be set directly before the first
 * request.
 */
object AppConfig {

    /** Production build flag: FLAG_SECURE, no Kermit writers, AppsFlyer start. Off unless `nymph.production=true`. */
    @JvmStatic
    val isProduction: Boolean = System.getProperty("nymph.production").toBoolean()

    /** Backend base URL, without a trailing slash. */
    @JvmStatic
    @Volatile
    var baseUrl: String = (System.getProperty("nymph.baseUrl") ?: "https://api.service.example").trimEnd('/')
        set(value) {
            field = value.trimEnd('/')
        }

    /** Builds the URL of a backend path such as "/users/self". */
    @JvmStatic
    fun url(path: String): String = baseUrl + (if (path.startsWith("/")) path else "/$path")

    /** AppsFlyer dev key (production only). */
    @JvmStatic
    val appsFlyerDevKey: String = System.getProperty("nymph.appsFlyerDevKey") ?: ""

    /** Mixpanel project token. */
    @JvmStatic
    val mixpanelToken: String = System.getProperty("nymph.mixpanelToken") ?: "local"

    /** Datadog client token. */
    @JvmStatic
    val clientToken: String = System.getProperty("nymph.datadogClientToken") ?: "pub-local"

    /** The chat service's application id (the chat SDK copy's hosts are built from it). */
    @JvmStatic
    val chatAppId: String = System.getProperty("nymph.chatAppId") ?: "local"

    /** RevenueCat API key. */
    @JvmStatic
    val apiKey: String = System.getProperty("nymph.revenueCatApiKey") ?: "goog_local"
}
