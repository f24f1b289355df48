package app.tracking

/** Screen-entry analytics of the view models: which paywall opened, from where. */
interface NavigationTracker {
    fun trackPaywall(entryPoint: String)
}
