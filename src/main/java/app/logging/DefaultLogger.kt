package app.logging

import co.touchlab.kermit.Severity

/**
 * Default logger object that writes messages through [AndroidLogWriter].
 *
 * A sample code example
 * ```
 * val defaultLogConfig = DefaultLogConfig(listOf(AndroidLogWriter()))
 * ...
 * DefaultLogger.log(Severity.Debug, "SampleAppContextTag", "my sample log message", null)
 * ```
 */
object DefaultLogger : Logger2(
    DefaultLogConfig(
        listOf(
            AndroidLogWriter()
        )
    )
) {
    /** The shared logger, as callers name it. */
    @JvmStatic
    val instance: DefaultLogger get() = this

    @JvmStatic
    val logger: DefaultLogger get() = this
}
