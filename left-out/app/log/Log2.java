/*
 * Wraps android.util.Log around one statically built LogConfig that every method reads. The trace,
 * debug, info, warn and error helpers pick a priority and build the text, and all of them hand off
 * to print. print walks the current stack to find the first caller outside Log2. It prefixes the
 * text with the time, that caller's class, method and line, and drops the message if its priority
 * is below the configured level. Otherwise it writes the text under the config's tag in chunks of
 * at most 2000 characters.
 */
package app.log;

import android.util.Log;

import app.camera.LogConfig;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class Log2 {

    /**
     * Shared by every method; print reads its level, tag, date format and ignored class set on
     * each call.
     */
    public static final LogConfig logger;

    static {
        Set<String> ignorePackages = new HashSet<>();
        String loggerName = LogTag.DEFAULT.tag();

        // Log2's own name is ignored so that print never picks one of its frames as the caller.
        ignorePackages.add(Log2.class.getName());
        LogConfig config = new LogConfig(3);
        config.tag = LogTag.DEFAULT;
        // Level 5 equals Log.WARN, so only warn and error pass the check in print; trace (3), info
        // (4) and debug (1) are dropped.
        config.level = 5;
        config.name = loggerName;
        config.ignoredClasses = ignorePackages;
        logger = config;
    }

    public static void trace(String message) {
        print((LogTag) logger.tag, Log.DEBUG, message);
    }

    public static void traceFormat(String format, Object... args) {
        LogConfig sbLogger = logger;
        LogTag tag = (LogTag) sbLogger.tag;

        // The level test comes before String.format, so a filtered call never formats its
        // arguments.
        if ((Log.DEBUG >= sbLogger.level)) {
            String message = args.length > 0 ? String.format(format, args) : format;
            print(tag, Log.DEBUG, message);
        }
    }

    public static void debug(String message) {
        print((LogTag) logger.tag, 1, message);
    }

    public static void debugFormat(String format, Object... args) {
        LogConfig sbLogger = logger;
        LogTag tag = (LogTag) sbLogger.tag;

        if ((1 >= sbLogger.level)) {
            String message = args.length > 0 ? String.format(format, args) : format;
            print(tag, 1, message);
        }
    }

    public static void infoFormat(String format, Object... args) {
        LogConfig sbLogger = logger;
        LogTag tag = (LogTag) sbLogger.tag;

        if ((Log.INFO >= sbLogger.level)) {
            String message = args.length > 0 ? String.format(format, args) : format;
            print(tag, Log.INFO, message);
        }
    }

    public static void warn(Throwable tr) {
        // A null Throwable gives an empty body, so only the caller prefix is logged.
        print((LogTag) logger.tag, Log.WARN, tr == null ? "" : Log.getStackTraceString(tr));
    }

    public static void error(Throwable tr) {
        print((LogTag) logger.tag, Log.ERROR, tr == null ? "" : Log.getStackTraceString(tr));
    }

    public static int print(LogTag subscope, int priority, String message) {
        final int MAX_LENGTH = 2000;
        String prefix = null;
        LogConfig sbLogger = logger;
        sbLogger.getClass();

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement traceElement = null;
        String className = Log2.class.getCanonicalName();

        boolean found = false;
        for (StackTraceElement element : stackTrace) {
            String elementName = element.getClassName();
            if (elementName.equalsIgnoreCase(className)) {
                found = true;
            }

            // The caller is the first frame after a Log2 frame that is not Log2, not
            // nested in it and not ignored. If no Log2 frame appears, no prefix is built.
            if ((found && !elementName.startsWith(className)) && !((Set) sbLogger.ignoredClasses).contains(elementName)) {
                traceElement = element;
                break;
            }
        }

        if (traceElement != null) {
            // Obtendo informações da chamada
            String[] classNameTokens = traceElement.getClassName().split("\\.");

            // Last dotted token of the caller's class name, e.g. app.ui.Foo gives Foo; a nested
            // class keeps its $ suffix.
            String fileName = classNameTokens[classNameTokens.length - 1];
            String methodName = traceElement.getMethodName();
            int lineNumber = traceElement.getLineNumber();
            long now = System.currentTimeMillis();
            String time;
            // SimpleDateFormat holds mutable state and is not thread-safe, so the shared instance
            // is locked while formatting.
            synchronized (sbLogger.dateFormat) {
                time = ((SimpleDateFormat) sbLogger.dateFormat).format(now);
            }

            prefix = String.format(
                     Locale.US,
                    "[%s %s:%s():%d]",
                     time,
                    fileName,
                    methodName,
                    lineNumber);
        }

        // The separating space is always added, so the text is never empty and the chunk loop
        // below runs at least once.
        message = String.format("%s %s", (prefix == null ? "" : prefix), message);

        // If the desired log level to print this message is
        // below the one related to this logger
        // ignore the message
        if ((priority < sbLogger.level)) {
            // Filtered messages return 0, the same total as writing nothing.
            return 0;
        }

        String tag = subscope.tag();
        int messageLen = message.length();

        String continuationPrefix;
        String continuation;
        String finalMessage;
        int prevIndex = 0;
        int count = 0;
        int result = 0;
        // Cuts the text into consecutive chunks of up to 2000 characters, e.g. 4500 characters
        // become 2000, 2000 and 500, with the second and third prefixed Cont(1) and Cont(2); each
        // Log call's return value is added to result.
        while (prevIndex < messageLen) {
            int length = Math.min(messageLen - prevIndex, MAX_LENGTH);

            continuation = message.substring(prevIndex, prevIndex + length);
            prevIndex += length;

            continuationPrefix = "";
            if (count > 0) {
                continuationPrefix = String.format(Locale.US, "Cont(%d) ", count);
            }
            count++;

            // Make sure the segment is at most MAX_LENGTH long
            if (continuation.length() > MAX_LENGTH) {
                continuation = continuation.substring(0, MAX_LENGTH);
            }
            finalMessage = continuationPrefix + continuation;

            // pass message to ANDROID logging service
            switch (priority) {
                // Priority 1, used by debug and debugFormat, shares the Log.d branch with
                // Log.DEBUG.
                case 1:
                case Log.DEBUG:
                    result += Log.d(tag, finalMessage);
                    break;
                case Log.VERBOSE:
                    result += Log.v(tag, finalMessage);
                    break;
                case Log.INFO:
                    result += Log.i(tag, finalMessage);
                    break;
                case Log.WARN:
                    result += Log.w(tag, finalMessage);
                    break;
                case Log.ERROR:
                    result += Log.e(tag, finalMessage);
                    break;
                // Any other priority writes nothing and adds nothing to result.
                default:
                    break;
            }
        }

        return result;
    }
}
