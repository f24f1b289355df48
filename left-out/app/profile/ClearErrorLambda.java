/*
 * Coroutine step with no input that rewrites the search-settings view model's discovery UI state
 * through a compareAndSet retry loop. create ignores its first argument, so each run behaves the
 * same whatever it is called with.
 */
package app.profile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClearErrorLambda extends st.i_2 implements Function2 {
    public final SearchSettingsViewModel viewModel;

    public ClearErrorLambda(SearchSettingsViewModel searchSettingsViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchSettingsViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        // There is no payload field, so obj is dropped; only the continuation is carried into the
        // new instance.
        return new ClearErrorLambda(this.viewModel,
                continuation2);
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        DiscoverySettingsState copy$default;
        MutableStateFlow searchSettingsViewModel;
        Object obj;
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        // The value is fetched inside the loop so that each retry starts from the latest state,
        // not from the one that lost the race.
        do {
            searchSettingsViewModel = this.viewModel.uiStateFlow;
            obj = searchSettingsViewModel.getValue();
            // The only non-default argument is the sixth one, true; the remaining constants and
            // the trailing int go to copy unchanged.
            copy$default = DiscoverySettingsState.copy((DiscoverySettingsState) obj,
                (int) 0,
                (kotlin.ranges.IntRange) null,
                (List) null,
                (String) null,
                (boolean) false,
                (boolean) true,
                 null,
                (String) null,
                (int) 0,
                (boolean) false,
                null,
               null,
                (boolean) false,
                (boolean) false,
               null,
              null,
              null,
             null,
              null,
              null,
                (boolean) false,
                (boolean) false,
                (boolean) false,
             null,
                 (int) 16777167);
        } while (!searchSettingsViewModel.compareAndSet(obj, copy$default));

      return Unit.INSTANCE;
   }

    @Override

    public final Object invoke(Object object, Object object2) {
        return ((ClearErrorLambda) create(object, (qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }
}
