package app.ui.model;

/** Enum representing loading states */
public enum LoadState {
    /**
     * Only these two states exist. There is no loading or empty state.
     */
    READY,
    ERROR
}
