package app.logging

/**
 * Severity of a log entry, lowest first, so `config.minSeverity <= LogLevel2.Debug` reads as "debug
 * entries are written".
 */
enum class LogLevel2 { Verbose, Debug, Info, Warn, Error, Assert }

/** The level a new [DefaultLogConfig] starts with: everything is written. */
val defaultLogLevel: LogLevel2 = LogLevel2.Verbose
