/*
 * Coroutine step that receives an unread support-message count. It logs the count at debug level
 * when the shared logger allows it, then stores it in the search-settings view model's UI state
 * through a compareAndSet retry loop.
 */
package app.profile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplyUnreadCountLambda extends st.i_2 implements Function2 {
    public int unreadCount;
    public final SearchSettingsViewModel viewModel;


    public ApplyUnreadCountLambda(SearchSettingsViewModel searchSettingsViewModel, qt.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchSettingsViewModel;
    }

    @NotNull
    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation2) {
        ApplyUnreadCountLambda applyUnreadCountLambda = new ApplyUnreadCountLambda(this.viewModel,
                continuation2);
        // The count arrives boxed; intValue narrows any Number, so fractional values are truncated
        // and oversized ones wrap.
        applyUnreadCountLambda.unreadCount = ((Number) obj).intValue();
        return applyUnreadCountLambda;
    }

    @Override


    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
      rt.a_2 single = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        int i = this.unreadCount;
        app.logging.Logger2 logger = app.logging.DefaultLogger.instance;
        app.logging.DefaultLogConfig defaultLogConfig = (app.logging.DefaultLogConfig) logger.config;
        co.touchlab.kermit.Severity level = co.touchlab.kermit.Severity.Debug;
        // Kermit orders severities Verbose, Debug, Info and upward, so the message is emitted only
        // when the configured minimum is Debug or Verbose.
        if (defaultLogConfig.level.compareTo(level) <= 0) {
            logger.log(level, "", h1.s0_2.i("Unread support messages count: ", i), null);
        }
        while (true) {
            MutableStateFlow mutableStateFlow = this.viewModel.uiStateFlow;
            Object value = mutableStateFlow.getValue();
            // Only i is taken from the input; everything else is passed as constants along with
            // the trailing int to copy.
            DiscoverySettingsState copy$default = DiscoverySettingsState.copy((DiscoverySettingsState) value, (int) 0, (kotlin.ranges.IntRange) null, (List) null, (String) null, (boolean) false, (boolean) false, null, (String) null, i, (boolean) false, null, null, (boolean) false, (boolean) false, null, null, null, null, null, null, (boolean) false, (boolean) false, (boolean) false, null, 16776959);
            // A failed compareAndSet means the state changed since it was read, so the loop reads
            // it again and rebuilds.
            if (mutableStateFlow.compareAndSet(value, copy$default)) {
                return Unit.INSTANCE;
            }
        }
    }

    @Override

    public final Object invoke(Object object, Object object2) {
        return ((ApplyUnreadCountLambda) create(Integer.valueOf(((Number) object).intValue()),(qt.a_2) object2)).invokeSuspend(Unit.INSTANCE);
    }
}
