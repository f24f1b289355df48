/*
 * Polling transport that builds PollingRequest objects aimed at its configured server.
 * createRequest turns the inherited secure flag, hostname, port, path and query map into a URI. It
 * then copies the call factory and extra headers into the options. Finally it attaches listeners
 * that relay request and response header events through this transport.
 */
package app.transport;

import app.compose.ParamsBuilder;

import app.engine.EngineOptions;

import app.text.CommonHelpers;

import app.timestamp.Timestamps;

import app.utils.SharedHelpers;

import compose.runtime.ComposeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Transporte por polling.
 */
public final class PollingTransport extends Polling {
    // CONSTANTS
    public static final Logger LOGGER = Logger.getLogger(PollingTransport.class.getName());
    /**
     * Evaluated once when the class loads, so later changes to the logger's level are not seen
     * here.
     */
    public static final boolean FINE_ENABLED = LOGGER.isLoggable(Level.FINE);

    public PollingTransport(EngineOptions options) {
        super(options);
    }

    public final PollingRequest createRequest(ParamsBuilder paramsBuilder) {
        // A null builder is replaced with a new one; a supplied builder is filled in and passed to
        // the request.
        ParamsBuilder opts = paramsBuilder == null ? new ParamsBuilder(15, 0) : paramsBuilder;
        // When a query map is configured, this is that same map, so the timestamp entry below is
        // written into it.
        Map<String, String> query = this.query != null ? this.query : new HashMap<>();
        String schema = this.secure ? "https" : "http";
        String port = "";

        if (this.timestampRequests) {
            query.put(this.timestampParam, Timestamps.next());
        }

        String queryStr = SharedHelpers.buildQueryString(query);
        // The port is added only when set and not the scheme's default; e.g. 8080 over http gives
        // :8080, while 443 over https adds nothing.
        if (this.port > 0
                && ((schema.equals("https") && this.port != 443)
                        || (schema.equals("http") && this.port != 80))) {
            port = ComposeUtils.concat(":", this.port);
        }

        if (queryStr.length() > 0) {
            queryStr = "?".concat(queryStr);
        }

        // IPv6 hosts are wrapped in brackets
        boolean ipv6 = this.hostname.contains(":");
        StringBuilder builder =
                com.revenuecat.purchases.c_2.n(schema, "://")
                        .append(ipv6 ? CommonHelpers.concatThree("[", this.hostname, "]") : this.hostname)
                        .append(port);
        opts.uri = CommonHelpers.appendTwoStrings(builder, this.path, queryStr);
        opts.callFactory = this.callFactory;
        opts.extraHeaders = this.extraHeaders;
        PollingRequest req = new PollingRequest(opts);
        // The kind 1 listener re-emits requestHeaders on this transport, and the kind 0 listener
        // dispatches an EngineEvent with code 4.
        req.on("requestHeaders", new TransportEventListener(this, 1));
        req.on("responseHeaders", new TransportEventListener(this, 0));
        return req;
    }

}
