/*
 * Provides many unrelated orderings through one Comparator, chosen by kind at construction, so a
 * single class can serve sort calls for camera sizes, layout nodes, byte arrays, files, crash
 * reports, channel entries and members. compare keeps no state between calls; each branch reads
 * only its two arguments, and branch 13 also reads a shared prefix length from FileStore.
 */
package app.dispatch

import android.util.Size
import androidx.camera.core.impl.c_2
import androidx.compose.ui.node.a_2
import channellist.ChannelEntry
import app.channel.GroupChannel
import com.amplifyframework.util.FieldFinder
import sendbird.crash.CrashShield
import entries.NamedEntry
import entries.NamedEntryImpl
import errorreport.ErrorReportHandler
import filestore.FileStore
import instrument.CrashReport
import app.message.BaseMessage
import ordering.PositionedItem
import records.TimestampedRecord
import app.chat.Member
import java.io.File
import java.lang.reflect.Field
import java.util.Comparator
import java.util.Locale

/**
 * kind picks the ordering. Every branch casts both arguments to its own type, so a mismatched pair
 * throws ClassCastException. Any kind not listed uses the Member name order.
 */
class MultiComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(p0: Any?, p1: Any?): Int {
        when (kind) {
            0 -> {
                val size = p0 as Size
                val size2 = p1 as Size
                // Areas are multiplied as Long so large sizes do not overflow Int, and signum
                // turns the difference into -1, 0 or 1: 1920x1080 (2073600) against 1280x720
                // (921600) gives 1.
                return (java.lang.Long.signum(
                    size.width.toLong() * size.height -
                            size2.width.toLong() * size2.height
                )).toInt()
            }
            1 -> {
                val ref1 = p0 as c_2
                val ref2 = p1 as c_2
                return ref1.a.compareTo(ref2.a)
            }
            2 -> {
                val p02 = p0 as PositionedItem
                val p12 = p1 as PositionedItem
                val adjustedPosition: Int = p02.position
                val adjustedPosition2: Int = p12.position
                return adjustedPosition.compareTo(adjustedPosition2)
            }
            3 -> {
                val nodeA = p0 as a_2
                val nodeB = p1 as a_2
                val zIndexA: Float = nodeA.L.o.H
                val zIndexB: Float = nodeB.L.o.H
                // Equal values fall back to the secondary order
                return if (zIndexA == zIndexB) {
                    nodeA.r().compareTo(nodeB.r())
                } else {
                    java.lang.Float.compare(zIndexA, zIndexB)
                }
            }
            4 -> {
                val pairA = p0 as Pair<*, *>
                val pairB = p1 as Pair<*, *>
                // Orders pairs by the span second minus first, smaller spans first: (2,5) has span
                // 3 and (1,10) has span 9, so the result is 3 - 9 = -6.
                return (pairA.second as Number).toInt() - (pairA.first as Number).toInt() -
                        ((pairB.second as Number).toInt() - (pairB.first as Number).toInt())
            }
            5 -> {
                val left: ByteArray = p0 as ByteArray
                val right: ByteArray = p1 as ByteArray
                // Length decides first, so a shorter array sorts before a longer one whatever its
                // bytes.
                if (left.size != right.size) {
                    return left.size - right.size
                }
                for (i in left.indices) {
                    if (left[i] != right[i]) {
                        // Bytes are signed, so 0xFF (-1) against 0x01 gives -2 and sorts first.
                        return left[i] - right[i]
                    }
                }
                return 0
            }
            6 -> {
                return FieldFinder.a(p0 as Field?, p1 as Field?)
            }
            7 -> {
                val crashReportA = p0 as CrashReport
                val crashReportB = p1 as CrashReport
                // Once CrashShield marks ErrorReportHandler as crashed, every pair compares equal.
                // An exception from compareTo is reported and also yields 0, so the sort continues
                // instead of failing.
                return if (!CrashShield.isCrashed(ErrorReportHandler::class.java)) {
                    try {
                        crashReportA.compareTo(crashReportB)
                    } catch (e: Throwable) {
                        CrashShield.reportCrash(ErrorReportHandler::class.java, e)
                        0
                    }
                } else {
                    0
                }
            }
            8 -> {
                val crashReportA = p0 as CrashReport
                val crashReportB = p1 as CrashReport
                // Same ordering as kind 7 but without the crash guard, so an exception from
                // compareTo reaches the caller.
                return crashReportA.compareTo(crashReportB)
            }
            9 -> {
                val record1 = p0 as TimestampedRecord
                val record2 = p1 as TimestampedRecord
                val timestamp1: Long? = record1.timestamp
                // Non-null timestamps sort newest first, because timestamp2 is compared to
                // timestamp1. Two nulls compare equal; otherwise a null on the left gives -1 and a
                // null on the right gives 1.
                return if (timestamp1 == null) {
                    if (record2.timestamp == null) 0 else -1
                } else {
                    val timestamp2: Long? = record2.timestamp
                    if (timestamp2 == null) 1 else timestamp2.compareTo(
                        timestamp1
                    )
                }
            }
            10 -> {
                val file1 = p0 as File
                val file2 = p1 as File
                val lastModified: Long = file1.lastModified()
                val lastModified2: Long = file2.lastModified()
                // Most recently modified comes first, and lastModified returns 0 for a missing
                // file, so such files sort last.
                return lastModified2.compareTo(lastModified)
            }
            11 -> {
                val entryA = p0 as NamedEntry
                val entryB = p1 as NamedEntry
                // Both entries must be NamedEntryImpl, not just NamedEntry, or the cast throws.
                return (entryA as NamedEntryImpl).key.compareTo((entryB as NamedEntryImpl).key)
            }
            12 -> {
                val fileA: File = p0 as File
                val fileB: File = p1 as File
                // Reverse name order: fileB is compared to fileA, so "b" sorts before "a".
                return fileB.name.compareTo(fileA.name)
            }
            13 -> {
                val fileA: File = p0 as File
                val fileB: File = p1 as File
                val prefixLength = FileStore.prefixLength
                // Only the first prefixLength characters count, so names sharing that prefix
                // compare equal; a name shorter than prefixLength makes substring throw
                // StringIndexOutOfBoundsException.
                val prefixA = fileA.name.substring(0, prefixLength)
                val prefixB = fileB.name.substring(0, prefixLength)
                return prefixA.compareTo(prefixB)
            }
            14 -> {
                val entryA = p0 as ChannelEntry
                val entryB = p1 as ChannelEntry
                val channelsA = entryA.channel
                // If either channel is not a GroupChannel, the pair is treated as equal.
                if (channelsA !is GroupChannel) {
                    return 0
                }
                val channelsB = entryB.channel
                if (channelsB !is GroupChannel) {
                    return 0
                }
                val channelA = entryA.channel as GroupChannel
                val channelB = entryB.channel as GroupChannel
                val countA: Long = channelA.count
                val countB: Long = channelB.count
                // A lower count sorts first. On a tie, the earlier last message sorts first, and a
                // channel with a last message sorts after one without.
                if (countA != countB) {
                    return countA.compareTo(countB)
                } else {
                    val lastMessageA: BaseMessage? = channelA.lastMessage
                    val lastMessageATime: Long? = if (lastMessageA != null) lastMessageA.timestamp else null
                    val lastMessageB: BaseMessage? = channelB.lastMessage
                    val lastMessageBTime: Long? = if (lastMessageB != null) lastMessageB.timestamp else null
                    return if (lastMessageATime != null && lastMessageBTime != null) {
                        lastMessageATime.compareTo(lastMessageBTime)
                    } else if (lastMessageATime != null) {
                        1
                    } else if (lastMessageBTime != null) {
                        -1
                    } else 0
                }
            }
            else -> {
                // Names are lowercased with the default locale so that case is ignored, which
                // means results can differ between device locales.
                return (p0 as Member).name.lowercase(Locale.getDefault())
                    .compareTo((p1 as Member).name.lowercase(Locale.getDefault()))
            }
        }
    }
}
