package app.chat

import app.compositions.DatingCompositionsState
import so.nymph.shared.resources.StringKeys

// Kind 0 reads a text for the chat channel; any other kind clears the state's current value.
class ViewModelCallback(private val target: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // Kind 0 needs a ChatChannelViewModel target; any other kind needs
            // DatingCompositionsState, or the cast throws.
            0 -> (target as ChatChannelViewModel).strings.provider().getString(StringKeys.notInterested)
            else -> {
                (target as DatingCompositionsState).current = null
                Unit
            }
        }
    }
}
