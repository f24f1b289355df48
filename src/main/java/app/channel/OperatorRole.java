/*
 * Lists two operator roles with their string values. OperatorRoleCompanion.fromValue matches these
 * values ignoring case and returns NONE for anything else.
 */
package app.channel;

import org.jetbrains.annotations.NotNull;

public enum OperatorRole {
    NONE("none"),
    OPERATOR("operator");
    
    @NotNull
    public static final OperatorRoleCompanion Companion = new OperatorRoleCompanion();
    @NotNull
    private final String value;

    private OperatorRole(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
