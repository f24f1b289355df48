/*
 * Supplies the changelog baseline timestamp and the last sync token for one of two sync flows,
 * chosen by kind. Kind 0 reads context as a ChannelSyncManager and payload as a
 * GroupChannelListQueryOrder; any other kind reads context as a MessageSyncRunner and payload as a
 * BaseChannel. getCreatedAt picks the time that changes are fetched from, getToken reads the
 * stored token, and invalidate clears it. For channel sync the token lives in LocalPreferences
 * under a key derived from the order, and getToken and invalidate must derive the same key; for
 * message sync it lives in the runner's sync token holder.
 */
package app.callbacks;

import app.channel.BaseChannel;
import app.channel.GroupChannel;
import app.chat.main.ConnectionManager;
import app.chatmodel.GroupChannelListQueryOrder;
import app.document.pipeline.PreferenceHelper;
import app.filemessage.MessageChunk;
import app.filemessage.MessageSyncRunner;
import sendbird.log.LogCategory;
import sendbird.log.SendbirdLog;
import app.message.BaseMessage;
import app.tasks.LocalPreferences;
import app.user.TokenDataSource;
import app.filemessage.MessageSyncRunnerKt;

public final class ChangelogSyncTask implements TokenDataSource {
    /**
     * Selects the branch in every method: 0 means channel changelogs, anything else means message
     * sync, and it also fixes what context and payload must be.
     */
    public final int kind;
    public final Object context;
    public final Object payload;

    /**
     * Nothing is checked here; a kind paired with the wrong context or payload type only fails
     * with ClassCastException when a method runs.
     */
    public ChangelogSyncTask(int kind, Object context, Object payload) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public Long getCreatedAt() {
        long timestamp;
        Long result;
        int kind = this.kind;
        Object payload = this.payload;
        Object context = this.context;

        switch (kind) {
            case 0:
                ChannelSyncManager channelSyncManager = (ChannelSyncManager) context;
                GroupChannelListQueryOrder changelogOrder = (GroupChannelListQueryOrder) payload;
                // The channel the query order yields is the reference point; if there is none, the
                // connection manager's next retry time is used unchanged.
                GroupChannel channelByUrl = channelSyncManager.getChannelDataSource().getChannelFromQuery(changelogOrder);
                ConnectionManager connectionManager = channelSyncManager.getContext();
                if (channelByUrl == null) {
                    SendbirdLog.INSTANCE.logDebugMessage(LogCategory.CHANNEL_SYNC, "__ changeLogs default timestamp(changelogBaseTs)=" + connectionManager.getNextRetryTimeMs());
                    timestamp = connectionManager.getNextRetryTimeMs();
                } else {
                    switch (changelogOrder) {
                        // When ordering by last message, the newest message's creation time is
                        // used, falling back to the channel's own creation time when it has no
                        // last message.
                        case LATEST_LAST_MESSAGE:
                            BaseMessage lastMessage = channelByUrl.getLastMessage();
                            if (lastMessage != null) {
                                timestamp = lastMessage.getCreatedAt();
                            } else {
                                timestamp = channelByUrl.getCreatedAt();
                            }
                            break;
                        case CHRONOLOGICAL:
                            timestamp = channelByUrl.getCreatedAt();
                            break;
                        default:
                            // Any other order uses the next retry time, but Long.MAX_VALUE is
                            // replaced by the current time; only this branch makes that
                            // substitution.
                            long baseTs = connectionManager.getNextRetryTimeMs();
                            timestamp = baseTs == Long.MAX_VALUE ? System.currentTimeMillis() : baseTs;
                            break;
                    }
                    SendbirdLog.INSTANCE.logDebugMessage(LogCategory.CHANNEL_SYNC, "__ changeLogs default timestamp=" + timestamp);
                }
                return Long.valueOf(timestamp);
            default:
                BaseChannel channel = (BaseChannel) payload;
                // Message sync starts from the channel's stored message chunk when one exists, and
                // otherwise from the runner's connection next retry time.
                MessageChunk chunk = MessageSyncRunnerKt.messageChunkOf(channel);
                LogCategory logCategory = LogCategory.MESSAGE_SYNC;
                SendbirdLog.INSTANCE.logDebugMessage(logCategory, "chunk: " + chunk);
                if (chunk != null) {
                    result = chunk.getStartTs();
                } else {
                    MessageSyncRunner messageSyncRunner = (MessageSyncRunner) context;
                    SendbirdLog.INSTANCE.logDebugMessage(logCategory, "changelogBaseTs=" + messageSyncRunner.getContext().getNextRetryTimeMs());
                    result = Long.valueOf(messageSyncRunner.getContext().getNextRetryTimeMs());
                }
                return result;
        }
    }

    @Override
    public String getToken()  {
        int kind = this.kind;

        switch (kind) {
            case 0:
                ChannelSyncManager channelSyncManager = (ChannelSyncManager) this.context;
                GroupChannelListQueryOrder changelogOrder = (GroupChannelListQueryOrder) this.payload;
                LocalPreferences localPreferences = LocalPreferences.INSTANCE;

                String key;
                // LATEST_LAST_MESSAGE and CHANNEL_NAME_ALPHABETICAL have their own keys, while
                // CHRONOLOGICAL and every other order share the chronological key.
                switch (changelogOrder) {
                    case LATEST_LAST_MESSAGE:
                        key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE";
                        break;
                    case CHANNEL_NAME_ALPHABETICAL:
                        key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL";
                        break;
                    default:
                        key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL";
                        break;
                }

                String toke_by_conlo = PreferenceHelper.INSTANCE.getString(localPreferences, key);
                // A missing preference yields null, and the debug line is written only when a
                // token was found.
                if (toke_by_conlo != null) {
                    LogCategory logCategory = LogCategory.CHANNEL_SYNC;
                    SendbirdLog.INSTANCE.logDebugMessage(logCategory, "lastToken order: " + changelogOrder + ", " + toke_by_conlo + ", syncCompleted: " + channelSyncManager.isSyncCompleted());
                    return toke_by_conlo;
                }
                return null;
            default:
                MessageSyncRunner messageSyncRunner = (MessageSyncRunner) this.context;

                // Reads the same runner holder that invalidate writes, so a token cleared there is
                // what this returns next.
                return messageSyncRunner.getSyncToken().get();
        }
    }

    @Override
    public void invalidate() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ChannelSyncManager channelSyncManager = (ChannelSyncManager) this.context;

                SendbirdLog.INSTANCE.logDebugMessage(LogCategory.CHANNEL_SYNC, "isChannelSyncCompleted: " + channelSyncManager.isSyncCompleted());

                GroupChannelListQueryOrder changelogOrder = (GroupChannelListQueryOrder) this.payload;

                LocalPreferences localPreferences = LocalPreferences.INSTANCE;

                String key;
                // This mapping has to match getToken's, otherwise invalidate would clear one key
                // while getToken kept reading an old token under another.
                switch (changelogOrder) {
                    case LATEST_LAST_MESSAGE:
                        key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE";
                        break;
                    case CHANNEL_NAME_ALPHABETICAL:
                        key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL";
                        break;
                    default:
                        key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL";
                        break;
                }

                PreferenceHelper.INSTANCE.putString(localPreferences, key, "");
                return;
            default:
                MessageSyncRunner messageSyncRunner = (MessageSyncRunner) this.context;

                messageSyncRunner.getSyncToken().set("");
        }
    }
}
