/*
 * Two shared a_2 instances, created once at class load, each built from a fixed label string.
 */
package app.network;

import os.a_2;

public abstract class NetworkLoggers {
    public static final a_2 callLogger = new a_2("CallLogger");
    public static final a_2 disableLogging = new a_2("DisableLogging");
}
