/*
 * Gathers many unrelated orderings behind one Comparator, where compare switches on the id fixed
 * at construction and casts both arguments to the type that id sorts. Ids 15, 19, 21 and 22 pass
 * the second argument first, which gives descending order. Orderings built on compareValues put
 * null before any value. Two helpers serve shared cases: compareViews for ids 2 and 11, and
 * compareAfterPrefix for 17 and 27. Arguments of the wrong type throw ClassCastException.
 */
package app.compose.nodes

import android.os.Message
import android.view.View
import androidx.compose.ui.node.a_2
import androidx.recyclerview.widget.c0_2
import androidx.recyclerview.widget.r_2
import app.dispatch.AnnotationRange
import charsets.CharsetRanks
import declarations.NamedDeclaration
import descriptors.Descriptor
import items.ListItem
import items.MarkedItem
import naming.NameResolver
import ordering.SortKey
import ranking.RankedEntry
import records.Record
import reflection.Declaration
import so.nymph.core.data.protobuf.likes.MatchProto
import stats.CountEntry
import views.ViewApi
import views.ViewRegistry
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.Locale

/**
 * Comparators for several element types; [id] selects the ordering.
 */
@Suppress("UNCHECKED_CAST")
class SortComparator(@JvmField val id: Int) : Comparator<Any?> {

    /**
     * Id 2 puts the view with the higher Z first. Any other id, which is 11 when called from
     * compare, sorts by top edge ascending, computed as a difference.
     */
    fun compareViews(first: View, second: View): Int =
        when (id) {
            2 -> {
                val animators = ViewRegistry.animatorMap
                val firstZ = ViewApi.getZ(first)
                val secondZ = ViewApi.getZ(second)
                if (firstZ > secondZ) -1 else if (firstZ < secondZ) 1 else 0
            }
            else -> first.top - second.top
        }

    // Characters before index 4 are ignored.
    fun compareAfterPrefix(a: String, b: String): Int {
        // Characters are compared from index 4 up to the shorter length, and if all of them match,
        // the shorter string comes first. For example, "abcdX" against "zzzzA" gives 1 because 'X'
        // is greater than 'A', and "abcd" against "wxyzQ" gives -1 by length alone.
        val min = minOf(a.length, b.length)
        for (index in 4 until min) {
            val charA = a[index]
            val charB = b[index]
            if (charA != charB) {
                return if (charA < charB) -1 else 1
            }
        }
        val lengthA = a.length
        val lengthB = b.length
        if (lengthA == lengthB) {
            return 0
        }
        return if (lengthA < lengthB) -1 else 1
    }

