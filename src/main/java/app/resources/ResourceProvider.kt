package app.resources

import android.content.Context

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory2 entry 13): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class ResourceProvider(private val context: Context)
