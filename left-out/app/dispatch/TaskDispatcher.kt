/*
 * Runs one of many zero-argument actions chosen by an integer kind against an untyped target, so a
 * single function object can stand in for many small callbacks. The kind decides how the target is
 * cast and what happens: closing a dependency scope, emitting a fixed event into a view model,
 * resuming a waiting continuation, closing a resource, or building a service object such as a
 * location client, connectivity manager, database or HTTP client. Event-style kinds return Unit,
 * and factory kinds return the object they create. Kinds 27 and 28 go through the shared stateFlow
 * helper.
 */
package app.dispatch

import app.account.LikesRepositoryImpl
import app.account.UserRepositoryImpl
import app.analytics.pixel.FacebookPurchaseTracker
import app.chat.ChatTabViewModel
import app.chat.ContinuationEvent
import app.database.queries.ContextHolder
import app.norvenex.DatingIntentionViewModel
import app.norvenex.LocationEvent
import app.norvenex.LocationEventSink
import app.norvenex.LocationEventStop
import app.dating.likes.DatingIntentionsLikeFilterViewModel
import app.dating.likes.DesiresViewModel
import app.dating.likes.DismissAction
import app.dating.likes.LikesFiltersViewModel
import app.dating.likes.PendingAction
import app.dating.likes.RefreshAction
import app.dating.likes.RelationshipStylesLikeFilterViewModel
import app.dating.likes.RestoreAction
import app.dating.likes.SexualitiesLikeFilterViewModel
import app.dating.likes.ShowAction
import app.db.SchemaCallback
import app.db.SqlDriver
import app.deals.CacheCoordinator
import app.deals.DealBreakReset
import app.deals.DealEventNone
import app.deals.DealsIdle
import app.deals.DealsLoadingAction
import app.deals.DealsRefreshed
import app.deals.DatingIntentionsViewModel
import app.deals.RelationshipStylesViewModel
import app.deals.SearchDesiresViewModel
import app.deals.SexualityViewModel as DealsSexualityViewModel
import app.location.LastLocationProvider
import app.profile.DialogAction
import app.profile.InstanceKind
import app.profile.NotificationSettingsViewModel
import app.profile.ProfileTabSelected
import app.profile.SearchProfileViewModel
import app.profile.SexualityViewModel
import app.share.ShareAction
import app.share.ShareViewModel
import app.time.TimeUtils
import app.ui.compose.ComposeHolder
import app.ui.layout.ActionHolder
import app.ui.layout.ActionResult
import app.network.AuthRepository
import app.network.HttpClientConfigurer
import network2.ConnectivityMonitor
import definition.DefinitionContext
import http.client.HttpClients
import callbacks.CallbackHolder
import onboarding.RegisterViewModel
import onboarding.SpecialStepImpl
import closing.Closeable2
import closing.CloseableSource
import support.Unreachable
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.MutableStateFlow
import android.net.ConnectivityManager
import com.google.android.gms.location.LocationServices
import framework.SqliteOpenHelperFactory
import migrations.Migration
import sqlite.OpenHelperConfiguration
import storage.AppDatabase

/**
 * The target and kind must be paired correctly when the dispatcher is built, because each branch
 * casts the target unchecked and a mismatched target throws ClassCastException only when the
 * dispatcher is invoked.
 */
