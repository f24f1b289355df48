/*
 * A suspend function from a query string to Unit, bound to a MyLikesViewModel, that narrows the
 * desires list to what matches the query. invoke builds a fresh instance through create, which
 * stores the query, and runs invokeSuspend at once. invokeSuspend reads the owner's cached
 * desires, filters them and writes the result into the owner's state flow, keeping the selected
 * desires, the maximum and the loading flag.
 */
package app.profile;

import app.dating.Desire;
import java.util.ArrayList;
import java.util.Collection;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FilterDesiresByQuery extends SuspendLambda implements Function2<String, Continuation<? super Unit>, Object> {
    public final MyLikesViewModel owner;
    public Object query;

    public FilterDesiresByQuery(MyLikesViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        FilterDesiresByQuery suspend = new FilterDesiresByQuery(owner, completion);
        suspend.query = value;
        return suspend;
    }

    @Override
    public Object invoke(String string, Continuation<? super Unit> continuation) {
        return ((FilterDesiresByQuery) create(string, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String query = (String) this.query;
        MutableStateFlow _uiState;
        Object value;
        DesiresViewState resumeWith;
        Collection filteredList;
        // This compare-and-set loop works like MutableStateFlow.update. If another writer changed
        // the state between the read and the write, the filtering runs again on the new value.
        do {
            _uiState = owner.getState();
            value = _uiState.getValue();
            resumeWith = (DesiresViewState) value;
            // An empty query shows every cached desire. Otherwise a desire matches when its name
            // contains the query, ignoring case, so "yo" matches "Yoga".
            if (query.length() > 0) {
                // Case-insensitive match of the query against each desire's name
                ArrayList<Object> matches = new ArrayList<>();
                for (Object item : (Iterable) owner.getCachedDesires()) {
                    if (kotlin.text.StringsKt.contains(((Desire) item).getName(), query, true)) {
                        matches.add(item);
                    }
                }
                // toSet drops matches that are equal to each other.
                filteredList = (Collection) kotlin.collections.CollectionsKt.toSet(matches);
            } else {
                filteredList = (Collection) owner.getCachedDesires();
            }
        } while (!_uiState.compareAndSet(value, resumeWith.copy(ExtensionsKt.toImmutableSet((Iterable) filteredList), resumeWith.getSelectedDesires(), resumeWith.getMaxDesires(), resumeWith.isLoading())));
        return Unit.INSTANCE;
    }
}
