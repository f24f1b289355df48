/*
 * Operator filter values. getValue returns each name in lowercase, so NONOPERATOR gives
 * "nonoperator", with no separator.
 */
package app.query.options;

import org.jetbrains.annotations.NotNull;

/*
 * Query filter for operators/non-operators.
 */
public enum OperatorFilter {

    ALL("all"),
    OPERATOR("operator"),
    NONOPERATOR("nonoperator"),
    ;


    @NotNull
    private final String value;
    OperatorFilter(String str) {
        this.value = str;
    }
    @NotNull
    public final String getValue() {
        return this.value;
    }
}
