package app.handlers;

import app.channel.BaseChannel;

import java.util.List;

import kotlin.Pair;

import app.message2.BaseMessage;
import message.MessageChange;
import app.message2.MessageUpdate;
import message.SendingStatus;

import options.MessageUpdateParams;

import params.MessageListParams;

import app.state.PollUpdateEvent;
import app.state.PollVoteEvent;

/**
 * Message cache in which most methods address a channel by its URL and a message by a long id.
 * Lists are raw, so element types are not checked at compile time.
 */
public interface MessageStore {
    int getMessageCountBetween(long timestamp, String channelUrl);

    BaseMessage applyMessageUpdate(String channelUrl, MessageUpdate update);

    Pair updateMessages(BaseChannel channel, List messages);

    List getAllMessages();

    int countMessages(String channelUrl, SendingStatus status);

    List getMessages(BaseChannel channel);

    BaseMessage updateMessage(String channelUrl, MessageUpdateParams params);

    void setEnabled(boolean enabled);

    void applyPollUpdate(String channelUrl, PollUpdateEvent event);

    List getMessagesBetween(BaseChannel channel, List messages);

    List loadMessages(long timestamp, BaseChannel channel, MessageListParams params);

    void clear();

    void applyPollVote(String channelUrl, PollVoteEvent event);

    boolean isEmpty();

    void removeMessages(String channelUrl, List items);

    boolean applyMessageChange(String channelUrl, long messageId, MessageChange change);

    boolean isEnabled();

    int deleteMessages(String channelUrl, List items);

    BaseMessage findMessage(String channelUrl, String key);

    /**
     * addMessage stores a single message, while saveMessages takes a List and returns a List.
     */
    void addMessage(BaseMessage message);

    List saveMessages(List messages);

    BaseMessage getMessage(long messageId, String channelUrl);

    List findMessages(BaseChannel channel);

    Pair updateStatus(List messages, SendingStatus status);
}
