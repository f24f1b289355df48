/*
 * WebSocket transport registered under the name websocket. doOpen emits requestHeaders with an
 * editable header map, builds a ws or wss URL from the inherited host, port, path and query, and
 * opens the socket with a WebSocketListener bound to this transport. write clears writable and
 * hands each packet to MessageCodec.deliver while the state is OPENING or OPEN. doClose closes
 * with code 1000 and drops the socket reference.
 */
package app.transport;

import app.engine.EngineEvent;
import app.engine.EngineOptions;
import app.engine.ReadyState;
import app.engine.Transport;

import app.net.NetClient;
import app.net.NetRequest;
import app.net.RequestBuilder;
import app.net.SocketFactory;

import app.packets.MessageCodec;
import app.packets.PrefixedValue;

import app.socket.WebSocket;

import app.text.CommonHelpers;

import app.timestamp.Timestamps;

import app.utils.SharedHelpers;

import com.google.firebase.messaging.v_2;

import compose.runtime.ComposeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * Transporte WebSocket.
 *
 * @see WebSocket
 */
public final class WebSocketTransport extends Transport {
    // CONSTANTS
    public static final Logger LOGGER = Logger.getLogger(PollingTransport.class.getName());

    // STATE
    public WebSocket webSocket;

    public WebSocketTransport(EngineOptions opts) {
        super(opts);
        this.name = "websocket";
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void doOpen() {
        // Case-insensitive ordering folds header names that differ only in case into one entry.
        Map<String, List<String>> invokeArgs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        if (this.extraHeaders != null) {
            // merging the extra headers into invoke object
            invokeArgs.putAll(this.extraHeaders);
        }

        // The same map is read after this emit to build the request, so changes listeners make to
        // it reach the outgoing headers.
        emit("requestHeaders", invokeArgs);

        RequestBuilder builder = new RequestBuilder();
        // Falls back to a new NetClient when no socket factory is configured.
        SocketFactory websocketFactory =
                this.webSocketFactory != null ? this.webSocketFactory : new NetClient();

        Map<String, String> query = this.query != null ? this.query : new HashMap<>();

        String schema = this.secure ? "wss" : "ws";
        String port = "";

        // e.g. wss on 443 or ws on 80 add nothing, ws on 3000 adds :3000, and a port of 0 or less
        // is never added.
        if (this.port > 0
                && ((schema.equals("wss") && this.port != 443)
                        || (schema.equals("ws") && this.port != 80))) {
            port = ComposeUtils.concat(":", this.port);
        }

        if (this.timestampRequests) {
            query.put(this.timestampParam, Timestamps.next());
        }

        String queryStr = SharedHelpers.buildQueryString(query);
        if (queryStr.length() > 0) {
            queryStr = "?".concat(queryStr);
        }

        // IPv6 hosts are wrapped in brackets
        boolean ipv6 = this.hostname.contains(":");
        StringBuilder builderToConnect =
                com.revenuecat.purchases.c_2.n(schema, "://")
                        .append(ipv6 ? CommonHelpers.concatThree("[", this.hostname, "]") : this.hostname)
                        .append(port)
                        .append(this.path)
                        .append(queryStr);
        builder.url(builderToConnect.toString());

        // A header with several values becomes several addHeader calls under the same name.
        for (Map.Entry<String, List<String>> entry : invokeArgs.entrySet()) {
            for (String v : entry.getValue()) {
                builder.addHeader(entry.getKey(), v);
            }
        }

        // The listener keeps this transport, so socket callbacks come back to it through
        // dispatched events.
        this.webSocket =
                ((NetClient) websocketFactory).newSocket(
                        new NetRequest(builder),
                        new WebSocketListener(this)
                );
    }

    @Override
    public final void doClose() {
        // The null check makes a repeated doClose, or one before doOpen, do nothing.
        if (this.webSocket != null) {
            // close event
            this.webSocket.close(1000, "");
            this.webSocket = null;
        }
    }

    @Override
    public final void write(PrefixedValue[] packets) {
        // writable stays false until something sets it again; DeferredAction kind 0 is one path
        // that does this and emits drain.
        this.writable = false;

        EngineEvent drain = new EngineEvent(12, this, this);
        // One-element counter starting at the packet count, e.g. 3 for three packets, shared with
        // every delivery callback.
        int[] total = new int[] {packets.length};
        for (PrefixedValue packet : packets) {
            // As soon as the state is neither OPENING nor OPEN, the remaining packets are skipped.
            if (this.readyState != ReadyState.OPENING && this.readyState != ReadyState.OPEN) {
                break;
            }
            MessageCodec.deliver(
                    packet,
                    new v_2(
                            this,
                            this,
                            total,
                            drain,
                            19));
        }
    }
}
