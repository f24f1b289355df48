/*
 * Lookup table from CollectionEventSource ordinal to case numbers 1 to 6, filled once in the
 * static initializer for switch statements over that enum. Ordinals not listed stay 0 and so match
 * no case.
 */
package app.chat.viewmodel;

import app.collection.CollectionEventSource;

public abstract class EventTypeSwitchMap {
    // Maps each event source ordinal to its case index in switch statements
    public static final int[] $SwitchMap$collection$CollectionEventSource = new int[CollectionEventSource.values().length];

    static {
        // Each entry is guarded against NoSuchFieldError, so a missing enum constant leaves its
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$collection$CollectionEventSource[CollectionEventSource.EVENT_TYPING_STATUS_UPDATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$collection$CollectionEventSource[CollectionEventSource.EVENT_DELIVERY_STATUS_UPDATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$collection$CollectionEventSource[CollectionEventSource.EVENT_READ_STATUS_UPDATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$collection$CollectionEventSource[CollectionEventSource.EVENT_MESSAGE_RECEIVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$collection$CollectionEventSource[CollectionEventSource.EVENT_MESSAGE_SENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // MESSAGE_FILL maps to 6 wherever it sits in the enum, because the slot is found
            // through ordinal().
            $SwitchMap$collection$CollectionEventSource[CollectionEventSource.MESSAGE_FILL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
