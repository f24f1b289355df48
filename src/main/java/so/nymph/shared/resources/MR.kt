/*
 * Gives the welcome screen's names to existing StringKeys entries and images, so callers read
 * MR.strings and MR.images rather than the keys underneath.
 */
package so.nymph.shared.resources

import images.DrawableImage
import qr.d_2

/** The shared resources under the names the welcome screen uses (moko-resources' MR). */
object MR {
    object strings {
        val welcome_title: d_2 = StringKeys.introText
        val welcome_subtitle: d_2 = StringKeys.introSubtext
        val welcome_button: d_2 = StringKeys.getStarted
        val welcome_terms: d_2 = StringKeys.termsText
        val welcome_terms_link: d_2 = StringKeys.termsClickableText
    }

    object images {
        /**
         * Made here from a drawable resource, while the logo reuses an IconResources icon.
         */
        val welcome_background: DrawableImage = DrawableImage(R.drawable.welcome_image)
        val welcome_logo: DrawableImage = IconResources.logoTextIcon
    }
}