    override fun compare(first: Any?, second: Any?): Int =
        when (id) {
            0 -> {
                val firstNode = first as a_2
                val secondNode = second as a_2
                // Nodes are ordered by k ascending, with ties broken by hashCode, so nodes with
                // equal k and equal hash codes compare as 0.
                val byDepth = firstNode.k.compareTo(secondNode.k)
                if (byDepth == 0) firstNode.hashCode().compareTo(secondNode.hashCode()) else byDepth
            }
            1 -> compareValues((first as AnnotationRange).start, (second as AnnotationRange).start)
            2 -> compareViews(first as View, second as View)
            3 -> {
                val firstItem = first as r_2
                val secondItem = second as r_2
                // Items are ordered by field a ascending, computed as a difference rather than
                // with compareValues.
                firstItem.a - secondItem.a
            }
            4 -> {
                val firstTask = first as c0_2
                val secondTask = second as c0_2
                val view = firstTask.d
                // A task with a non-null d sorts before one with a null d. When both have the same
                // nullness, a true a comes first, then the larger b, since the distance is second
                // minus first, then the smaller c. For example, with both a true and b values 5
                // and 2, the result is -3, so the first task comes first.
                if ((view == null) != (secondTask.d == null)) {
                    if (view == null) 1 else -1
                } else {
                    val immediate = firstTask.a
                    if (immediate == secondTask.a) {
                        val distance = secondTask.b - firstTask.b
                        if (distance != 0) distance else firstTask.c - secondTask.c
                    } else if (!immediate) {
                        1
                    } else {
                        -1
                    }
                }
            }
            5 -> compareValues(
                ((first as Map.Entry<*, *>).key as SortKey).order,
                ((second as Map.Entry<*, *>).key as SortKey).order
            )
            6 -> compareValues((first as SortKey).order, (second as SortKey).order)
            7 -> {
                val key = (first as Map.Entry<*, *>).key as String
                // Keys are lowercased with Locale.ROOT, so the order ignores case and does not
                // change with the device locale. Id 9 repeats this ordering.
                val locale = Locale.ROOT
                val firstKey = key.lowercase(locale)
                val secondKey = ((second as Map.Entry<*, *>).key as String).lowercase(locale)
                compareValues(firstKey, secondKey)
            }
            8 -> compareValues((first as Pair<*, *>).first as String?, (second as Pair<*, *>).first as String?)
            9 -> {
                val key = (first as Map.Entry<*, *>).key as String
                val locale = Locale.ROOT
                val firstKey = key.lowercase(locale)
                val secondKey = ((second as Map.Entry<*, *>).key as String).lowercase(locale)
                compareValues(firstKey, secondKey)
            }
            // compareValues puts false before true, so items that are not MarkedItem sort ahead of
            // those that are.
            10 -> compareValues((first as ListItem) is MarkedItem, (second as ListItem) is MarkedItem)
            11 -> compareViews(first as View, second as View)
            // Messages with the earlier delivery time come first.
            12 -> compareValues((first as Message).getWhen(), (second as Message).getWhen())
            13 -> (first as Comparable<Any?>).compareTo(second as Comparable<Any?>)
            14 -> compareValues((first as RankedEntry).key, (second as RankedEntry).key)
            // The arguments are swapped, so the higher score comes first.
            15 -> compareValues((second as RankedEntry).score, (first as RankedEntry).score)
            16 -> (first as Comparable<Any?>).compareTo(second as Comparable<Any?>)
            17 -> compareAfterPrefix(first as String, second as String)
            // Charsets are ordered by their CharsetRanks.rank value, lowest first.
            18 -> compareValues(CharsetRanks.rank(first as Charset), CharsetRanks.rank(second as Charset))
            // The larger Float second component comes first. Because the arguments are swapped, a
            // null component sorts last here.
            19 -> compareValues((second as Pair<*, *>).second as Float?, (first as Pair<*, *>).second as Float?)
            20 -> compareValues(
                (first as Map.Entry<*, *>).key as String?,
                (second as Map.Entry<*, *>).key as String?
            )
            // The highest count comes first.
            21 -> compareValues((second as CountEntry).count, (first as CountEntry).count)
            // Constructors with more parameters come first.
            22 -> compareValues(
                (second as Constructor<*>).parameterTypes.size,
                (first as Constructor<*>).parameterTypes.size
            )
            23 -> compareValues((first as Method).name, (second as Method).name)
            24 -> compareValues(
                (first as Declaration as NamedDeclaration).name,
                (second as Declaration as NamedDeclaration).name
            )
            // Descriptors are ordered by their resolved name text; id 26 repeats this ordering.
            25 -> compareValues(
                NameResolver.resolve(first as Descriptor).asText(),
                NameResolver.resolve(second as Descriptor).asText()
            )
            26 -> compareValues(
                NameResolver.resolve(first as Descriptor).asText(),
                NameResolver.resolve(second as Descriptor).asText()
            )
            27 -> compareAfterPrefix(first as String, second as String)
            // Records are ordered by key ascending, with a null key first.
            28 -> compareValues((first as Record).key, (second as Record).key)
            else -> compareValues((first as MatchProto).timestamp, (second as MatchProto).timestamp)
        }
}
