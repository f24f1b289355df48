/*
 * Wraps an HTTP response callback so that each call's outcome is recorded in a
 * NetworkMetricBuilder before the wrapped callback sees it. The builder is created once from the
 * metric context, and the caller supplies the start time and Timer. On failure, the request's URL
 * and method are copied in, the start time is set, and the data goes to
 * CommonHelpers.recordTraceMetric. On success, Firebase Performance's sendNetworkMetric gets the
 * response with start and end times. In both cases the delegate is called last, with the same
 * arguments.
 */
package network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.util.Timer;

import app.text.CommonHelpers;

import http.CallResponse;
import http.HttpCall;
import http.OutgoingRequest;
import http.RequestUrl;
import http.ResponseCallback;

import internal.ActiveCall;

import java.io.IOException;

import app.trace.NetworkMetricBuilder;

import transport.HttpMetricContext;

public final class InstrumentedCallback implements ResponseCallback {
  public final ResponseCallback delegate;
  public final NetworkMetricBuilder metrics;
  public final long startTime;
  public final Timer timer;

  public InstrumentedCallback(
          ResponseCallback delegate, HttpMetricContext httpMetricContext, Timer timer, long startTime) {
    this.delegate = delegate;
    this.metrics = new NetworkMetricBuilder(httpMetricContext);
    this.startTime = startTime;
    this.timer = timer;
  }

  @Override
  public final void onFailure(HttpCall call, IOException iOException) {
    OutgoingRequest request = ((ActiveCall) call).request;
    NetworkMetricBuilder metrics = this.metrics;
    if (request != null) {
      RequestUrl url = request.url;
      if (url != null) {
        metrics.setUrl(url.toUrl().toString());
      }
      String method = request.method;
      if (method != null) {
        metrics.setHttpMethod(method);
      }
    }
    metrics.setRequestStartTime(this.startTime);
    CommonHelpers.recordTraceMetric(this.timer, metrics, metrics);
    this.delegate.onFailure(call, iOException);
  }

  @Override
  public final void onResponse(HttpCall call, CallResponse response) throws IOException {
    // The value passed as end time is read before the delegate runs.
    long endTime = this.timer.a();
    FirebasePerfOkHttpClient.sendNetworkMetric(response, this.metrics, this.startTime, endTime);
    this.delegate.onResponse(call, response);
  }
}
