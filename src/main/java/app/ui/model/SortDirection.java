package app.ui.model;

/** Enum representing sort direction */
public enum SortDirection {
    /**
     * Only two directions exist, and there is no unsorted value.
     */
    ASC,
    DESC;
}
