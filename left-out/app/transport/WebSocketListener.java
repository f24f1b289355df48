/*
 * Bridges socket-layer callbacks to the WebSocketTransport by wrapping each one and its payload in
 * an object passed to Dispatcher2.dispatch, instead of handling it inline. Close uses
 * DeferredAction kind 1, which closes the transport; open, text, binary and failure use
 * EngineEvent codes 8, 9, 10 and 11.
 */
package app.transport;

import app.engine.EngineEvent;

import app.io.ByteData;

import app.net.NetResponse;
import app.net.SocketConnection;
import app.net.SocketListenerBase;

import app.thread.Dispatcher2;

import java.util.TreeMap;

public final class WebSocketListener extends SocketListenerBase {
  public final WebSocketTransport transport;

  public WebSocketListener(WebSocketTransport transport) {
    super();
    this.transport = transport;
  }

  @Override
  public final void onClosed(SocketConnection webSocket, int code, String reason) {
    Dispatcher2.dispatch(
        new DeferredAction(
            this, 1));
  }

  @Override
  public final void onFailure(SocketConnection webSocket, Throwable t, NetResponse response) {
    // A Throwable that is not an Exception, such as an Error, is dropped without dispatching
    // anything.
    if (!(t instanceof Exception)) {
      return;
    }

    Dispatcher2.dispatch(new EngineEvent(
        11, this, t));
  }

  @Override
  public final void onOpen(SocketConnection webSocket, NetResponse response) {
    TreeMap headers = response.headers.toMap();
    Dispatcher2.dispatch(new EngineEvent(
        8, this, headers));
  }

  @Override
  public final void onMessage(SocketConnection webSocket, String message) {
    Dispatcher2.dispatch(new EngineEvent(
        9, this, message));
  }

  @Override
  public final void onMessage(SocketConnection webSocket, ByteData bytes) {
    // A null binary payload is ignored.
    if (bytes == null) {
      return;
    }

    Dispatcher2.dispatch(
        new EngineEvent(
            10, this, bytes));
  }
}
