/*
 * Describes a pipeline context that is both a message and a coroutine scope, exposing a client
 * session, an attribute store and a content channel.
 */
package app.pipeline;

import app.attributes.AttributeStore;

import app.http.ClientSession;
import app.http.ContentChannel;
import app.http.MessageBase;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public interface PipelineScope extends MessageBase, CoroutineScope {
    ClientSession session();
    AttributeStore store();
    ContentChannel channel();

    @Override
    CoroutineContext getCoroutineContext();
}
