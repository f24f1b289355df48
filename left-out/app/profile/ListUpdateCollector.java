/*
 * Coroutine body that applies each emitted LikeFilters to LikeFiltersViewModel. It records the
 * first emission as lastSavedFilters, stores the latest one as likeFiltersState, and rebuilds the
 * uiState LikeFiltersState from it. create keeps the filters in L$0 and invokeSuspend reads them
 * back, since it is passed only Unit. The uiState write uses a compareAndSet retry loop and
 * nothing suspends, so each emission is handled within one call.
 */
package app.profile;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.dating.LikeFilters;
import app.ui.components.UiComposables;
import app.config.ModuleConfigurator;
import mt.k0_2;

public final class ListUpdateCollector extends SuspendLambda implements Function2 {
    public Object L$0;
    public final LikeFiltersViewModel this$0;

    public ListUpdateCollector(LikeFiltersViewModel likeFiltersViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = likeFiltersViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        ListUpdateCollector listUpdateCollector = new ListUpdateCollector(this.this$0, continuation);
        listUpdateCollector.L$0 = obj;
        return listUpdateCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ListUpdateCollector) create((LikeFilters) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before either view model field is touched.
        ResultKt.throwOnFailure(obj);
        LikeFilters likeFilters = (LikeFilters) this.L$0;
        // Read before any field is assigned, so the null check sees the value from before this
        // emission.
        LikeFilters filters = this.this$0.lastSavedFilters;
        LikeFiltersViewModel likeFiltersViewModel = this.this$0;
        // The first filters seen become lastSavedFilters. Later emissions leave that baseline
        // alone and only replace likeFiltersState.
        if (filters == null) {
            likeFiltersViewModel.lastSavedFilters = likeFilters;
        }
        likeFiltersViewModel.likeFiltersState = likeFilters;
        // The two view model fields above are set outside the retry loop, so they are written once
        // per emission even when compareAndSet has to retry.
        MutableStateFlow mutableStateFlow = this.this$0.uiState;
        while (true) {
            Object valueX = mutableStateFlow.getValue();
            LikeFiltersState filters2 = (LikeFiltersState) valueX;
            // Distance is capped at the locale limit: a maxDistance of 200 with a limit of 160
            // gives 160.
            int min = Math.min(likeFilters.maxDistance, UiComposables.distanceLimitForLocale());
            // Inclusive age range. If minAge exceeds maxAge, the range is empty.
            IntRange intRange = new IntRange(likeFilters.minAge, likeFilters.maxAge);
            // The same list object goes into the new state and is also the input for distanceText.
            List list = likeFilters.datingCompositions;
            String distanceText = k0_2.U(list, ", ", null, null, ModuleConfigurator.datingCompositionLabel, 30);
            // Retries until compareAndSet wins against concurrent writers. Values are recomputed
            // from likeFilters on each pass.
            if (mutableStateFlow.compareAndSet(valueX, LikeFiltersState.copy(filters2, min, intRange, list, distanceText, false, false, false, null, likeFilters.location, false, likeFilters.datingIntentions, likeFilters.desires, likeFilters.sexualities, likeFilters.relationshipStyles, likeFilters.rolePreferences, false, 33472))) {
                return Unit.INSTANCE;
            }
        }
    }
}
