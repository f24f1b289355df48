package app.tracking

import app.analytics.AnalyticsTracker

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory2 entry 6): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class EventTracker(private val analyticsTracker: AnalyticsTracker)
