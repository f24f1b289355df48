/*
 * Keeps a set of objects in an open-addressed table: one control byte per slot in controlBytes
 * says whether the slot is full, and elements holds the object at the same slot index. contains
 * compares a 7-bit hash tag against eight control bytes at once and walks groups until a match or
 * an empty slot. equals, hashCode and toString scan controlBytes one long at a time and read only
 * slots whose control byte is below 128.
 */
package app.collection

import app.util.EmptyObjectArray

/** Open-addressing, `Swiss Table`-style hash set of `Object`s. */
public abstract class OpenHashSet {
  /**
   * Each long packs eight control bytes, lowest byte first; contains reads c[slot + 1], so there
   * must be a long after the one holding any probed index.
   */
  @PublishedApi
  internal var controlBytes: LongArray = EmptyControlBytes
  /**
   * Slot i pairs with control byte i; a value here is read only where that byte marks the slot
   * full.
   */
  @PublishedApi
  internal var elements: Array<Any?> = EmptyObjectArray
  @PublishedApi
  internal var mask: Int = 0
  public var size: Int = 0
    internal set

  public operator fun contains(element: Any?): Boolean {
    val hash0 = (element?.hashCode() ?: 0) * -862048943
    val hash1 = hash0 xor (hash0 shl 16)
    // hash2 keeps the low 7 bits, 0 to 127, as the tag compared with control bytes; the probe
    // start below uses the bits above them.
    val hash2 = hash1 and 0x0000007F
    val mask = this.mask
    var index = (hash1 ushr 7) and mask
    var probeOffset = 0

    while (true) {
      val c = controlBytes
      val slot = index shr 3
      // index 11 gives slot 1 and shift 24. When shift is 0 the mask term is 0, which discards
      // c[slot + 1] shl 64, because a 64-bit shift leaves the value unchanged.
      val shift = (index and 0x7) shl 3
      // The 8 control bytes starting at index may span two longs
      val group =
        ((c[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (c[slot] ushr shift)

      val matched = hash2.toLong() * 72340172838076673L xor group
      var match = matched.inv() and (matched - 72340172838076673L) and -9187201950435737472L
      while (match != 0L) {
        // The lowest set bit's position shr 3 is its byte offset within the group, added to index
        // and wrapped by mask.
        val matchIndex = (index + (match.countTrailingZeroBits() shr 3)) and mask
        if (this.elements[matchIndex] == element) {
          // Found it in our set
          return true
        }

        // Remove the lowest bit
        match = match and (match - 1L)
      }

      // An empty slot in the group ends the probe: the element isn't present.
      if (group and (group.inv() shl 6) and -9187201950435737472L != 0L) {
        return false
      }

      // The step grows by 8 each round, so from start s the probe visits s, s+8, s+24, s+48, each
      // wrapped by mask.
      probeOffset += 8
      index = (index + probeOffset) and mask
    }
  }

  public val isEmpty: Boolean
    get() = size == 0

  public final override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }

    if (other !is OpenHashSet) {
      return false
    }

    if (other.size != size) {
      return false
    }

    val m = elements
    val c = controlBytes
    val lastIndex = c.size - 2

    for (slot in 0..lastIndex) {
      var bitmask: Long = c[slot]
      // Skip groups without a single full slot
      if (bitmask.inv() shl 7 and bitmask and -9187201950435737472L != -9187201950435737472L) {
        // bitCount is 8 before lastIndex and 7 at it: slot 3 with lastIndex 5 gives (-2).inv() =
        // 1, so ushr 31 is 0; slot 5 gives -1, so ushr 31 is 1.
        val bitCount = 8 - ((slot - lastIndex).inv() ushr 31)
        for (bitIndex in 0 until bitCount) {
          // Control bytes below 0x80 mark full slots
          if (bitmask and 0xFFL < 128L && !other.contains(m[(slot shl 3) + bitIndex])) {
            return false
          }
          bitmask = bitmask shr 8
        }
        if (bitCount != 8) {
          return true
        }
      }
    }

    return true
  }

  public final override fun hashCode(): Int {
    // Summing with null as 0 makes the result independent of slot order.
    var h = 0
    val m = elements
    val c = controlBytes
    val lastIndex = c.size - 2

    for (slot in 0..lastIndex) {
      var bitmask: Long = c[slot]
      if (bitmask.inv() shl 7 and bitmask and -9187201950435737472L != -9187201950435737472L) {
        val bitCount = 8 - ((slot - lastIndex).inv() ushr 31)
        for (bitIndex in 0 until bitCount) {
          if (bitmask and 0xFFL < 128L) {
            h += m[(slot shl 3) + bitIndex]?.hashCode() ?: 0
          }
          bitmask = bitmask shr 8
        }
        if (bitCount != 8) {
          return h
        }
      }
    }

    return h
  }

  public final override fun toString(): String {
    // Printing the set itself as (this) keeps a self-containing set from recursing.
    val transform: (Any?) -> CharSequence = { if (it === this) "(this)" else it.toString() }
    // count never equals -1, so the output is never cut short.
    val limit = -1
    val builder = StringBuilder()
    builder.append("[")
    val m = elements
    val c = controlBytes
    val lastIndex = c.size - 2
    var count = 0
    for (slot in 0..lastIndex) {
      var bitmask: Long = c[slot]
      if (bitmask.inv() shl 7 and bitmask and -9187201950435737472L != -9187201950435737472L) {
        val bitCount = 8 - ((slot - lastIndex).inv() ushr 31)
        for (bitIndex in 0 until bitCount) {
          if (bitmask and 0xFFL < 128L) {
            val k = m[(slot shl 3) + bitIndex]
            if (count == limit) {
              builder.append("...")
              return builder.toString()
            }
            if (count != 0) {
              builder.append(", ")
            }
            builder.append(transform(k))
            count++
          }
          bitmask = bitmask shr 8
        }
        if (bitCount != 8) {
          break
        }
      }
    }
    builder.append("]")
    return builder.toString()
  }
}
