/*
 * Loads the bundled Amplify JSON configuration and overwrites its Nymph-realtime API entry with
 * the endpoint, region and key passed in at runtime. It then configures Amplify with an API plugin
 * that authenticates with that same key.
 */
package so.nymph.android.data

import android.content.Context
import com.amplifyframework.api.aws.AWSApiPlugin
import com.amplifyframework.api.aws.ApiAuthProviders
import com.amplifyframework.api.aws.sigv4.ApiKeyAuthProvider
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.Resources
import config.Configurator
import so.nymph.android.R

class AmplifyConfigurator(private val context: Context) : Configurator {
    override fun configure(graphqlEndpoint: String, region: String, apiKey: String) {
        val amplifyConfig = Resources.readJsonResourceFromId(context, R.raw.amplifyconfiguration)
        // Each getJSONObject throws JSONException if its key is absent, so the raw resource must
        // contain the api/plugins/awsAPIPlugin/Nymph-realtime nesting.
        val realtimeConfig =
            amplifyConfig.getJSONObject("api")
                .getJSONObject("plugins")
                .getJSONObject("awsAPIPlugin")
                .getJSONObject("Nymph-realtime")
        // These edits change amplifyConfig in place, so they reach the configuration built from it
        // below.
        realtimeConfig.put("endpoint", graphqlEndpoint)
        realtimeConfig.put("region", region)
        realtimeConfig.put("apiKey", apiKey)

        val configuration = AmplifyConfiguration.builder(amplifyConfig).build()

        val apiPlugin = AWSApiPlugin.builder()
            .apiAuthProviders(
                ApiAuthProviders.builder()
                    .apiKeyAuthProvider(ApiKeyAuthProvider { apiKey })
                    .build()
            )
            .build()

        // The plugin is added before configure so that the edited configuration is applied to it.
        Amplify.addPlugin(apiPlugin)
        Amplify.configure(configuration, context)
    }
}
