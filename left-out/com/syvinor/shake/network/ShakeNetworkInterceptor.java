/*
 * Records each HTTP call made through the chain into a request store, but only once the library
 * reports itself initialized; before that, calls pass through untouched. intercept notes the start
 * time and proceeds down the chain. On success it builds a record from the request and the
 * response. On failure it picks a short status tag and a description from the exception type and
 * from network probes, stores that record, and rethrows the original exception.
 * generateNetworkRequest assembles each record using the two stringify helpers, and
 * insertNetworkRequest hands it to the store.
 */
package com.syvinor.shake.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.syvinor.shake.internal.Analytics;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.BinaryDataDetector;
import com.syvinor.shake.internal.DateUtils2;
import com.syvinor.shake.internal.NetworkRequestStore;
import com.syvinor.shake.internal.NetworkUtils;
import com.syvinor.shake.internal.AppContextProvider;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.ShakeInitState;

import app.sink.Buffer;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import qw.Chain;
import qw.Headers;
import qw.Interceptor;
import qw.MediaType;
import qw.Request;
import qw.RequestBody;
import qw.Response;

import vw.RealInterceptorChain;

/**
 * The class holds no fields, so one instance can serve concurrent calls; all per-call state lives
 * in the locals of intercept.
 */
@Keep
public class ShakeNetworkInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Before initialization nothing is timed, read or stored: the request is forwarded as is
        // and its response returned unchanged.
        if (!isShakeInitialized()) {

            final Request request = ((RealInterceptorChain) chain).e;
            return ((RealInterceptorChain) chain).proceed(request);
        }

        final Request request = ((RealInterceptorChain) chain).e;
        // timestamp is the formatted start time kept on the record, while startTimestamp is the
        // millisecond base that generateNetworkRequest subtracts to get the duration.
        final String timestamp = DateUtils2.currentTimestamp();
        long startTimestamp = System.currentTimeMillis();

        Response response;
        // Catch order matters because SocketTimeoutException extends InterruptedIOException, which
        // extends IOException, so the narrower handlers must come first (Java rejects the reverse
        // order as unreachable). Every branch stores a record and rethrows the same exception, so
        // callers still see the failure.
        try {
            response = ((RealInterceptorChain) chain).proceed(request);
        } catch (NoSuchElementException e) {
            // NoSuchElementException is unchecked and not an IOException, so it needs its own
            // handler.
            Analytics.logError("Network request error", e);
            insertNetworkRequest(generateNetworkRequest(request, null, timestamp, startTimestamp,
                    "t/o", "No route available."));
            throw e;
        } catch (SocketTimeoutException e) {
            Analytics.logError("Network request error", e);
            insertNetworkRequest(generateNetworkRequest(request, null, timestamp, startTimestamp,
                    "t/o", "The request timed out."));
            throw e;
        } catch (InterruptedIOException e) {
            Analytics.logError("Network request error", e);
            insertNetworkRequest(generateNetworkRequest(request, null, timestamp, startTimestamp,
                    "t/o", "The request was interrupted."));
            throw e;
        } catch (IOException e) {
            Analytics.logError("Network request error", e);
            RealInterceptorChain call = (RealInterceptorChain) chain;
            if (call.a.p) { // check for isCanceled
                insertNetworkRequest(generateNetworkRequest(request, null, timestamp, startTimestamp,
                        "n/r", "The request was canceled."));
            } else {
                // Otherwise the description comes from probes: no Wi-Fi or cellular transport
                // gives "No network connection.", a transport with a failed socket probe gives "No
                // internet available.", and both passing keeps the exception's own message, with a
                // null message becoming the text "null". The probes run before the record is
                // built, so the stored duration can include up to 1500 ms of socket wait.
                insertNetworkRequest(isConnectionOn() ?
                        (isInternetAvailable() ?
                                generateNetworkRequest(request, null, timestamp, startTimestamp,
                                        "n/r", String.valueOf(e.getLocalizedMessage()))
                                : generateNetworkRequest(request, null, timestamp, startTimestamp,
                                "n/r", "No internet available.")) :
                        generateNetworkRequest(request, null, timestamp, startTimestamp,
                                "n/r", "No network connection."));
            }
            throw e;
        } catch (Exception e) {
            // Every IOException is handled above, so only unchecked exceptions reach here, which
            // lets this rethrow compile without widening the throws clause.
            Analytics.logError("Network request error", e);
            insertNetworkRequest(generateNetworkRequest(request, null, timestamp, startTimestamp,
                    "t/o", String.valueOf(e.getLocalizedMessage())));
            throw e;
        }

        // Empty title and description mean the status code and body are taken from the response
        // itself.
        final NetworkRequest networkRequestLog = generateNetworkRequest(request, response,
                timestamp, startTimestamp, "", "");
        insertNetworkRequest(networkRequestLog);

        return response;
    }

    private void insertNetworkRequest(NetworkRequest networkRequest) {
        // A missing store silently drops the record, so logging never makes the call fail.
        NetworkRequestStore store = ServiceLocator.getNetworkRequestStore();
        if (store != null) {
            store.insert(networkRequest, true);
        }
    }

    /**
     * Without a response, the fail title becomes the status code and the description becomes the
     * response body. For example, a socket timeout yields status "t/o", body "The request timed
     * out." and empty response headers.
     */
    private NetworkRequest generateNetworkRequest(Request request,
                                                  Response response,
                                                  String timestamp, long startTimestamp,
                                                  String failReasonTitle, String failReasonDescription) {
        String method = request.b;
        String statusCode;
        if (response != null) {
            statusCode = String.valueOf(response.d);
        } else {
            statusCode = "".equals(failReasonTitle) ? "" : failReasonTitle;
        }
        String url = request.a.i;
        String requestBodyString = stringifyRequestBody(request);
        Map<String, String> requestHeaders = NetworkUtils.toHeaderMap(request.c.w());
        String responseBodyString;
        if (response != null) {
            responseBodyString = stringifyResponseBody(response);
        } else {
            responseBodyString = "".equals(failReasonDescription) ? "" : failReasonDescription;
        }
        // An empty map, not null, when there is no response.
        Map<String, String> responseHeaders = new HashMap<>();
        if (response != null) {
            responseHeaders = NetworkUtils.toHeaderMap(response.f.w());
        }
        // Measured after both bodies are stringified, so the duration covers that work as well as
        // the network call.
        long duration = System.currentTimeMillis() - startTimestamp;
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.setMethod(method);
        networkRequest.setStatusCode(statusCode);
        networkRequest.setUrl(url);
        networkRequest.setRequestBody(requestBodyString);
        networkRequest.setRequestHeaders(requestHeaders);
        networkRequest.setResponseBody(responseBodyString);
        networkRequest.setResponseHeaders(responseHeaders);
        networkRequest.setTimestamp(timestamp);
        networkRequest.setDuration(duration);
        return networkRequest;
    }

    /**
     * True only when the active network reports a Wi-Fi or cellular transport. A null context or
     * null capabilities gives false, and so does a network with only other transports, such as
     * Ethernet.
     */
    private Boolean isConnectionOn() {
        if (AppContextProvider.getContext() == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Opens a TCP connection to a fixed address on port 53 with a 1500 ms timeout, blocking the
     * calling thread for up to that long; any IOException, including the timeout, gives false.
     */
    private Boolean isInternetAvailable() {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress("8.8.8.8", 53), 1500);
            s.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns "" when there is no body, "UNKNOWN ENCODING" for an unsupported Content-Encoding,
     * "BINARY DATA" when the detector rejects the bytes or no charset is found, and otherwise the
     * decoded text.
     */
    private String stringifyRequestBody(Request request) {
        RequestBody requestBody = request.d;
        Charset charset = StandardCharsets.UTF_8;
        String body;

        if (requestBody != null) {
            // Checked before writing, so bodies in unsupported encodings are never copied into a
            // buffer.
            if (bodyHasUnknownEncoding(request.c)) {
                return "UNKNOWN ENCODING";
            }
            Buffer buffer = new Buffer();
            try {
                // A write failure is logged, and decoding continues with whatever bytes reached
                // the buffer.
                requestBody.writeTo(buffer);
            } catch (Exception e) {
                Analytics.logError("Failed to write request body buffer", e);
            }
            MediaType contentType = requestBody.b();
            if (contentType != null) {
                // The charset comes from the content type, with UTF-8 passed as the default.
                charset = contentType.charset(StandardCharsets.UTF_8);
            }

            if (BinaryDataDetector.isPlainText(buffer) && charset != null) {
                body = buffer.readString(charset);
            } else {
                body = "BINARY DATA";
            }
        } else {
            body = "";
        }
        return body;
    }

    /**
     * Returns "" when response.g is null or reading fails; a failed read is logged rather than
     * thrown, so the record is still stored.
     */
    private String stringifyResponseBody(Response response) {
        String body = "";
        if (response.g != null) {
            try {
                body = response.e().d();
            } catch (IOException e) {
                Analytics.logError("Failed retrieving response body", e);
            }
        }
        return body;
    }

    /**
     * The comparison ignores case, so "GZIP" passes, while values such as "br" or "deflate" count
     * as unknown; a missing header counts as known.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * False until an init state is registered in the service locator, which sends intercept down
     * the pass-through path.
     */
    private boolean isShakeInitialized() {
        ShakeInitState shakeService = ServiceLocator.getShakeInitState();
        return (shakeService != null) && shakeService.isInitialized();
    }
}
