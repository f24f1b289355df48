package app.locals

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.SessionCache

/** The session cache as a composition local. */
val LocalSessionCache = staticCompositionLocalOf { SessionCache }
