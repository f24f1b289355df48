package app.logging

class DefaultLogConfig( logWriters: List<LogWriter>) : LogConfig {
    /**
     * Volatile so that values replaced on one thread are seen by logging threads.
     */
    @Volatile
    override var level: LogLevel2 = defaultLogLevel

    @Volatile
    override var logWriters = logWriters

}
