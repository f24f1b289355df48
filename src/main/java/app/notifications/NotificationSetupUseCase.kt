package app.notifications

import app.onboarding.SaveNotificationPermissionUseCase
import app.onboarding.SaveNotificationTokenUseCase

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory2 entry 17): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class NotificationSetupUseCase(
    private val saveNotificationPermissionUseCase: SaveNotificationPermissionUseCase,
    private val saveNotificationTokenUseCase: SaveNotificationTokenUseCase,
)
