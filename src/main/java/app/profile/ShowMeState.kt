package app.profile

/**
 * Represents the UI state for the "Show Me" screen.
 *
 * @param allSearchOptions A list of all available search options.
 * @param lookingFor A list of the currently selected options.
 * @param isError Determines if an error message should be displayed.
 * @param isLoading Determines if a loading indicator should be displayed.
 */
data class ShowMeState(
    val allSearchOptions: List<Any?>,
    val lookingFor: List<Any?>,
    val isError: Boolean,
    val isLoading: Boolean
) {
    /**
     * Construction does no checking: empty lists, and selections not found among the available
     * options, are both accepted.
     */
    init {
        // Both sizes are read; the values are not used.
        allSearchOptions.size
        lookingFor.size
    }
}