class TaskDispatcher(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Only kind 27 reads from a LikesRepositoryImpl; every other kind, 28 included, treats the
     * target as a UserRepositoryImpl, so calling this with an unrelated kind casts the target as a
     * user repository.
     */
    fun stateFlow(): MutableStateFlow<*> {
        when (kind) {
            27 -> {
                val repo = target as LikesRepositoryImpl
                // Returns the current value held by the repository's flow, cast to
                // MutableStateFlow; if that value is not a MutableStateFlow the cast throws.
                return repo.unfilteredCountFlow.value as MutableStateFlow<*>
            }
            else -> {
                val repo = target as UserRepositoryImpl
                return repo.userDataStore.userFlow.value as MutableStateFlow<*>
            }
        }
    }

    /**
     * For example, TaskDispatcher(scope, 0).invoke() tears down the scope and returns Unit, while
     * TaskDispatcher(holder, 26).invoke() returns a new AppDatabase.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Closes the scope and removes it from its registry
                val scope = target as BroadcastInternalScope
                // The id is captured before teardown because it is both logged and used as the key
                // for removal from the scope definition registry.
                val id = scope.id

                scope.container.logger.debug("|- (-) Scope - id:'$id'")
                val children = scope.children
                val childIterator = children.iterator()
                if (childIterator.hasNext()) {
                    Unreachable.reached(childIterator.next())
                    throw NullPointerException()
                }
                // The scope is detached from its children and parent and flagged closed before its
                // definition entry is dropped by id.
                children.clear()
                scope.parent = null
                scope.isClosed = true

                val registry = scope.container.scopeRegistry
                val instances = registry.container.instanceRegistry.instances.values
                val matching = ArrayList<Any?>()
                // no instance is collected for this scope
                for (instance in instances) {
                }
                val matchingIterator = matching.iterator()
                if (matchingIterator.hasNext()) {
                    Unreachable.reached(matchingIterator.next())
                    throw NullPointerException()
                }
                registry.scopeDefinitionRegistry.remove(id)
                return Unit
            }
            // The cast is nullable, so a null target is accepted and appears as "null" inside the
            // returned text.
            1 -> run { return "| >> parameters ${target as DefinitionContext?} " }
            // Creates a fused location client from the provider's context on each call rather than
            // caching one.
            2 -> return LocationServices.getFusedLocationProviderClient((target as LastLocationProvider).context)
            // Looks up the system connectivity service by its string name and casts it to
            // ConnectivityManager.
            3 -> return (target as ConnectivityMonitor).context.getSystemService("connectivity") as ConnectivityManager
            4 -> {
                val provider = target as ActionHolder
                // When the holder has no current entry, nothing is resumed and the call returns
                // Unit.
                val d = provider.current() ?: return Unit
                val cont = d.continuation
                // Resuming a continuation that is no longer active, for example one already
                // cancelled, is skipped, because resuming it again could throw.
                if (!cont.isActive) return Unit
                cont.resume(ActionResult.ActionPerformed)
                return Unit
            }
            5 -> return (target as FacebookPurchaseTracker).context.let { ComposeHolder(it) }
            // Kinds 6 to 20 and 22 to 24 share one pattern: they cast the target to a specific
            // view model or sink, emit one fixed event object, and return Unit.
            6 -> {
                (target as ChatTabViewModel).emit(ContinuationEvent)
                return Unit
            }
            7 -> {
                (target as DatingIntentionViewModel).emit(LocationEvent)
                return Unit
            }
            8 -> {
                (target as NotificationSettingsViewModel).emit(ProfileTabSelected)
                return Unit
            }
            9 -> {
                (target as DatingIntentionsViewModel).emit(DealsIdle)
                return Unit
            }
            10 -> {
                (target as SearchDesiresViewModel).emit(DealsLoadingAction)
                return Unit
            }
            11 -> {
                (target as RelationshipStylesViewModel).emit(DealEventNone)
                return Unit
            }
            12 -> {
                (target as CacheCoordinator).emit(DealsRefreshed)
                return Unit
            }
            13 -> {
                (target as DealsSexualityViewModel).emit(DealBreakReset)
                return Unit
            }
            14 -> {
                (target as SearchProfileViewModel).emit(DialogAction)
                return Unit
            }
            15 -> {
                (target as DatingIntentionsLikeFilterViewModel).emit(RefreshAction)
                return Unit
            }
            16 -> {
                (target as DesiresViewModel).emit(RestoreAction)
                return Unit
            }
            17 -> {
                (target as RelationshipStylesLikeFilterViewModel).emit(PendingAction)
                return Unit
            }
            18 -> {
                (target as LikesFiltersViewModel).emit(DismissAction)
                return Unit
            }
            19 -> {
                (target as SexualitiesLikeFilterViewModel).emit(ShowAction)
                return Unit
            }
            20 -> {
                (target as ShareViewModel).emit(ShareAction)
                return Unit
            }
            21 -> {
                (target as CallbackHolder).callback()
                return Unit
            }
            22 -> {
                (target as LocationEventSink).emit(LocationEventStop)
                return Unit
            }
            23 -> {
                (target as SexualityViewModel).emit(InstanceKind)
                return Unit
            }
            24 -> {
                (target as RegisterViewModel).emit(SpecialStepImpl)
                return Unit
            }
            25 -> {
                target as CloseableSource
                (target as Closeable2).close()
                return Unit
            }
            26 -> {
                // Builds the app database: it uses an open-helper factory, a schema callback with
                // no migrations, and a configuration that names the database file
                // "app_database.db".
                val holder = target as ContextHolder
                val schema = TimeUtils.SCHEMA
                val factory = SqliteOpenHelperFactory()
                // An empty migration array is passed, so the callback receives zero migrations.
                val adapter = SchemaCallback(arrayOfNulls<Migration>(0))
                val ownerContext = holder.context
                val helper = factory.create(
                    OpenHelperConfiguration(
                        ownerContext,
                        "app_database.db",
                        adapter,
                        false,
                        false
                    )
                )
                val driver = SqlDriver(helper, null, 10 + 10, null)
                // Each invocation of kind 26 creates a new helper, driver and AppDatabase, so
                // callers that need a single shared instance must keep the result themselves.
                return AppDatabase(driver)
            }
            // Kind 27 takes the likes-repository branch of stateFlow and returns the
            // unfiltered-count state flow.
            27 -> return stateFlow()
            // Kind 28 falls into the else branch of stateFlow and returns the user flow. Any kind
            // outside 0 to 28 reaches the final else, which casts the target to AuthRepository and
            // builds an HTTP client configured with it and the value 1.
            28 -> return stateFlow()
            else -> return HttpClients.create(HttpClientConfigurer(target as AuthRepository, 1))
        }
    }
}
