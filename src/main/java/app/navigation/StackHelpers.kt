package app.navigation

import cafe.adriel.voyager.navigator.Navigator

/** The classes of the screens on [navigator]'s stack, bottom first. */
fun stackClasses(navigator: Navigator): List<Class<*>> = navigator.items.map { it.javaClass }

fun containsClass(screenClass: Class<*>, classes: List<Class<*>>): Boolean = classes.any { it == screenClass }

/** The simple class name of the screen on top, for logs. */
fun currentScreenName(navigator: Navigator): String = navigator.lastItem.javaClass.simpleName
