package app.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.palette.appColors

/**
 * Frames a screen's content for its state; a non-empty [title] is shown above the content.
 * [status] is the screen's current state (the welcome screen's landing step).
 */
@Composable
fun StateContainer(status: Any?, title: String, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            if (title.isNotEmpty()) {
                Text(title, modifier = Modifier.padding(16.dp), color = appColors().primaryText)
            }
            content()
        }
    }
}
