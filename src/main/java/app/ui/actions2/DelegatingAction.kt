package app.ui.actions2

// Every index runs the same delegate; the index only tells the call sites apart.
class DelegatingAction(
    val delegate: () -> Unit,
    val index: Int
) : () -> Unit {

    /**
     * Every value of index, negatives and values above 24 included, ends in perform, either through
     * its own branch or through else.
     */
    override fun invoke() {
        when (index) {
            0 -> perform()
            1 -> perform()
            2 -> perform()
            3 -> perform()
            4 -> perform()
            5 -> perform()
            6 -> perform()
            7 -> perform()
            8 -> perform()
            9 -> perform()
            10 -> perform()
            11 -> perform()
            12 -> perform()
            13 -> perform()
            14 -> perform()
            15 -> perform()
            16 -> perform()
            17 -> perform()
            18 -> perform()
            19 -> perform()
            20 -> perform()
            21 -> perform()
            22 -> perform()
            23 -> perform()
            24 -> perform()
            else -> perform()
        }
    }

    /**
     * Each branch calls delegate exactly once, so the outcome never depends on index, and a new
     * index works without a branch of its own.
     */
    fun perform() {
        when(index) {
            0 -> delegate()
            1 -> delegate()
            2 -> delegate()
            3 -> delegate()
            4 -> delegate()
            5 -> delegate()
            6 -> delegate()
            7 -> delegate()
            8 -> delegate()
            9 -> delegate()
            10 -> delegate()
            11 -> delegate()
            12 -> delegate()
            13 -> delegate()
            14 -> delegate()
            15 -> delegate()
            16 -> delegate()
            17 -> delegate()
            18 -> delegate()
            19 -> delegate()
            20 -> delegate()
            21 -> delegate()
            22 -> delegate()
            23 -> delegate()
            24 -> delegate()
            else -> delegate()
        }
    }
}
