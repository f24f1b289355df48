package app.channel;

public final class OperatorRoleCompanion {
    /**
     * Looks up the role by its value; unmatched values map to NONE.
     */
    public static OperatorRole fromValue(String str) {
        // Returns the first constant in declaration order that passes the check. Otherwise it
        // returns NONE, never null.
        for (OperatorRole operatorRole : OperatorRole.values()) {
            if (operatorRole.getValue().equalsIgnoreCase(str)) {
                return operatorRole;
            }
        }
        return OperatorRole.NONE;
    }
}
