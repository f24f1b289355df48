/*
 * Formats and prints log messages to logcat, gated by a shared minimum level. Every public helper
 * resolves a LogLevel and a tag, then ends in printLog. Some helpers check isLoggable before
 * formatting so filtered calls skip String.format; printLog checks the level again. printLog
 * prefixes the caller's time, class, method and line found from the current stack, then splits
 * long text into numbered chunks.
 */
package sendbird.log

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

internal object SendbirdLog {
    // Class names skipped when looking for the calling stack frame.
    val loggerClassNames: Set<String> = setOf(
        SendbirdLog::class.java.name,
    )
    /**
     * Minimum level printed; isLoggable compares each level's order against this one's.
     */
    var logLevel = LogLevel.WARN

    val logHandlers = mutableListOf<LogHandler>().apply {
        add(LogcatHandler())
    }

    /**
     * Produces a prefix such as "[12:03:04.567 Foo:bar():42]" from a time, simple class name,
     * method and line.
     */
    private fun formatStackInfo(methodName: String, className: String, lineNumber: Int) = buildString {
        append('[')
        // SimpleDateFormat is not thread-safe, so each format call locks on sdf.
        append(synchronized(sdf) { sdf.format(System.currentTimeMillis()) })
        append(' ')
        append(className)
        append(':')
        append(methodName)
        append("():")
        append(lineNumber)
        append(']')
    }

    /**
     * Prints [msg] prefixed with the caller's stack info to logcat, split into chunks of
     * at most 2000 characters.
     */
    fun printLog(level: LogLevel, tag: String, msg: String?) {
        if (!isLoggable(level)) return

        // The whole print, including the stack walk, runs once per entry in logHandlers.
        logHandlers.forEach { logger ->
            val stackInfo = buildString {
                val stackTraces = Thread.currentThread().stackTrace
                val loggerClassName = SendbirdLog::class.java.name
                var isLoggerStack = false

                // Frames above the first SendbirdLog frame, such as Thread.getStackTrace, are
                // skipped. After that, the caller is the first frame whose class neither starts
                // with SendbirdLog's name nor is in loggerClassNames. The prefix check also
                // excludes nested classes like SendbirdLog$Inner.
                val stackFrame = stackTraces
                    .firstOrNull {
                        if (it.className == loggerClassName) {
                            isLoggerStack = true
                        }
                        isLoggerStack && !it.className.startsWith(loggerClassName) && it.className !in loggerClassNames
                    }

                // When no caller frame is found, stackInfo stays empty and the message starts with
                // a space.
                stackFrame?.let {
                    val classNames = it.className.split(".").toTypedArray()
                    // Keeps only the simple class name after the last dot.
                    append(formatStackInfo(it.methodName, classNames[classNames.size - 1], it.lineNumber))
                }
            }

            val message = "$stackInfo ${msg.orEmpty()}"
            val messageSize = message.length
            var start = 0
            var count = 0

            // A 4500-character message prints slices 0–2000, 2000–4000 and 4000–4500, with the
            // last two prefixed "Cont(1) " and "Cont(2) ". The message is never empty because it
            // always contains the separating space.
            while (start < messageSize) {
                val chunkSize = min(messageSize - start, 2000)
                val built = buildString {
                    if (count > 0) {
                        append(
                            String.format(
                                Locale.US,
                                "Cont(%d) ",
                                count
                            )
                        )
                    }
                    val end = chunkSize + start
                    append(
                        message.substring(
                            start,
                            end
                        )
                    )
                    // Advancing start here is what moves the loop forward.
                    start = end
                }
                when (level) {
                    LogLevel.VERBOSE -> Log.v(tag, built)
                    // DEV and INTERNAL have no logcat priority of their own and print at debug.
                    LogLevel.DEBUG, LogLevel.DEV, LogLevel.INTERNAL -> Log.d(tag, built)
                    LogLevel.INFO -> Log.i(tag, built)
                    LogLevel.WARN -> Log.w(tag, built)
                    LogLevel.ERROR -> Log.e(tag, built)
                    else -> throw IllegalArgumentException(
                        "unexpected level %s in print.".format(level)
                    )
                }
                count++
            }
        }
    }

    /**
     * Shared time-of-day formatter, used only inside the synchronized block in formatStackInfo.
     */
    private val sdf = SimpleDateFormat(
        "HH:mm:ss.SSS",
        Locale.US
    )

    /**
     * A level passes when its order is not below that of logLevel.
     */
    fun isLoggable(level: LogLevel) = level.order >= logLevel.order

