/*
 * Callbacks a listener implements to hear about added, updated and deleted messages, updated group
 * channels, and reaction changes carried in a MessageUpsert.
 */
package app.callbacks;

import app.channel.BaseChannel;
import app.channel.GroupChannel;
import app.handlers.MessageUpsert;
import app.message.BaseMessage;

public interface ChannelEventListener {

    void onMessageAdded(BaseMessage message);
    void onMessageUpdated(BaseChannel channel, BaseMessage message);
    void onMessageDeleted(BaseMessage message);
    void onChannelUpdated(GroupChannel channel);
    void onReactionUpdated(MessageUpsert messageUpsert);

}
