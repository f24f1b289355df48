/*
 * Orders camera outputs, messages, channels or arbitrary values depending on kind. Target holds
 * whatever the chosen ordering needs: a comparison function, a message collection, a channel
 * loader or a SortConfig. Target and both arguments are cast on every compare, so they must match
 * the kind or the call throws.
 */
package app.sort

import android.media.MediaCodec
import app.callbacks.ChannelListLoader
import app.camera.AudioCodec
import app.camera.VideoCodec
import app.channel.GroupChannel
import app.collection.BaseMessageCollection
import app.message.BaseMessage
import app.ui.model.SortConfig
import app.ui.model.SortDirection
import com.google.gson.internal.d_2

// One comparator class serving several orderings; kind selects which one runs.
class SortComparator(
  val target: Any?,
  val kind: Int,
) : java.util.Comparator<Any?> {
  override fun compare(
    a: Any?,
    b: Any?,
  ): Int {
    when (kind) {
      1 -> {
        @Suppress("UNCHECKED_CAST") val fn = target as (Any?, Any?) -> Number
        // The function's result is truncated by toInt, so 0.7 counts as equal and -1.5 becomes -1.
        return fn(a, b).toInt()
      }

      2 -> {
        val self = target as BaseMessageCollection
        val ma = a as BaseMessage
        val mb = b as BaseMessage
        val ta = ma.timestamp
        val tb = mb.timestamp
        val primary = when {
          ta < tb -> -1
          ta > tb -> 1
          else -> 0
        }
        // Older timestamps sort first, and descending flips the sign; for example ta = 5, tb = 9
        // gives -1, or 1 when descending.
        return if (self.sortOptions.descending) -primary else primary
      }

      3 -> {
        val self = target as ChannelListLoader
        val ca = a as GroupChannel
        val cb = b as GroupChannel
        val params = self.query.params
        // Channel ordering is handed off together with the query's params and their
        // channelSortOrder.
        return d_2.f(ca, cb, params, params.channelSortOrder)
      }

      // The result is the difference of the two ranks: a video output against an audio output
      // gives 2 - 0 = 2, so the video sorts after it in ascending order.
      0 -> {
        // Video outputs rank highest, audio lowest, everything else in between.
        return when ((a as androidx.camera.core.impl.e_2).a.f) {
          MediaCodec::class.java, VideoCodec::class.java -> 2
          AudioCodec::class.java -> 0
          else -> 1
        } - when ((b as androidx.camera.core.impl.e_2).a.f) {
          MediaCodec::class.java, VideoCodec::class.java -> 2
          AudioCodec::class.java -> 0
          else -> 1
        }
      }

      else -> {
        // Here the direction comes from SortConfig. With DESC, va = 10 and vb = 3 returns -1,
        // putting the newer message first; any other direction returns 1.
        val self = target as SortConfig
        val va = a as BaseMessage
        val vb = b as BaseMessage
        return if (va.timestamp > vb.timestamp) {
          if (self.direction == SortDirection.DESC) -1 else 1
        } else if (va.timestamp < vb.timestamp) {
          if (self.direction == SortDirection.DESC) 1 else -1
        } else 0
      }
    }
  }
}
