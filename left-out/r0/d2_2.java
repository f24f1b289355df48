/*
 * Places one placeable inside an area of width b and height d, using the alignment function p of
 * the e2_2 modifier. The free space is the difference in each dimension: b 100, d 50 and a 40 by
 * 50 placeable give 60 by 0. The alignment then turns that free space into an offset for the
 * scope's layout direction.
 */
package r0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class d2_2 extends Lambda implements Function1 {
    public final e2_2 a;
    public final int b;
    public final m2.y0_2 c;
    public final int d;
    public final m2.m0_2 e;

    public d2_2(e2_2 modifier, int width, m2.y0_2 placeable, int height, m2.m0_2 scope) {
        super(1);
        a = modifier;
        b = width;
        c = placeable;
        d = height;
        e = scope;
    }

    @Override
    public final Object invoke(Object o) {
        m2.x0_2 scope = (m2.x0_2) o;
        Function2 alignment = this.a.p;
        m2.y0_2 placeable = this.c;
        int placeableWidth = placeable.a;
        int freeWidth = this.b - placeableWidth;
        int placeableHeight = placeable.b;
        long freeSpace = k6.e0_2.f(freeWidth, d - placeableHeight);
        m2.x0_2.f(scope, placeable,
                ((j3.i_2) alignment.invoke(new j3.k_2(freeSpace), e.getLayoutDirection())).a);
        return Unit.INSTANCE;
    }
}
