package app.log;

import functions.MessageSupplier;

/**
 * Fluent interface for structured logging.
 */
public interface LogEvent2 {
    LogEvent2 setMessage(MessageSupplier block);
    LogEvent2 setCause(Throwable cause);
    /**
     * The value comes before the key in the argument order.
     */
    LogEvent2 addKeyValue(Object value, String key);

    /**
     * Emit the log event.
     */
    void log();
}
