/*
 * Wraps an Apache HttpClient ResponseHandler to record one response into a NetworkMetricBuilder
 * before handing the response on. Completion time is set from timer.a() before anything else,
 * including the delegate. The status code is always set, while length and content type are set
 * only when HttpResponseUtils returns them. build() runs before the delegate is called.
 */
package network;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import app.trace.NetworkMetricBuilder;

public final class InstrumentedResponseHandler implements ResponseHandler {
    public final ResponseHandler delegate;
    public final Timer timer;
    public final NetworkMetricBuilder metrics;

    public InstrumentedResponseHandler(ResponseHandler delegate, Timer timer, NetworkMetricBuilder metrics) {
        this.delegate = delegate;
        this.timer = timer;
        this.metrics = metrics;
    }

    @Override
    public final Object handleResponse(HttpResponse httpResponse) throws IOException {
        metrics.setTimeToResponseCompleted(timer.a());
        metrics.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());
        Long contentLength = HttpResponseUtils.getContentLength(httpResponse);
        if (contentLength != null) {
            metrics.setResponsePayloadBytes(contentLength);
        }
        String contentType = HttpResponseUtils.getContentType(httpResponse);
        if (contentType != null) {
            metrics.setResponseContentType(contentType);
        }
        metrics.build();
        return this.delegate.handleResponse(httpResponse);
    }
}
