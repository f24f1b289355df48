/*
 * Refreshes one flag in the MatchingViewModel's SearchProfileState from the app settings each time
 * it runs. invoke only casts the CoroutineScope argument, then creates a fresh instance and runs
 * invokeSuspend. invokeSuspend reads the value stored under the first settings key, negates it,
 * and writes it into the state with a compare-and-set retry loop. It returns Unit without
 * suspending.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.prefs.PreferenceKey;
import app.settings.SettingsStateHolder;
import app.settings.AppSettingsStore;

public final class PurchaseStatusUpdater extends SuspendLambda implements Function2 {
    public final MatchingViewModel owner;

    public PurchaseStatusUpdater(MatchingViewModel matchingViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = matchingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PurchaseStatusUpdater(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseStatusUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        SearchProfileState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MatchingViewModel matchingViewModel = this.owner;
        MutableStateFlow stateFlowImpl = matchingViewModel.mutableState;
        do {
            value = stateFlowImpl.getValue();
            SearchProfileState searchProfileState = (SearchProfileState) value;
            // The settings store is re-read on every retry, so a retried copy uses the current
            // stored value; appStateDelegate must be a SettingsStateHolder for this cast to
            // succeed.
            AppSettingsStore appSettingsStore = ((SettingsStateHolder) matchingViewModel.appStateDelegate).settingsStore;
            // getClass() throws NullPointerException here if the store is null, before any key is
            // read.
            appSettingsStore.getClass();
            PreferenceKey preferenceKey = AppSettingsStore.keys[0];
            copy = SearchProfileState.copy(searchProfileState, null, false, null, null, null, null, false, null, false, false, false, null, false, null, false, !appSettingsStore.firstSwipeStorage.get(preferenceKey), false, false, 0, false, 2031615);
        } while (!stateFlowImpl.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
