package app.navigation

import cafe.adriel.voyager.core.screen.Screen

/** A screen the app navigates to (a Voyager screen keyed by its class). */
interface ScreenDestination : Screen
