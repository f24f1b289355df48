/*
 * Two sort directions, each carrying the exact string getValue returns, so ASC.getValue() yields
 * "ASC".
 */
package app.sdk;

import org.jetbrains.annotations.NotNull;

public enum SortOrder {
    ASC("ASC"),
    DESC("DESC");

    @NotNull
    private final String value;

    SortOrder(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
