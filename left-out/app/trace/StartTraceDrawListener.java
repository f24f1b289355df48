/*
 * A draw listener that adds one to the given AppStartTrace's t field on every draw pass of the
 * view tree it is registered with.
 */
package app.trace;

import android.view.ViewTreeObserver;

import com.google.firebase.perf.metrics.AppStartTrace;

public final class StartTraceDrawListener implements ViewTreeObserver.OnDrawListener {
  public final AppStartTrace trace;

  public StartTraceDrawListener(AppStartTrace trace) {
    this.trace = trace;
  }

  @Override
  public void onDraw() {
    ++trace.t;
  }
}
