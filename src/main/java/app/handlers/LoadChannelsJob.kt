package app.handlers

import app.callbacks.SqliteChannelDao
import dao.ChannelFilter
import sendbird.log.SendbirdLog

/**
 * Reads every channel row of the local cache into the data source's memory cache (the DB rows are
 * not written back).
 */
internal class LoadChannelsJob(private val dataSource: ChannelDataSource) : ResultTransform<ChannelFilter> {
    override fun transform(dao: ChannelFilter): Any? {
        val channels = (dao as SqliteChannelDao).fetchAll()
        SendbirdLog.debug("load all channels from db: ${channels.size}")
        channels.forEach { dataSource.cacheChannel(it) }
        return channels
    }
}
