/*
 * Member-list sort orders. Each constant carries the string that getValue returns.
 */
package app.query.options;

import org.jetbrains.annotations.NotNull;

/*
 * Alphabetical and operator-then-alphabetical sorting of the member list.
 */
public enum MemberListOrder {

    /**
     * The stored strings are the constant names in lowercase, so this one is
     * "member_nickname_alphabetical".
     */
    MEMBER_NICKNAME_ALPHABETICAL("member_nickname_alphabetical"),
    OPERATOR_THEN_MEMBER_ALPHABETICAL("operator_then_member_alphabetical");

    @NotNull
    private final String value;
    MemberListOrder(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
