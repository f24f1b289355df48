package app.lifecycle

import app.state.AppStateHolder

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory2 entry 7): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class AppStateObserver(private val appStateHolder: AppStateHolder)
