package images

import androidx.annotation.DrawableRes

/** An image resource (moko-resources' ImageResource): the Android drawable id it stands for. */
class DrawableImage(@DrawableRes @JvmField val drawableResId: Int)
