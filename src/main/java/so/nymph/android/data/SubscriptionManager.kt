/*
 * Starts at most one Amplify GraphQL subscription to a named channel. Its start, messages and
 * failures go to SubscriptionCallback instances, which reach SyncManager through
 * realTimeAppSyncing.
 */
package so.nymph.android.data

import android.content.Context
import com.amplifyframework.api.aws.GsonVariablesSerializer
import com.amplifyframework.api.graphql.GraphQLOperation
import com.amplifyframework.api.graphql.SimpleGraphQLRequest
import com.amplifyframework.core.Action
import com.amplifyframework.core.Amplify
import sync.RealTimeAppSyncing
import sync.SubscriptionOwner

class SubscriptionManager(context: Context, val realTimeAppSyncing: RealTimeAppSyncing) :
    SubscriptionOwner {
    private var operation: GraphQLOperation<*>? = null

    override fun subscribe(apiKey: String, channel: String) {
        // Repeat calls are ignored while an operation is held. Only the completion action clears
        // it, which lets subscribe run again.
        if (operation != null) return
        val request = SimpleGraphQLRequest<RealTimeSubscription>(
            """
            subscription SubscribeToData {
              subscribe(name: "$channel") {
                name
                data
              }
            }
            """.trimIndent(),
            RealTimeSubscription::class.java,
            GsonVariablesSerializer()
        )
        // The numbers 0, 1 and 2 select the branch in SubscriptionCallback.accept.
        this.operation = Amplify.API.subscribe(
            request,
            SubscriptionCallback(this, 0), // OnSubscription
            SubscriptionCallback(this, 1), // onNext
            SubscriptionCallback(this, 2), // onFailure
            Action { operation = null }
        )
    }
}
