/*
 * Sits in front of an HttpURLConnection and forwards each call to it, while filling a
 * NetworkMetricBuilder with URL, method, start time, response code, content type, size and
 * completion time. The start time is stamped once, by whichever of connect or applyRequestMethod
 * runs first. The response-initiated time is stamped once, by the first getResponseCode or
 * getResponseMessage, and -1 marks either as not yet set. Body streams are wrapped in
 * InstrumentedInputStream or InstrumentedOutputStream, which share this builder and Timer. An
 * IOException from the connection is handed to CommonHelpers.recordTraceMetric and then rethrown.
 */
package network;

import com.google.firebase.perf.util.Timer;

import app.text.CommonHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import logging.PerfLogger;

import app.trace.NetworkMetricBuilder;

public final class InstrumentedHttpConnection {
  public final HttpURLConnection connection;
  public final NetworkMetricBuilder metrics;
  public final Timer timer;
  /**
   * Stays -1 until the start time is stamped; connect and applyRequestMethod both check it, so
   * only the first of them sets it.
   */
  public long connectTime = -1;
  /**
   * Stays -1 until the first getResponseCode or getResponseMessage stores the response-initiated
   * time.
   */
  public long responseTime = -1;
  public static final PerfLogger LOGGER = PerfLogger.getInstance();

  public InstrumentedHttpConnection(
          HttpURLConnection connection, Timer timer, NetworkMetricBuilder metrics) {
    this.connection = connection;
    this.metrics = metrics;
    this.timer = timer;
    // The URL is recorded at construction, so it is in the builder even if every later call fails.
    metrics.setUrl(connection.getURL().toString());
  }

  public final void connect() throws IOException {
    if (connectTime == -1) {
      // After timer.c(), the timer's field a becomes the start time, kept here and in the builder.
      timer.c();
      long time = timer.a;
      connectTime = time;
      metrics.setRequestStartTime(time);
    }
    try {
      connection.connect();
    } catch (IOException e) {
     // The failure is recorded first, and the original exception is then rethrown unchanged to the
     // caller.
     CommonHelpers.recordTraceMetric(timer, metrics, metrics);
      throw e;
    }
  }

  public final Object getContent() throws IOException {
    Timer timer = this.timer;
    // Start time and method are recorded before getResponseCode, which makes the connection send
    // the request if it has not yet done so.
    applyRequestMethod();
    HttpURLConnection connection = this.connection;
    int responseCode = connection.getResponseCode();
    NetworkMetricBuilder metrics = this.metrics;
    metrics.setHttpResponseCode(responseCode);
    Object content;
    try {
      content = connection.getContent();
    } catch (IOException e) {
      CommonHelpers.recordTraceMetric(timer, metrics, metrics);
      throw e;
    }
    // A stream body is wrapped and left for the wrapper to finish. Any other content object gets
    // its length, the timer.a() value as completion time, and build() right here.
    if (content instanceof InputStream) {
      metrics.setResponseContentType(connection.getContentType());
      content = new InstrumentedInputStream((InputStream) content, metrics, timer);
    } else {
      metrics.setResponseContentType(connection.getContentType());
      long contentLength = connection.getContentLength();
      metrics.setResponsePayloadBytes(contentLength);
      long endTime = timer.a();
      metrics.setTimeToResponseCompleted(endTime);
      metrics.build();
    }
    return content;
  }

  /**
   * Follows the same flow as getContent, with the requested classes passed on to
   * getContent(Class[]).
   */
  public final Object getContentWithTypes(Class[] classes) throws IOException {
    Timer timer = this.timer;
    applyRequestMethod();
    HttpURLConnection connection = this.connection;
    int responseCode = connection.getResponseCode();
    NetworkMetricBuilder metrics = this.metrics;
    metrics.setHttpResponseCode(responseCode);
    Object content;
    try {
      content = connection.getContent(classes);
    } catch (IOException e) {
      CommonHelpers.recordTraceMetric(timer, metrics, metrics);
      throw e;
    }
    if (content instanceof InputStream) {
      metrics.setResponseContentType(connection.getContentType());
      content = new InstrumentedInputStream((InputStream) content, metrics, timer);
    } else {
      metrics.setResponseContentType(connection.getContentType());
      long contentLength = connection.getContentLength();
      metrics.setResponsePayloadBytes(contentLength);
      long endTime = timer.a();
      metrics.setTimeToResponseCompleted(endTime);
      metrics.build();
    }
    return content;
  }

  @Override
  public final boolean equals(Object obj) {
    // Equality, hashCode and toString all delegate to the wrapped connection.
    return connection.equals(obj);
  }

