/*
 * Immutable wrapper that holds one MessageCollection, assigned once at construction.
 */
package app.ui;

import app.collection.MessageCollection;

public final class StateHolder {
    public final MessageCollection state;

    public StateHolder(MessageCollection messageCollection) {
        this.state = messageCollection;
    }
}
