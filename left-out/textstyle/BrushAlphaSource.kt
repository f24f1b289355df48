package textstyle

/**
 * Supplies either the alpha of [style] or the style itself, depending on [index].
 */
class BrushAlphaSource(
    private val style: StyledBrush,
    private val index: Int,
) : Function0<Any> {

    /**
     * Index 0 yields the alpha as a Float, and any other index yields the style itself.
     */
    override fun invoke(): Any = when (index) {
        0 -> style.alpha
        else -> style
    }
}
