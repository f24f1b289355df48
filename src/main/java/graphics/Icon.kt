package graphics

import androidx.annotation.DrawableRes

/** An icon drawn from a drawable resource (a button's leading or trailing icon). */
class Icon(@DrawableRes val drawableResId: Int)
