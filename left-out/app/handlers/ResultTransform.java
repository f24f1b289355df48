package app.handlers;

import model.ChannelMessage;

/**
 * Turns a received channel message into a caller-chosen result object.
 */
public interface ResultTransform {
    Object transform(ChannelMessage data);
}
