/*
 * A database job that reads pending and failed messages through the DAO and appends them to the
 * data source's per-channel-URL maps. Lists already present are extended, not replaced. The job
 * always returns null.
 */
package app.handlers

import app.database.ChannelDao
import sendbird.log.SendbirdLog

internal class LoadLocalMessagesJob(val autoResendEnabled: Boolean, val db: MessageCacheDataSource) : ResultTransform<ChannelDao> {
    override fun transform(dao: ChannelDao): Any? {
        // Invalid entries are deleted during this load, and the autoResendEnabled flag is passed
        // through to the DAO.
        dao.deleteInvalidAndLoadAllPendingMessages(autoResendEnabled).forEach {
            db.pendingMessages.getOrPut(it.channelUrl) { mutableListOf() }.add(it)
        }
        dao.loadAllFailedMessages().forEach {
            db.failedMessages.getOrPut(it.channelUrl) { mutableListOf() }.add(it)
        }
        SendbirdLog.debug("load all local messages finished()")
        return null
    }
}
