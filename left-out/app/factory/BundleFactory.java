/*
 * Turns a Bundle body and a topic string into a Message2.
 */
package app.factory;

import android.os.Bundle;

import messaging.Message2;

public interface BundleFactory {
    Message2 create(Bundle body, String topic);
}
