/*
 * Singleton TextRole value, last entry of TextRole.VALUES, whose getTag returns TITLE and toString
 * returns Title.
 */
package app.document.model;

/** Document title. */
public final class TextRoleTitle extends TextRole {
    public static final TextRoleTitle INSTANCE = new TextRoleTitle();

    @Override
    public final String getTag() {
        return "TITLE";
    }

    @Override
    public final String toString() {
        return "Title";
    }
}
