package content;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content lambdas in one class; kind selects the body. Only kind 26 is in the tree:
 * ChatTabComposable's body, the main tabs (MainTabsKt.MainTabs).
 */
public final class ContentLambda implements Function2<Composer, Integer, Unit> {
    public final Object target;
    public final int kind;

    public ContentLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (kind != 26) {
            throw new IllegalArgumentException("ContentLambda kind " + kind);
        }
        // The lambda has no parameters of its own: it is skipped when nothing forces it.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainTabsKt.MainTabs(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
