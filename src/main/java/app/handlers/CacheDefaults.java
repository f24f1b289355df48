/*
 * Holds one constant: three days in milliseconds, which is 259,200,000.
 */
package app.handlers;

import java.util.concurrent.TimeUnit;

public abstract class CacheDefaults {
    public static final long THREE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(3);
}
