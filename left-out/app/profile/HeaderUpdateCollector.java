/*
 * Coroutine body that takes each emitted User2 and copies its id, name, age and a photo URL into
 * the PremiumViewModel's TabProfileState. create stores the user in L$0, invoke runs the body
 * once, and the body completes without suspending.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.Photo;
import app.dating.User2;
import mt.k0_2;

public final class HeaderUpdateCollector extends SuspendLambda implements Function2 {
    public Object L$0;
    public final PremiumViewModel this$0;

    public HeaderUpdateCollector(PremiumViewModel premiumViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = premiumViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        HeaderUpdateCollector headerUpdateCollector = new HeaderUpdateCollector(this.this$0, continuation);
        headerUpdateCollector.L$0 = obj;
        return headerUpdateCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((HeaderUpdateCollector) create((User2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        User2 user2 = (User2) this.L$0;
        MutableStateFlow mutableStateFlow = this.this$0.mutableState;
        // Retry loop: each pass rebuilds the copy from the freshest state and commits it with
        // compareAndSet, so a concurrent writer's change is never overwritten.
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            TabProfileState setState = (TabProfileState) valueX;
            String id = user2.id;
            String name = user2.name;
            int age = user2.age;
            // The photo is picked from user2.photos by k0_2.P. When the photo or its url is null,
            // the state gets an empty string, so photoUrl is never null.
            Photo photo = (Photo) k0_2.P(user2.photos);
            String photoUrl = photo != null ? photo.url : null;
            if (photoUrl == null) {
                photoUrl = "";
            }
            // Only the first four values after setState come from the user; the rest are passed as
            // null, zero or false.
            if (mutableStateFlow.compareAndSet(valueX, TabProfileState.copy(setState, id, name, age, photoUrl, null, null, 0, false, false, null, null, false, false, false, false, null, 65520))) {
                return Unit.INSTANCE;
            }
        }
    }
}
