/*
 * A suspend lambda that takes a Location, writes it straight to the owning
 * CustomLocationViewModel's selectedLocation, then completes with Unit. create builds a fresh
 * instance bound to the same view model for each value, and invoke runs it at once. Because of
 * this, two values handled close together never share the subscription field.
 */
package app.profile;

import app.dating.Location;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The field is named subscription, but the value received is a Location, which is kept as the
 * selected location.
 */
public final class StoreSubscriptionEvent extends SuspendLambda implements Function2<Location, Continuation<? super Unit>, Object> {
    public final CustomLocationViewModel owner;
    public Object subscription;

    public StoreSubscriptionEvent(CustomLocationViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        StoreSubscriptionEvent suspend = new StoreSubscriptionEvent(owner, completion);
        suspend.subscription = value;
        return suspend;
    }

    @Override
    public Object invoke(Location location2, Continuation<? super Unit> continuation) {
        // Returns Unit directly rather than the suspension marker, because invokeSuspend never
        // suspends.
        return ((StoreSubscriptionEvent) create(location2, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume result is rethrown here, before selectedLocation
        // changes.
        ResultKt.throwOnFailure(result);
        Location location = (Location) subscription;
        owner.selectedLocation = location;
        return Unit.INSTANCE;
    }
}
