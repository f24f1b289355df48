package app.config

import org.koin.core.module.Module

/**
 * Whether the module's singletons are created when Koin starts (`module(createdAtStart = true)`).
 * Koin keeps the flag internal to its own module, so its public getter is read by name.
 */
val Module.eager: Boolean get() = Module::class.java.getMethod("get_createdAtStart").invoke(this) as Boolean
