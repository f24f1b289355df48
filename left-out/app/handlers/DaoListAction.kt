package app.handlers

import app.callbacks.SqliteChannelDao
import daos.ChannelFilter
import daos.ChannelMessage

/**
 * Kind 0 upserts the items and any other kind deletes them; dao must be SqliteChannelDao.
 */
class DaoListAction(items: ArrayList<Any?>, val kind: Int) : ResultTransform {
    val items: List<Any?> = items

    override fun transform(dao: ChannelMessage): Any? {
        when (kind) {
            0 -> return (dao as ChannelFilter as SqliteChannelDao).upsertChannels(items)
            else -> return (dao as ChannelFilter as SqliteChannelDao).deleteChannels(items)
        }
    }
}
