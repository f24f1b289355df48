/*
 * Coroutine step that writes a subscription type into the likes view model's UI state. create
 * stashes the argument in payload, and invokeSuspend reads it back, derives a paid flag from it
 * and retries compareAndSet until the new state is stored.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplyLoadedLambda extends st.i_2 implements Function2 {
    public final LikesViewModel viewModel;

    public ApplyLoadedLambda(LikesViewModel likesViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = likesViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        ApplyLoadedLambda applyLoadedLambda = new ApplyLoadedLambda(this.viewModel,
                continuation2);
        applyLoadedLambda.payload = obj;
        return applyLoadedLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        MyLikesState copy$default;
        Object oldValue;
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        app.subscription.SubscriptionType userSubscription = (app.subscription.SubscriptionType) this.payload;
        // The flow reference is taken once, but its value is re-read on every pass, so a retry
        // never reuses a stale state.
        MutableStateFlow stateFlow = this.viewModel.uiState;
        do {
            oldValue = stateFlow.getValue();
            // The first argument is true exactly when isFreeMembership returns false for this
            // subscription. The subscription itself goes in further along, so both values come
            // from the same read of the payload.
            copy$default = MyLikesState.copy$default((MyLikesState) oldValue,
                !app.util4.AppHelpers.isFreeMembership(userSubscription),
                (int) 0,
                null,
                null,
                null,
                (boolean) false,
                (boolean) false,
                (boolean) false,
                (boolean) false,
                userSubscription,
                (boolean) false,
                (boolean) false,
                (boolean) false,
                (boolean) false,
                null,
                (int) 32254);
        } while (!stateFlow.compareAndSet(oldValue, copy$default));

      return Unit.INSTANCE;
   }

    @Override

    public final Object invoke(Object object, Object object2) {
        return ((ApplyLoadedLambda) create(object,(qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }

   public Object payload;
 }
