package app.logging

abstract class Logger2(config: DefaultLogConfig) {


    val config: LogConfig = config

    fun log(
        severity: LogLevel2,
        tag: String,
        message: String,
        throwable: Throwable?)
    {

        // The constructor accepts only DefaultLogConfig, so this cast always succeeds.
        val c = config as DefaultLogConfig
        c.logWriters.forEach {
            it.write(severity,message,tag,throwable)
        }
    }
}
