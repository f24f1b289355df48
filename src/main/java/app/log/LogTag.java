/*
 * Single-constant enum supplying the tag string that Log2 passes to android.util.Log.
 */
package app.log;

import androidx.annotation.NonNull;

public enum LogTag {
    DEFAULT("SBUIKIT");

    @NonNull
    private final String tag;

    LogTag(@NonNull String tag) {
        this.tag = tag;
    }

    @NonNull
    public String tag() {
        return tag;
    }
}
