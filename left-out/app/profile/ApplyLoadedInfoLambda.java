/*
 * Coroutine step that stores a BoostState into the main view model's home UI state. create copies
 * the view model into a new instance and parks the argument in boostState; invokeSuspend then
 * builds a HomeState copy carrying that status and retries until compareAndSet succeeds.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplyLoadedInfoLambda extends st.i_2 implements Function2 {
    public Object boostState;

    public final MainViewModel viewModel;


    public ApplyLoadedInfoLambda(MainViewModel mainViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = mainViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        ApplyLoadedInfoLambda applyLoadedInfoLambda = new ApplyLoadedInfoLambda(this.viewModel,
                continuation2);
        // Each invocation gets its own instance, so concurrent calls never share this field.
        applyLoadedInfoLambda.boostState = obj;
        return applyLoadedInfoLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        app.boost.BoostState boostStatus = (app.boost.BoostState) this.boostState;
        // The loop ends only through the return below; a failed compareAndSet means another writer
        // got in first, so the state is read again and the copy is rebuilt on top of it.
        while (true) {
            MutableStateFlow mutableStateFlow = this.viewModel.mutableUiState;
            Object value = mutableStateFlow.getValue();
            HomeState homeState = (HomeState) value;
            // Only boostStatus comes from the argument; the constant values around it and the
            // trailing int are handed to copy$default unchanged.
            HomeState copy$default = HomeState.copy$default(homeState,
                false,
                false,
                    false,
                0,
                0,
                0,
                false,
                false,
                0,
                false,
                false,
                false,
                false,
                false,
                boostStatus,
                49151);
            if (mutableStateFlow.compareAndSet(value, copy$default)) {
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ApplyLoadedInfoLambda) create(object, (qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }
}
