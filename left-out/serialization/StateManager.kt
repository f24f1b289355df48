/*
 * Tracks a stack of JSON states that starts at Initial, plus a queue of pending mutations added
 * through addMutation. Two managers are equal only when both lists match element by element and in
 * order.
 */
package serialization

class StateManager {
    val state = arrayListOf(JsonState.Initial)
    val pendingMutations = arrayListOf<StateMutation>()

    fun addMutation(mutation: StateMutation) {
        pendingMutations.add(mutation)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateManager) return false
        return state == other.state && pendingMutations == other.pendingMutations
    }

    override fun hashCode(): Int {
        // Combines the two list hashes with the usual multiplier of 31.
        return state.hashCode() * 31 + pendingMutations.hashCode()
    }

    override fun toString(): String {
        return "StateManager(state=$state, pendingMutations=$pendingMutations)"
    }
}
