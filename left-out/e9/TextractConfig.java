/*
 * Adds to InputSource a DEFAULT_LIMIT constant, computed as 0 when the interface initialises.
 */
package e9;

import y9.InputSource;

public interface TextractConfig extends InputSource {
    int DEFAULT_LIMIT = initDefaultLimit();

    static int initDefaultLimit() {
        return 0;
    }
}
