/*
 * Serves two composable lambdas, chosen by variant a, that are both built around callback b.
 * Variant 0 returns a remembered a0_2 that wraps the callback. Any other variant draws the action
 * image with a clickable modifier whose click handler is a remembered o2.f1_2 built from the
 * callback.
 */
package r0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class a2_2 extends Lambda implements zt.l_2 {
    public final int a;
    public final Function1 b;

    public a2_2(Function1 function, int i) {
        super(3);
        a = i;
        b = function;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        jk.e_2 empty = xf.n_2.d;
        int variant = this.a;
        Function1 callback = b;
        switch (variant) {
            case 0:
                {
                    h1.n_2 impl = (h1.n_2) composer;
                    impl.U(-1608161351);
                    impl.U(1157296644);
                    boolean callbackChanged = impl.g(callback);
                    Object remembered = impl.J();
                    // The value from J() is replaced, and stored with g0, when g(callback) reports
                    // a change or the value is the xf.n_2.d marker. As a result, the same callback
                    // keeps the same consumer across calls.
                    if (callbackChanged || remembered == empty) {
                        remembered = new a0_2(callback);
                        impl.g0(remembered);
                    }
                    impl.s(false);
                    a0_2 consumer = (a0_2) remembered;
                    impl.s(false);
                    return consumer;
                }
            default:
                {
                    t1.j_2 modifier = t1.j_2.a;
                    h1.n_2 impl = (h1.n_2) composer;
                    impl.U(-170461343);
                    boolean callbackChanged = impl.i(callback);
                    Object remembered = impl.J();
                    // This follows the same rule as variant 0, except that the change test is
                    // i(callback); the click handler is rebuilt only then.
                    if (callbackChanged || remembered == empty) {
                        remembered = new o2.f1_2(callback, 1);
                        impl.g0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    impl.s(false);
                    t1.m_2 clickable = androidx.compose.foundation.a_2.l(modifier, onClick);
                    androidx.compose.foundation.a_2.c(
                            j9.h_2.J(so.nymph.shared.resources.Images.bundle.actionImage, impl), null, clickable,
                            null, null, 0.0F, null, impl, 56, 120);
                    return Unit.INSTANCE;
                }
        }
    }
}
