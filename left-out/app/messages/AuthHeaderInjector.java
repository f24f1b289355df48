/*
 * Builds a fresh request builder on each intercepted call with JSON Accept and identity
 * Accept-Encoding headers, adding the stored token as Authorization only when one exists. The
 * chain and incoming request are never read.
 */
package app.messages;

import ja.PipelineHelper;

import oa.Interceptor;

import app.extraction.api.RequestBuilder;

import kotlin.coroutines.Continuation;

import xa.Chain;

public final class AuthHeaderInjector implements Interceptor {
    public final String authToken;

    public AuthHeaderInjector(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public final RequestBuilder intercept(Chain chain, Object request, Continuation cont) {
        RequestBuilder builder = new RequestBuilder();
        PipelineHelper.header(builder, "Accept", "application/json");
        PipelineHelper.header(builder, "Accept-Encoding", "identity");
        // A null token leaves the Authorization header off entirely rather than sending an empty
        // value.
        if (authToken != null) {
            PipelineHelper.header(builder, "Authorization", authToken);
        }
        return builder;
    }
}
