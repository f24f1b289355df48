/*
 * Coroutine step that takes a user as its first argument and writes the user's gender (into two
 * slots) and id into the search-profile view model's state flow. invoke builds a fresh copy
 * through create, so the user sits in that copy's payload, then runs invokeSuspend, which loops
 * until its compareAndSet lands.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplyInfoStateLambda extends st.i_2 implements Function2 {
    public final SearchProfileViewModel viewModel;

    public ApplyInfoStateLambda(SearchProfileViewModel searchProfileViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchProfileViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        ApplyInfoStateLambda applyInfoStateLambda = new ApplyInfoStateLambda(this.viewModel,
                continuation2);
        // The payload is read once in invokeSuspend and cast to User2; a value of any other type
        // throws ClassCastException there.
        applyInfoStateLambda.payload = obj;
        return applyInfoStateLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        app.dating.User2 user = (app.dating.User2) this.payload;
        // Each pass re-reads the current state, so if another writer changed it between the read
        // and compareAndSet, the retry builds on that newer value instead of overwriting it.
        do {
            MutableStateFlow stateFlow = this.viewModel.state;
            Object value = stateFlow.getValue();
            GenderViewState genderViewState = (GenderViewState) value;
            GenderViewState copy = GenderViewState.copy(genderViewState,
                    null,
                    user.gender,
                    user.gender,
                    user.id,
                    17);
            if (stateFlow.compareAndSet(value, copy)) {
                return Unit.INSTANCE;
            }
        } while (1 == 1);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ApplyInfoStateLambda) create(object, (qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public Object payload;
}
