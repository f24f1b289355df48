package app.logging

import co.touchlab.kermit.Severity

abstract class Logger2(config: DefaultLogConfig) {


    val config: LogConfig = config

    fun log(
        severity: Severity,
        tag: String,
        message: String,
        throwable: Throwable?)
    {

        config.logWriters.forEach {
            it.write(severity,message,tag,throwable)
        }
    }

    /** Writes [message] at debug level when the configured level lets debug entries through. */
    fun d(tag: String, message: String) {
        if (config.minSeverity <= Severity.Debug) {
            log(Severity.Debug, tag, message, null)
        }
    }
}
