/*
 * Each call resolves one dependency again from the root scope of the owner's container, and a
 * fixed index chooses which type it resolves.
 */
package app.notifications

import app.notifications.sync.NotificationRepository
import app.notify.NotificationFactory
import app.onboarding.GetOnboardingFinishedUseCase
import app.onboarding.PrefetchAllUseCase
import app.settings.SettingsProvider
import app.store.StateStore
import app.strings.SharedStringsProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.internal.Lambda

/** Resolves one dependency through [owner]'s container; [index] picks the type. */
class DependencyProvider(val owner: SettingsProvider, val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Indexes 0 to 5 map to fixed types. Any other index, including a negative one, falls through
     * to PrefetchAllUseCase. Nothing is cached here, so every invoke repeats the container lookup.
     */
    override fun invoke(): Any? = when (index) {
        0 -> owner.container().registry.rootScope.resolve(null, NotificationFactory::class, null)
        1 -> owner.container().registry.rootScope.resolve(null, CoroutineDispatcher::class, null)
        2 -> owner.container().registry.rootScope.resolve(null, StateStore::class, null)
        3 -> owner.container().registry.rootScope.resolve(null, NotificationRepository::class, null)
        4 -> owner.container().registry.rootScope.resolve(null, SharedStringsProvider::class, null)
        5 -> owner.container().registry.rootScope.resolve(null, GetOnboardingFinishedUseCase::class, null)
        else -> owner.container().registry.rootScope.resolve(null, PrefetchAllUseCase::class, null)
    }
}
