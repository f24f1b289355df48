/*
 * Coroutine step that takes a SearchSettings value and pushes it into the search-settings view
 * model. It records the first value seen as the saved baseline, always records it as the current
 * settings, and then maps its fields into the discovery UI state through a compareAndSet retry
 * loop.
 */
package app.profile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplyPhotosStateLambda extends st.i_2 implements Function2 {
    public final SearchSettingsViewModel viewModel;

    public ApplyPhotosStateLambda(SearchSettingsViewModel searchSettingsViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchSettingsViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
      ApplyPhotosStateLambda applyPhotosStateLambda = new ApplyPhotosStateLambda(this.viewModel, continuation2);
      applyPhotosStateLambda.payload = obj;
      return applyPhotosStateLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
      rt.a_2 single;
      DiscoverySettingsState copy$default;
      MutableStateFlow searchSettingsViewModel2;
      Object obj2;
      single = rt.a_2.COROUTINE_SUSPENDED;
      lt.o_2.b(result);
      app.dating.SearchSettings value = (app.dating.SearchSettings) this.payload;
      SearchSettingsViewModel searchSettingsViewModel = this.viewModel;
      // Only the first settings to arrive become lastSavedSettings; later ones leave that baseline
      // in place, while searchSettingsState follows every update.
      if (searchSettingsViewModel.lastSavedSettings == null) {
         this.viewModel.lastSavedSettings = value;
      }

      // This write happens before the state loop, so the field already holds the new settings
      // while the loop is still retrying.
      this.viewModel.searchSettingsState = value;
      do {
         searchSettingsViewModel2 = this.viewModel.uiStateFlow;
         obj2 = searchSettingsViewModel2.getValue();
         // Distance is capped by the configured limit: a stored 150 with a limit of 100 gives 100,
         // while 40 stays 40.
         int i5 = Math.min(value.maxDistance, app.config.SearchLimits.maxDistance());
         // IntRange is inclusive at both ends; if minAge exceeds maxAge the range is empty rather
         // than an error.
         IntRange intRange = new IntRange(value.minAge, value.maxAge);
         List result2 = value.datingCompositions;
         String string = mt.k0_2.U((Iterable) result2, ", ", null, null, app.format.LabelFormatters.compositionLabel, 30);
         app.dating.Location object = value.location;
         List list = value.datingIntentions;
         List list2 = value.desires;
         List list3 = value.sexualities;
         List result3 = value.relationshipStyles;
         List rolePreferences = value.rolePreferences;
         // dealBreakers is read for its showOnline and showVerified flags, so a null value here
         // throws NullPointerException.
         app.dating.SearchToggles toggles = value.dealBreakers;
         // The fields derived above are recomputed on each retry from the same settings, so every
         // attempt writes identical values onto whatever state is current.
         copy$default = DiscoverySettingsState.copy((DiscoverySettingsState)obj2,
                                (int) i5,
                                intRange,
                                result2,
                                (String) string,
                                (boolean) false,
                                (boolean) false,
                               null,
                         null,
            (int) 0,
            (boolean) false,
                                null,
                              object,
            (boolean) false,
            (boolean) false,
                                list,
                                list2,
                                list3,
                               result3,
                                rolePreferences,
                               null,
                toggles.showOnline,
                toggles.showVerified,
                (boolean) false,
                 null,
            (int) 13121472
         );
      } while (!searchSettingsViewModel2.compareAndSet(obj2, copy$default));

      return Unit.INSTANCE;
   }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ApplyPhotosStateLambda) create(object, (qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    public Object payload;
}
