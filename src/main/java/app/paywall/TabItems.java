package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cafe.adriel.voyager.navigator.Navigator;
import cafe.adriel.voyager.navigator.NavigatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Each item pairs a fixed int key with its lambda. Keys must stay distinct and unchanged between
 * builds, because the composer identifies groups by them.
 * <p>
 * The items are the content of each tab's navigator. Their bodies stood in
 * app.compose.ComposeLambda (chatScreen, myLikesTab, profileBrowsingTab, profileTab), an
 * R8-merged lambda class that stays out; here each shows its navigator's current screen. The
 * items nothing used (chatTabItem, reviewTabItem, settingsTabItem, helpTabItem, searchTabItem,
 * blockedTabItem: lambdas of the missing ComposeScreenLambda and EnumMapper and of ComposeLambda)
 * were dropped.
 */
public abstract class TabItems {
    public static final ComposableLambda profileBrowsingTabItem;
    public static final ComposableLambda myLikesTabItem;
    public static final ComposableLambda chatScreenItem;
    public static final ComposableLambda profileTabItem;

    /** A tab navigator's content: its current screen, skipped when the navigator is unchanged. */
    private static final Function3<Navigator, Composer, Integer, Unit> currentScreen = (navigator, composer, changed) -> {
        int flags = changed;
        if ((flags & 14) == 0) {
            flags |= composer.changed(navigator) ? 4 : 2;
        }
        if ((flags & 91) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            NavigatorKt.CurrentScreen(composer, 0);
        }
        return Unit.INSTANCE;
    };

    static {
        profileBrowsingTabItem = ComposableLambdaKt.composableLambdaInstance(-1781897753, false, currentScreen);
        myLikesTabItem = ComposableLambdaKt.composableLambdaInstance(363578314, false, currentScreen);
        // ChatTabKey passes chatScreenItem, not chatTabItem, to ScreenHost.show.
        chatScreenItem = ComposableLambdaKt.composableLambdaInstance(-1399703895, false, currentScreen);
        profileTabItem = ComposableLambdaKt.composableLambdaInstance(-1337716114, false, currentScreen);
    }
}
