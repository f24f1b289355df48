package app.profile

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The text of a profile text field (ActionLambda kind 19 reports each change). */
class TextInputViewModel : ViewModel() {
    private val currentText = MutableStateFlow("")
    val text = currentText.asStateFlow()

    fun onEvent(event: OnTextChanged) {
        currentText.value = event.text
    }
}
