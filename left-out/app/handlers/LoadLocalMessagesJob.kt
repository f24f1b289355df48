package app.handlers

import dao.ChannelDao
import sendbird.log.SendbirdLog as SdkLog

class LoadLocalMessagesJob(val autoResendEnabled: Boolean, val db: MessageCacheDataSource) : ResultTransform<ChannelDao> {
    override fun deserialize(dao: ChannelDao): Any? {
        // Groups the loaded messages by channel URL into the data source's maps, creating each
        // channel's list on first use.
        dao.loadAllPendingMessages(autoResendEnabled).forEach {
            db.pendingMessages.getOrPut(it.channelUrl) { mutableListOf() }.add(it)
        }
        dao.loadAllFailedMessages().forEach {
            db.failedMessages.getOrPut(it.channelUrl) { mutableListOf() }.add(it)
        }
        SdkLog.debug("load all local messages finished()")
        return null
    }
}
