package app.settings

/** App-wide state the screens listen to (force update progress, deep links); SettingsStateHolder holds it. */
interface AppStateDelegate
