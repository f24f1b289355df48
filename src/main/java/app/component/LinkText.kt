/*
 * Builds an annotated string that both styles and tags each link phrase found in the text, then
 * lets a clickable text map a tap offset back to the tagged phrase and report it.
 */
package app.component

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * [text] with each of [links] underlined in [linkColor]; a click on a link calls [onLinkClick] with
 * that link's text, a click elsewhere does nothing.
 */
@Suppress("DEPRECATION")
@Composable
fun LinkText(
    modifier: Modifier,
    text: String,
    links: List<String>,
    linkColor: Color,
    style: TextStyle,
    onLinkClick: (String) -> Unit,
) {
    val annotated = buildAnnotatedString {
        append(text)
        for (link in links) {
            // indexOf finds only the first occurrence, so a phrase repeated in the text is styled
            // and clickable just once, and a phrase not present is skipped.
            val start = text.indexOf(link)
            if (start < 0) continue
            addStyle(SpanStyle(color = linkColor, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline), start, start + link.length)
            addStringAnnotation(LINK_TAG, link, start, start + link.length)
        }
    }
    // Asking for annotations from offset to offset returns those covering the tapped character; if
    // links overlap, the first annotation found wins.
    ClickableText(annotated, modifier = modifier, style = style) { offset ->
        annotated.getStringAnnotations(LINK_TAG, offset, offset).firstOrNull()?.let { onLinkClick(it.item) }
    }
}

private const val LINK_TAG = "link"
