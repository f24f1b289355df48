package app.core.scope

/** What handles the link the app is launched on (app.tracking2.AppLaunchHandler). */
interface AppLaunchListener
