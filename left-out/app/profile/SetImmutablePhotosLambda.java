/*
 * Coroutine step that takes a list and stores it, converted by toImmutableList, in the likes view
 * model's UI state. create parks the list in payload on a fresh instance; invokeSuspend then
 * retries compareAndSet until the new state replaces the one it was built from.
 */
package app.profile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetImmutablePhotosLambda extends st.i_2 implements Function2 {
    public final LikesViewModel viewModel;


    public SetImmutablePhotosLambda(LikesViewModel likesViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = likesViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        SetImmutablePhotosLambda setImmutablePhotosLambda = new SetImmutablePhotosLambda(this.viewModel,
                continuation2);
        setImmutablePhotosLambda.payload = obj;
        return setImmutablePhotosLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        // A payload that is not a List fails here with ClassCastException before any state is
        // touched.
        List list = (List) this.payload;
        // The loop condition is always true; the only exit is the return after a successful
        // compareAndSet.
        do {
            MutableStateFlow mutableStateFlow = this.viewModel.uiState;
            Object value = mutableStateFlow.getValue();
            MyLikesState myLikesState = (MyLikesState) value;
            // Only the list carries input, and it is converted again on each retry, so a lost race
            // repeats the conversion on the same list; the other constants and the trailing int go
            // to copy$default unchanged.
            MyLikesState copy$default = MyLikesState.copy$default(myLikesState,
                (boolean) false,
                (int) 0,
                ExtensionsKt.toImmutableList((Iterable) list),
               null,
                null,
                (boolean) false,
                (boolean) false,
                (boolean) false,
                (boolean) false,
              null,
                (boolean) false,
                (boolean) false,
                (boolean) false,
                (boolean) false,
                null,
                (int) 32763);
            if (mutableStateFlow.compareAndSet(value, copy$default)) {
                return Unit.INSTANCE;
            }
        } while (1 == 1);
    }

    @Override

    public final Object invoke(Object object, Object object2) {
        return ((SetImmutablePhotosLambda) create(object,(qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public Object payload;
}
