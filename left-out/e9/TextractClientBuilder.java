/*
 * Collects settings for a TextractClient; build hands this builder itself to the client
 * constructor, which reads its fields directly. The service name is fixed, while endpoint and
 * credentials are the only mutable fields and start as null.
 */
package e9;

import java.util.ArrayList;

import ja.RequestFactory;

import mt.EmptyList;

import s9.Credentials;

import app.onboarding.WrapperDelegate;

import y9.Builder;

public final class TextractClientBuilder implements Builder {

    public final String serviceName = "Textract";
    public final RequestFactory requestFactory = new RequestFactory();
    public String endpoint;
    public final EmptyList dispatcher = EmptyList.INSTANCE;
    /**
     * Leaving this null makes the client fall back to credentials derived from its session.
     */
    public Credentials credentials;
    public final ArrayList entries = new ArrayList();
    public final WrapperDelegate workerPool = new WrapperDelegate(22);


    @Override
    public final Object build() {
        return new TextractClient(this);
    }

}
