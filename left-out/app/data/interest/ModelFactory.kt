/*
 * Maps one query row of five values to a model object, choosing the model by the variant number
 * fixed at construction. The companion exposes one shared instance for each variant from 0 to 10.
 * invoke casts the five values and then takes one of two paths. It either builds a light entry
 * through the create methods, which drop userId, or builds a full Select row that keeps every
 * value, with rowId widened to Long.
 */
package app.data.interest

import app.database.queries.SelectUserInterest
import app.database.queries.SelectUserRelationshipStyle
import app.database.queries.SelectUserSexualities
import app.dating.EmojiEntry
import app.dating.EmojiItem
import app.dating.NoteEntry
import app.dating.SearchEntry
import functions.RowFactory5

// Row mapper used repeatedly: (Long, String, String, String, String) -> model, chosen by variant
class ModelFactory(private val variant: Int) : RowFactory5 {
    /**
     * Variants 4 to 7 build the same types as 0 to 3, because they share the same branches in
     * invoke.
     */
    companion object {
        val searchEntry: ModelFactory = ModelFactory(0)
        val emojiEntry: ModelFactory = ModelFactory(1)
        val noteEntry: ModelFactory = ModelFactory(2)
        val emojiItem: ModelFactory = ModelFactory(3)
        val searchEntryAlt: ModelFactory = ModelFactory(4)
        val emojiEntryAlt: ModelFactory = ModelFactory(5)
        val noteEntryAlt: ModelFactory = ModelFactory(6)
        val emojiItemAlt: ModelFactory = ModelFactory(7)
        val userInterest: ModelFactory = ModelFactory(8)
        val userRelationshipStyle: ModelFactory = ModelFactory(9)
        val userSexuality: ModelFactory = ModelFactory(10)
    }

    /**
     * userId is accepted but not passed on, so the entry keeps only id, name and searchTerm.
     */
    fun createSearchEntry(userId: String, id: String, name: String, searchTerm: String): SearchEntry {
        return SearchEntry(id, name, searchTerm)
    }

    fun createEmojiEntry(userId: String, id: String, name: String, emoji: String): EmojiEntry {
        return EmojiEntry(id, name, emoji)
    }

    /**
     * A null note becomes an empty string, so NoteEntry gets no null from here; for example (u,
     * "a", "b", null) gives NoteEntry("a", "b", "").
     */
    fun createNoteEntry(userId: String, id: String, name: String, note: String?): NoteEntry {
        return NoteEntry(id, name, note ?: "")
    }

    fun createEmojiItem(userId: String, id: String, name: String, emoji: String): EmojiItem {
        return EmojiItem(id, name, emoji)
    }

    /**
     * Each branch casts its arguments, so a value of the wrong type, or a null where a String is
     * required, throws instead of returning. rowId may be any Number, such as an Int or a Long.
     */
    override fun invoke(rowId: Any?, userId: Any?, firstValue: Any?, secondValue: Any?, thirdValue: Any?): Any? {
        val result: Any?;

        when (variant) {
            // In this branch firstValue is the id, secondValue the name and thirdValue the search
            // term.
            0, 4 -> {
                (rowId as Number).toLong()
                result = createSearchEntry(
                    userId as String,
                    firstValue as String,
                    secondValue as String,
                    thirdValue as String
                )
            }

            1, 5 -> {
                (rowId as Number).toLong()
                result = createEmojiEntry(
                    userId as String,
                    firstValue as String,
                    secondValue as String,
                    thirdValue as String
                )
            }

            // This is the only branch that lets thirdValue be null; createNoteEntry then replaces
            // the null with an empty string.
            2, 6 -> {
                (rowId as Number).toLong()
                result = createNoteEntry(
                    userId as String,
                    firstValue as String,
                    secondValue as String,
                    thirdValue as String?
                )
            }

            3, 7 -> {
                (rowId as Number).toLong()
                result = createEmojiItem(
                    userId as String,
                    firstValue as String,
                    secondValue as String,
                    thirdValue as String
                )
            }

            8 -> {
                // An Int rowId of 7 becomes id 7L here.
                val id = (rowId as Number).toLong()
                val userId_ = userId as String
                val interestId = firstValue as String
                val interestId_ = secondValue as String
                val name = thirdValue as String
                result = SelectUserInterest(id, userId_, interestId, interestId_, name)
            }

            9 -> {
                val id = (rowId as Number).toLong()
                val userId_ = userId as String
                val relationshipStyleId = firstValue as String
                val id_ = secondValue as String
                val name = thirdValue as String
                result = SelectUserRelationshipStyle(id, userId_, relationshipStyleId, id_, name)
            }

            else -> {
                // Reached for variant 10 and for any other value not matched above, including
                // negative ones.
                val id = (rowId as Number).toLong()
                val userId_ = userId as String
                val sexualityId = firstValue as String
                val sexualityId_ = secondValue as String
                val name = thirdValue as String
                result = SelectUserSexualities(id, userId_, sexualityId, sexualityId_, name)
            }
        }

        return result
    }

}
