/*
 * For each count given to invoke, create unboxes it into unreadCount on a fresh instance, and
 * invokeSuspend logs it at Debug level, then writes it together with a count > 0 flag into the
 * owner's HomeState.
 */
package app.profile;

import app.logging.DefaultLogConfig;
import app.logging.DefaultLogger;
import co.touchlab.kermit.Severity;
import app.logging.Logger2;
import compose.runtime.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Logs the unread support message count and mirrors it into the home state.
public final class UnreadSupportCountUpdater extends st.i_2 implements Function2 {
  public int unreadCount;
  public final MainViewModel viewModel;

  public UnreadSupportCountUpdater(MainViewModel viewModel, qt.a_2 continuation) {
    super(2, continuation);
    this.viewModel = viewModel;
  }

  @NotNull
  @Override
  public final qt.a_2 create(@NotNull Object obj, @NotNull qt.a_2 continuation) {
    UnreadSupportCountUpdater unreadSupportCountUpdater = new UnreadSupportCountUpdater(this.viewModel, continuation);
    unreadSupportCountUpdater.unreadCount = ((Number) obj).intValue();
    return unreadSupportCountUpdater;
  }

  @Override
  public final Object invoke(Object obj, Object completion) {
    // The Number is unboxed and reboxed as an Integer before create, which unboxes it again into
    // unreadCount.
    return ((UnreadSupportCountUpdater) create(Integer.valueOf(((Number) obj).intValue()), (qt.a_2) completion)).invokeSuspend(Unit.a);
  }

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object obj) {
    rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
    lt.o_2.b(obj);
    int count = this.unreadCount;
    Logger2 logger = DefaultLogger.instance;
    Severity severity = Severity.Debug;
    // Kermit orders severities from Verbose upward, so the message is built only when minSeverity
    // is Verbose or Debug; with Info the comparison is positive and logging is skipped.
    if (((DefaultLogConfig) logger.config).minSeverity.compareTo(severity) <= 0) {
      logger.log(severity, "", ComposeUtils.concatWithCount("Unread support messages count: ", count), null);
    }
    MutableStateFlow mutableUiState = this.viewModel.mutableUiState;
    while (true) {
      Object expected = mutableUiState.getValue();
      HomeState homeState = (HomeState) expected;
      // Two fields are written: count > 0 and count itself, so 3 gives true and 3, while 0 gives
      // false and 0.
      Object copy = HomeState.copy$default(homeState, false, false, false, 0, 0, 0, count > 0, false, count, false, false, false, false, false, null, 130431);
      if (mutableUiState.compareAndSet(expected, copy)) {
        return Unit.a;
      }
    }
  }
}
