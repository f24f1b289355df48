package app.analytics

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory2 entry 1): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class AnalyticsTrackerImpl(private val analyticsTracker: AnalyticsTracker)