    fun stackTraceString(tr: Throwable?): String {
        val stackTraceString = if (tr == null) {
            ""
        } else {
            // Returns the full trace text, including causes, as android.util.Log renders it.
            Log.getStackTraceString(tr)
        }

        return stackTraceString
    }

    /**
     * Logs the stack trace of [e] at `DEV` level under the given category.
     */
    fun logThrowable(tag: LogCategory, e: Throwable?) {
        val stackTraceString = stackTraceString(e)
        log(tag.tag(), stackTraceString)
    }

    fun logWithTag(tag: LogCategory, format: String, vararg args: Any?) = log(tag.tag(), format, *args)

    /**
     * Logs at `DEV` level with the given logcat tag; [format] is formatted only when [args] are given.
     */
    fun log(tag: String, format: String, vararg args: Any?) {
        val level = LogLevel.DEV
        if (isLoggable(level)) {
            // Without args, the format string is printed as is, so a literal % needs no escaping.
            val message = if (args.isNotEmpty()) format.format(*args) else format
            printLog(level, tag, message)
        }
    }

    fun logDebugMessage(tag: LogCategory, message: String?) = printLog(LogLevel.DEBUG, tag.tag(), message)

    val defaultTag = LogCategory.DEFAULT

    fun logInfo(tag: LogCategory, message: String?) = printLog(LogLevel.INFO, tag.tag(), message)

    fun logInfoFormat(message: String?, vararg args: Any?) {
        val level = LogLevel.INFO
        if (isLoggable(level)) {
            // A null message stays null, and printLog prints it as empty text.
            val formatted = if (args.isNotEmpty()) message?.format(*args) else message
            printLog(level, defaultTag.tag(), formatted)
        }
    }

    /**
     * Prints the message whose level has the lowest order among the levels that are loggable.
     */
    fun logMostVerbose(tag: LogCategory, vararg logs: Pair<LogLevel, String>) {
        // Picks the loggable pair with the smallest order, and the earliest pair on ties; when no
        // pair passes, nothing is printed.
        val log = logs.filter { isLoggable(it.first) }.minByOrNull { it.first.order }
        if (log != null) {
            printLog(log.first, tag.tag(), log.second)
        }
    }

    fun logWarning(message: String?) = printLog(LogLevel.WARN, defaultTag.tag(), message)

    fun logError(message: String?) = printLog(LogLevel.ERROR, defaultTag.tag(), message)

    fun logVerbose(format: String, vararg args: Any?) {
        val level = LogLevel.VERBOSE
        if (isLoggable(level)) {
            val message = if (args.isNotEmpty()) format.format(*args) else format
            printLog(level, defaultTag.tag(), message)
        }
    }

    /**
     * dev goes through logWithTag and log(String, ...), so it prints at DEV under DEFAULT's tag.
     */
    fun dev(format: String, vararg args: Any?) = logWithTag(defaultTag, format, *args)

    fun devThrowable(e: Throwable?) = logThrowable(defaultTag, e)

    fun debugException(e: Exception?) = printLog(LogLevel.DEBUG, defaultTag.tag(), stackTraceString(e))

    fun debug(message: String?) = logDebugMessage(defaultTag, message)

    fun warnException(e: Exception?) = printLog(LogLevel.WARN, defaultTag.tag(), stackTraceString(e))

    fun logCacheFallback(vararg args: Any?) {
        val level = LogLevel.WARN
        if (isLoggable(level)) {
            // The first arg fills the single %s and any further args are ignored, so callers must
            // pass at least one.
            val message = String.format("++ Changing to useLocalCache=false mode from exception:\n%s", *args)
            printLog(level, defaultTag.tag(), message)
        }
    }

    /**
     * Unlike log(String, ...), this does no formatting and leaves the level check to printLog.
     */
    fun log(tag: LogCategory, message: String?) = printLog(LogLevel.DEV, tag.tag(), message)

    fun logWithLogTag(tag: LogCategory, message: String?) = log(tag, message)

    fun d(tag: LogCategory, message: String?) = printLog(LogLevel.DEBUG, tag.tag(), message)

    fun info(message: String?) = printLog(LogLevel.INFO, defaultTag.tag(), message)

    fun warning(message: String?) = logWarning(message)

    fun debugFormat(format: String, vararg args: Any?) {
        if (isLoggable(LogLevel.DEBUG)) {
            printLog(LogLevel.DEBUG, defaultTag.tag(), if (args.isNotEmpty()) format.format(*args) else format)
        }
    }
}

/** Logs [message] at VERBOSE level under the default tag. */
internal fun logv(message: String) = SendbirdLog.logVerbose(message)
