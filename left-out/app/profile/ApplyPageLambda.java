/*
 * Coroutine step that records a page number in the likes view model's UI state, retrying
 * compareAndSet until no other writer has intervened.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplyPageLambda extends st.i_2 implements Function2 {
    public int page;
    public final LikesViewModel viewModel;

    public ApplyPageLambda(LikesViewModel likesViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = likesViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        ApplyPageLambda applyPageLambda = new ApplyPageLambda(this.viewModel,
                continuation2);
        // Any Number is narrowed with intValue, so a Long above Integer.MAX_VALUE wraps:
        // 3000000000L becomes -1294967296.
        applyPageLambda.page = ((Number) obj).intValue();
        return applyPageLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        MyLikesState copy$default;
        Object value;
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        int i = this.page;
        MutableStateFlow mutableStateFlow = this.viewModel.uiState;
        do {
            value = mutableStateFlow.getValue();
            // Only i comes from the argument; the other constants and the trailing int go to
            // copy$default as they are.
            copy$default = MyLikesState.copy$default((MyLikesState) value, (boolean) false, (int) i, null, null, null, (boolean) false, (boolean) false, (boolean) false, (boolean) false, null, (boolean) false, (boolean) false, (boolean) false, (boolean) false, null, (int) 32765);
        } while (!mutableStateFlow.compareAndSet(value, copy$default));

      return Unit.INSTANCE;
   }

    @Override

    public final Object invoke(Object object, Object object2) {
        // The argument is narrowed to int before create, which narrows it again; both steps yield
        // the same int.
        return ((ApplyPageLambda) create(Integer.valueOf(((Number) object).intValue()),(qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }
}
