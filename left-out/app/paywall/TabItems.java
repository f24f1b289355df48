package app.paywall;

import app.ui.compose2.ComposableLambdaImpl;

import app.compose2.ComposeLambda;

import mappers.EnumMapper;

import app.onboarding.ComposeScreenLambda;

/**
 * Each item pairs a fixed int key with its lambda. Keys must stay distinct and unchanged between
 * builds, because the composer identifies groups by them.
 */
public abstract class TabItems {
    public static final ComposableLambdaImpl chatTabItem;
    public static final ComposableLambdaImpl reviewTabItem;
    public static final ComposableLambdaImpl settingsTabItem;
    public static final ComposableLambdaImpl profileBrowsingTabItem;
    public static final ComposableLambdaImpl helpTabItem;
    public static final ComposableLambdaImpl myLikesTabItem;
    public static final ComposableLambdaImpl searchTabItem;
    public static final ComposableLambdaImpl chatScreenItem;
    public static final ComposableLambdaImpl blockedTabItem;
    public static final ComposableLambdaImpl profileTabItem;

    static {
        // The UndoButton constant is what backs chatTabItem.
        ComposeScreenLambda composeScreenLambda = ComposeScreenLambda.UndoButton;
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(false, -658268223, composeScreenLambda);
        chatTabItem = composableLambdaImpl;
        ComposeLambda composeLambda = ComposeLambda.reviewTab;
        ComposableLambdaImpl composableLambdaImpl2 = new ComposableLambdaImpl(false, 668119466, composeLambda);
        reviewTabItem = composableLambdaImpl2;
        EnumMapper enumMapper = EnumMapper.settingsTab;
        ComposableLambdaImpl composableLambdaImpl3 = new ComposableLambdaImpl(false, 1641960565, enumMapper);
        settingsTabItem = composableLambdaImpl3;
        ComposeLambda composeLambda2 = ComposeLambda.profileBrowsingTab;
        ComposableLambdaImpl composableLambdaImpl4 = new ComposableLambdaImpl(false, -1781897753, composeLambda2);
        profileBrowsingTabItem = composableLambdaImpl4;
        EnumMapper enumMapper2 = EnumMapper.helpTab;
        ComposableLambdaImpl composableLambdaImpl5 = new ComposableLambdaImpl(false, -688168452, enumMapper2);
        helpTabItem = composableLambdaImpl5;
        ComposeLambda composeLambda3 = ComposeLambda.myLikesTab;
        ComposableLambdaImpl composableLambdaImpl6 = new ComposableLambdaImpl(false, 363578314, composeLambda3);
        myLikesTabItem = composableLambdaImpl6;
        EnumMapper enumMapper3 = EnumMapper.searchTab;
        ComposableLambdaImpl composableLambdaImpl7 = new ComposableLambdaImpl(false, 1843516635, enumMapper3);
        searchTabItem = composableLambdaImpl7;
        // ChatTabKey passes chatScreenItem, not chatTabItem, to ScreenHost.show.
        ComposeLambda composeLambda4 = ComposeLambda.chatScreen;
        ComposableLambdaImpl composableLambdaImpl8 = new ComposableLambdaImpl(false, -1399703895, composeLambda4);
        chatScreenItem = composableLambdaImpl8;
        EnumMapper enumMapper4 = EnumMapper.blockedTab;
        ComposableLambdaImpl composableLambdaImpl9 = new ComposableLambdaImpl(false, -2139197700, enumMapper4);
        blockedTabItem = composableLambdaImpl9;
        ComposeLambda composeLambda5 = ComposeLambda.profileTab;
        ComposableLambdaImpl composableLambdaImpl10 = new ComposableLambdaImpl(false, -1337716114, composeLambda5);
        profileTabItem = composableLambdaImpl10;
    }
}
