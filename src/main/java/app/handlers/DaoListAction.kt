/*
 * Applies a stored item list to a DAO in one call chosen by kind: kind 0 upserts the channels, any
 * other kind deletes by strings.
 */
package app.handlers

import app.callbacks.SqliteChannelDao
import app.channel.BaseChannel
import dao.ChannelFilter

internal class DaoListAction(items: List<Any?>, val kind: Int) : ResultTransform<ChannelFilter> {
    val items: List<Any?> = items

    override fun transform(dao: ChannelFilter): Any? {
        when (kind) {
            // Items of other types are silently skipped by the filter.
            0 -> return (dao as SqliteChannelDao).upsertAll(items.filterIsInstance<BaseChannel>())
            else -> return (dao as SqliteChannelDao).deleteAll(items.filterIsInstance<String>())
        }
    }
}
