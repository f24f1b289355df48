package app.core.scope

/** What handles the link the app is launched on (app.tracking.AppLaunchHandler). */
interface AppLaunchListener
