/*
 * For each User2 it receives, records the user in ProfileViewModel and mirrors the user's fields
 * into the EditProfileViewState held in uiState. The first user seen while savedUser is null
 * becomes savedUser, and every user becomes draftUser. The state update then runs as a
 * compare-and-set loop. It rebuilds the copy from name, bio, gender, sexuality name, desires,
 * partners, relationship styles, dating intentions and role preferences.
 */
package app.profile;

import app.dating.Partner;
import app.dating.RolePreference;
import app.dating.Sexuality;
import app.dating.User2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UpdateSubscriptionState extends SuspendLambda implements Function2<User2, Continuation<? super Unit>, Object> {
    public final ProfileViewModel owner;
    public Object event;

    public UpdateSubscriptionState(ProfileViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        UpdateSubscriptionState suspend = new UpdateSubscriptionState(owner, completion);
        suspend.event = value;
        return suspend;
    }

    @Override
    public Object invoke(User2 user2, Continuation<? super Unit> continuation) {
        return ((UpdateSubscriptionState) create(user2, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        User2 user = (User2) event;
        // Fills savedUser only while it is still null. A later user in this handler therefore
        // leaves the first one there, while draftUser tracks the newest.
        if (owner.savedUser == null) owner.savedUser = user;
        owner.draftUser = user;
        MutableStateFlow _uiState;
        Object value;
        EditProfileViewState result1;
        String userName;
        String sexualityName;
        // Each retry re-reads uiState and its current value, so a lost compareAndSet race is
        // redone against the newer state.
        do {
            _uiState = owner.uiState;
            value = _uiState.getValue();
            result1 = (EditProfileViewState) value;
            // A null user fails here with NullPointerException, after savedUser and draftUser have
            // already been set.
            userName = user.name;
            Sexuality sexuality = user.sexuality;
            // Missing sexuality or sexuality name falls back to an empty string
            if (sexuality == null || (sexualityName = sexuality.name) == null) {
                sexualityName = "";
            }
        } while (!_uiState.compareAndSet(value, EditProfileViewState.copy(result1, userName, user.bio, user.gender, sexualityName, user.desires, false, (Partner) mt.k0_2.P(user.partners), false, false, user.relationshipStyles, user.datingIntentions, null, (RolePreference) mt.k0_2.P(user.rolePreferences), 10080)));
        return Unit.INSTANCE;
    }
}
