/*
 * Each Location passed to invoke gets its own instance via create. invokeSuspend stores it into
 * owner.uiStateFlow through a compareAndSet retry loop and returns Unit without ever suspending.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.Location;

/**
 * Stores each received Location into owner's DiscoverySettingsState.
 */
public final class ScreenStateUpdater extends SuspendLambda implements Function2 {
    public Object value;
    public final SearchSettingsViewModel owner;

    public ScreenStateUpdater(SearchSettingsViewModel searchSettingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = searchSettingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ScreenStateUpdater screenStateUpdater = new ScreenStateUpdater(this.owner, continuation);
        screenStateUpdater.value = obj;
        return screenStateUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The cast to Location happens in invoke, so a value of another type fails with
        // ClassCastException before any instance is made.
        return ((ScreenStateUpdater) create((Location) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        DiscoverySettingsState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any state is read.
        ResultKt.throwOnFailure(obj);
        Location location2 = (Location) this.value;
        MutableStateFlow stateFlowImpl = this.owner.uiStateFlow;
        // Compare-and-set loop: when the state changed after it was read, the copy is rebuilt from
        // the newer value, so concurrent updates are kept.
        do {
            value = stateFlowImpl.getValue();
            // Mask 16775167 is the 24-bit all-ones value 16777215 minus 2048, so only bit 11 is
            // clear. That is the slot of location2, so by the Kotlin default-copy rule it is the
            // single field replaced.
            copy = DiscoverySettingsState.copy((DiscoverySettingsState) value, 0, null, null, null, false, false, null, null, 0, false, null, location2, false, false, null, null, null, null, null, null, false, false, false, null, 16775167);
        } while (!stateFlowImpl.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
