/*
 * Coroutine step with no input that replaces the main view model's home UI state with a copy built
 * from constant arguments, retrying compareAndSet until it lands. create drops its first argument,
 * so every run is identical.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClearFlagsLambda extends st.i_2 implements Function2 {
    public final MainViewModel viewModel;

    public ClearFlagsLambda(MainViewModel mainViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = mainViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        return new ClearFlagsLambda(this.viewModel,
                continuation2);
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        HomeState copy$default;
        MutableStateFlow mutableStateFlow;
        Object obj;
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        do {
            mutableStateFlow = this.viewModel.mutableUiState;
            obj = mutableStateFlow.getValue();
            // Every value argument is false, zero or null, so what changes is decided entirely by
            // copy$default together with the trailing int.
            copy$default = HomeState.copy$default((HomeState) obj, (boolean) false, (boolean) false, (boolean) false, (int) 0, (int) 0, (int) 0, (boolean) false, (boolean) false, (int) 0, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, null, (int) 131055);
        } while (!mutableStateFlow.compareAndSet(obj, copy$default));

      return Unit.INSTANCE;
   }

    @Override

    public final Object invoke(Object object, Object object2) {
        return ((ClearFlagsLambda) create(object,(qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }
}
