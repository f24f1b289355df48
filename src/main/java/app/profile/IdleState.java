/*
 * One shared PhotoSourceBase value without fields; test for it with reference equality.
 */
package app.profile;

public final class IdleState extends PhotoSourceBase {
    public static final IdleState INSTANCE = new IdleState();
}
