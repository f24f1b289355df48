/*
 * Assembles a Textract service client from a TextractClientBuilder: it copies the name, endpoint,
 * dispatcher and entries list from the builder and creates the session and client through the
 * builder's factories. Credentials come from the builder when set; otherwise they are wrapped
 * session credentials built from the session engine and endpoint. Policy, log level, timeouts,
 * scheduler, metrics and sink are fixed defaults or new instances, not builder settings.
 */
package e9;

import app.utils.SharedHelpers;

import app.messages.SessionCredentials;

import f9.Sink;

import app.support.factory.Wrappers;

import gb.Scheduler;

import j8.Timeouts;

import ja.Session;

import java.util.ArrayList;

import mt.EmptyList;

import s9.Credentials;

import app.common2.Metrics;

import app.tasks.Policy;

import y9.Client;
import y9.Defaults;
import y9.LogLevel;
import y9.Service;

public final class TextractClient implements Service {

    public final String serviceName;
    public final String endpoint;
    public final Policy policy;
    public final EmptyList dispatcher;
    public final Credentials credentials;
    public final Metrics metrics;
    public final ArrayList entries;
    public final LogLevel logLevel;
    public final Timeouts timeouts;
    public final Session session;
    public final Scheduler scheduler;
    public final Client client;
    public final Sink sink;

    public TextractClient(TextractClientBuilder builder) {
        // The session must exist before credentials are chosen, because the fallback credentials
        // read session.engine.
        this.session = builder.requestFactory.create();
        this.client = builder.workerPool.createDisplayModel();
        this.serviceName = builder.serviceName;
        this.endpoint = builder.endpoint;
        this.dispatcher = builder.dispatcher;
        Credentials credentials = builder.credentials;
        // endpoint is already assigned at this point, but it is null if the builder never set one,
        // and that null goes into the fallback credentials.
        this.credentials = credentials == null ? Wrappers.wrap(new SessionCredentials(this.session.engine, endpoint)) : credentials;
        this.metrics = new Metrics();
        this.policy = Defaults.policy;
        // The builder's own list is stored without copying, so entries added through either
        // reference are seen by both.
        this.entries = builder.entries;
        this.logLevel = LogLevel.DEFAULT;
        this.timeouts = Timeouts.DEFAULT;
        this.scheduler = SharedHelpers.provideInstance(Scheduler.DEFAULT);
        this.sink = new Sink();
    }
}
