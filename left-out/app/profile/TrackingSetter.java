/*
 * Writes the given boolean into the MainViewModel's HomeState through copy$default, passing it as
 * the tenth argument.
 */
package app.profile;

import kotlinx.coroutines.flow.MutableStateFlow;
import org.jetbrains.annotations.NotNull;

public final class TrackingSetter {
    public final MainViewModel viewModel;

    public TrackingSetter(@NotNull MainViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public final void setTrackingEnabled(boolean enabled) {
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        // Loops until compareAndSet succeeds, rebuilding the copy from the latest state so a
        // concurrent update is not overwritten.
        while (true) {
            Object expected = mutableUiState.getValue();
            HomeState homeState = (HomeState) expected;
            Object copy = HomeState.copy$default(homeState, false, false, false, 0, 0, 0, false, false, 0, enabled, false, false, false, false, null, 130559);
            if (mutableUiState.compareAndSet(expected, copy)) {
                return;
            }
        }
    }
}
