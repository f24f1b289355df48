/*
 * The static initializer passes DefaultInitializer.INSTANCE to j_2.a once, when the class first
 * loads.
 */
package app.network;

import app.sdk.util.DefaultInitializer;
import lt.j_2;

public abstract class NetworkConstants {
    public static final int DEFAULT_FLAG = 0;

    static {
        j_2.a(DefaultInitializer.INSTANCE);
    }
}