  /**
   * Never throws: a failed response-code read is only logged, and a null error stream is returned
   * unwrapped.
   */
  public final InputStream getErrorStream() {
    HttpURLConnection connection = this.connection;
    NetworkMetricBuilder metrics = this.metrics;
    applyRequestMethod();
    try {
      int responseCode = connection.getResponseCode();
      metrics.setHttpResponseCode(responseCode);
    } catch (IOException unused) {
      LOGGER.log("IOException thrown trying to obtain the response code");
    }
    InputStream errorStream = connection.getErrorStream();
    if (errorStream != null) {
      Timer timer = this.timer;
      InstrumentedInputStream inputStream = new InstrumentedInputStream(errorStream, metrics, timer);
      errorStream = inputStream;
    }
    return errorStream;
  }

  public final InputStream getInputStream() throws IOException {
    Timer timer = this.timer;
    applyRequestMethod();
    HttpURLConnection connection = this.connection;
    int responseCode = connection.getResponseCode();
    NetworkMetricBuilder metrics = this.metrics;
    metrics.setHttpResponseCode(responseCode);
    // Content type is recorded before getInputStream, which throws for error statuses, so it is
    // kept on that path too.
    metrics.setResponseContentType(connection.getContentType());
    try {
      InputStream inputStream = connection.getInputStream();
      if (inputStream != null) {
        inputStream = new InstrumentedInputStream(inputStream, metrics, timer);
      }
      return inputStream;
    } catch (IOException e) {
     CommonHelpers.recordTraceMetric(timer, metrics, metrics);
      throw e;
    }
  }

  /**
   * Neither start time nor method is stamped here; only the returned stream is wrapped, sharing
   * this builder and timer.
   */
  public final OutputStream getOutputStream() throws IOException {
    Timer timer = this.timer;
    NetworkMetricBuilder metrics = this.metrics;
    try {
      OutputStream outputStream = connection.getOutputStream();
      if (outputStream != null) {
        InstrumentedOutputStream stream = new InstrumentedOutputStream(outputStream, metrics, timer);
        outputStream = stream;
      }
      return outputStream;
    } catch (IOException e) {
      CommonHelpers.recordTraceMetric(timer, metrics, metrics);
      throw e;
    }
  }

  public final int getResponseCode() throws IOException {
    applyRequestMethod();
    long responseTime = this.responseTime;
    Timer timer = this.timer;
    NetworkMetricBuilder metrics = this.metrics;
    // Only the first of getResponseCode or getResponseMessage stamps this, so later calls keep the
    // earliest value.
    if (responseTime == -1) {
      long time = timer.a();
      this.responseTime = time;
      metrics.requestBuilder.setTimeToResponseInitiated(time);
    }
    try {
      int responseCode = connection.getResponseCode();
      metrics.setHttpResponseCode(responseCode);
      return responseCode;
    } catch (IOException e) {
      CommonHelpers.recordTraceMetric(timer, metrics, metrics);
      throw e;
    }
  }

  public final String getResponseMessage() throws IOException {
    HttpURLConnection connection = this.connection;
    applyRequestMethod();
    long responseTime = this.responseTime;
    Timer timer = this.timer;
    NetworkMetricBuilder metrics = this.metrics;
    if (responseTime == -1) {
      long time = timer.a();
      this.responseTime = time;
      metrics.requestBuilder.setTimeToResponseInitiated(time);
    }
    try {

      String responseMessage = connection.getResponseMessage();
      // The response code is also read after the message, so the builder holds the status even
      // when only the message was asked for.
      int responseCode = connection.getResponseCode();
      metrics.setHttpResponseCode(responseCode);
      return responseMessage;
    } catch (IOException e) {
      CommonHelpers.recordTraceMetric(timer, metrics, metrics);
      throw e;
    }
  }

  @Override
  public final int hashCode() {
    return connection.hashCode();
  }

  // Records the start time once, then the request method (POST if output is enabled, else GET by default)
  public final void applyRequestMethod() {
    long connectTime = this.connectTime;
    NetworkMetricBuilder metrics = this.metrics;
    if (connectTime == -1) {
      Timer timer = this.timer;
      timer.c();
      long time = timer.a;
      connectTime = time;
      this.connectTime = time;
      metrics.setRequestStartTime(connectTime);
    }
    HttpURLConnection connection = this.connection;
    String requestMethod = connection.getRequestMethod();
    if (requestMethod != null) {
      metrics.setHttpMethod(requestMethod);
    } else if (connection.getDoOutput()) {
      metrics.setHttpMethod("POST");
    } else {
      metrics.setHttpMethod("GET");
    }
  }

  @Override
  public final String toString() {
    return connection.toString();
  }
}
