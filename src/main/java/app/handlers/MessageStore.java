package app.handlers;

import app.channel.BaseChannel;

import java.util.List;

import kotlin.Pair;

import app.message.BaseMessage;
import app.message.MessageQuery;
import app.message.MessageStatus;
import app.message.MessageUpdate;

import params.MessageListParams;

import app.state.PollUpdateEvent;
import app.state.PollVoteEvent;
import thread.ThreadInfoUpdateEvent;

/**
 * Message cache in which most methods address a channel by its URL and a message by a long id:
 * the DB rows plus the pending and failed messages kept in memory (MessageCacheDataSource).
 */
public interface MessageStore {
    int deleteAllBefore(long messageOffset, String channelUrl);

    /** Applies a reaction event (MRCT) to the cached message it names. */
    BaseMessage updateReaction(String channelUrl, MessageQuery event);

    Pair<Boolean, List<MessageUpsert>> partitionMessages(BaseChannel channel, List<BaseMessage> messages);

    /** Every channel's pending messages. */
    List<BaseMessage> listAllMessages();

    int getMessageCount(String channelUrl, MessageStatus sendingStatus);

    /** The channel's failed messages. */
    List<BaseMessage> listMessagesForChannel(BaseChannel channel);

    /** Applies a thread info event (MTHD) to the cached parent message. */
    BaseMessage updateThreadInfo(String channelUrl, ThreadInfoUpdateEvent event);

    /** Loads every pending and failed message from the DB into memory. */
    void setCleanupEnabled(boolean autoResendEnabled);

    void updateMessage(String channelUrl, PollUpdateEvent pollUpdateEvent);

    List<String> removeFailedMessages(BaseChannel channel, List<BaseMessage> failedMessages);

    List<BaseMessage> loadMessages(long ts, BaseChannel channel, MessageListParams params);

    void clearMemoryCache();

    void updateMessageWith(String channelUrl, PollVoteEvent pollVoteEvent);

    boolean clearDb();

    void updatePollToMessage(String channelUrl, List<?> polls);

    boolean updateMessageStatusAt(String channelUrl, long timestamp, MessageUpdate messageStatus);

    boolean hasPendingMessages();

    int deleteAllByIds(String channelUrl, List<Long> messageIds);

    /** The pending message with the request id. */
    BaseMessage getByRequestId(String channelUrl, String requestId);

    void cancelMessage(BaseMessage message);

    List<MessageUpsert> failAutoResendMessages(List<BaseMessage> autoResendMessages);

    BaseMessage getMessage(long messageId, String channelUrl);

    /** The channel's pending messages. */
    List<BaseMessage> listChannelMessages(BaseChannel channel);

    Pair<Integer, Long> deleteMessagesOfChannels(List<String> channelUrls, MessageStatus sendingStatus);
}
