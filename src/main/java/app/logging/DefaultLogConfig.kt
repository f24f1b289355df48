package app.logging

import co.touchlab.kermit.Severity

class DefaultLogConfig( logWriters: List<LogWriter>) : LogConfig {
    /**
     * Volatile so that values replaced on one thread are seen by logging threads.
     */
    @Volatile
    override var level: Severity = defaultLogLevel

    @Volatile
    override var logWriters = logWriters

}

/** The level a new [DefaultLogConfig] starts with: everything is written. */
val defaultLogLevel: Severity = Severity.Verbose
