/*
 * Stores two PagerRecyclerView references from the caller in public final fields; it neither
 * inflates a layout nor looks up any view.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;

public final class PagerRecyclerViewBinding implements c6.a_2 {

    public final PagerRecyclerView firstPager;

    public final PagerRecyclerView secondPager;

    public PagerRecyclerViewBinding( PagerRecyclerView firstPager,
                                     PagerRecyclerView secondPager) {
        this.firstPager = firstPager;
        this.secondPager = secondPager;
    }
}
