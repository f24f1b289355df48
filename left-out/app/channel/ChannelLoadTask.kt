/*
 * Runs one of three tasks chosen by type, all driven by endOffset. Type 0 merges a member into a
 * group channel, type 1 reads a file channel in steps up to and including byte endOffset, and any
 * other type binds language, country and endOffset to a SQL statement. The untyped instance and
 * res fields are cast per type, so passing the wrong kinds throws ClassCastException.
 */
package app.channel

import app.chat.Member
import app.chat.MemberState
import sql.SqlStatement
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlin.jvm.internal.Ref

internal class ChannelLoadTask(private val type: Int, private val endOffset: Long, private val instance: Any?, private val res: Any?) :
    Function1<Any?, Any?> {

    /**
     * Builds the type 1 reader; position is shared and advanced after each read, so one instance
     * is invoked repeatedly until it returns false.
     */
    constructor(endOffset: Long, position: Ref.LongRef, channel: FileChannel) : this(1, endOffset, position, channel)

    override fun invoke(p1: Any?): Any {
        when (this.type) {
            0 -> {
                val groupChannel = instance as GroupChannel
                val member = res as Member
                val member2 = groupChannel.getMemberByUser(member)
                // Only a JOINED state from the member already held for this user is carried onto
                // the incoming member; any other prior state is dropped.
                if (member2 != null) {
                    if (member2.state == MemberState.JOINED)
                        member.state = member2.state
                }
                val members = groupChannel.members
                members.put(member.userId, member)
                groupChannel.memberCount = members.size
                groupChannel.updateReadReceipt(endOffset, member.userId)
                groupChannel.updateDeliveryReceipt(endOffset, member.userId)
            }

            1 -> {
                val readBuffer = p1 as ByteBuffer
                val position = instance as Ref.LongRef
                // Bytes left up to and including endOffset
                val remaining = endOffset - position.element + 1
                readBuffer.let {
                    var read = 0
                    // Example: endOffset 99 and position 90 give remaining 10; with 4096 bytes
                    // free the limit is cut to position plus 10 so the read cannot pass byte 99,
                    // then restored.
                    if (remaining < it.remaining()) {
                        val limit: Int = it.limit()
                        (it as Buffer).limit(it.position() + remaining.toInt())
                        read += (res as FileChannel).read(it)
                        (it as Buffer).limit(limit)
                    } else {
                        read = (res as FileChannel).read(it)
                    }

                    if (read > 0) {
                        position.element += read
                    }

                    // Returns false at end of file or once position passes endOffset; in the
                    // example, reading 10 bytes makes position 100 and stops the loop.
                    return !(read == -1 || position.element > endOffset)

                }
            }

            else -> {
                val sqlCompiledStatement: SqlStatement = p1 as SqlStatement
                val language: String = instance as String
                val country: String = res as String
                sqlCompiledStatement.bindString(0, language)
                sqlCompiledStatement.bindString(1, country)
                sqlCompiledStatement.bindLong(2, endOffset)
            }
        }
        return Unit
    }
}
