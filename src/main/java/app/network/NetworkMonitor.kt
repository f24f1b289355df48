package app.network

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory2 entry 12): only the
 * constructor. Nothing in the tree calls a member of it, so it has no other.
 */
class NetworkMonitor
