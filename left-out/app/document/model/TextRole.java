package app.document.model;

import java.util.List;

/** Role of a block's text. */
public abstract class TextRole {
    /**
     * Built once at class load from the singleton INSTANCE fields listed here.
     */
    public static final List<TextRole> VALUES = mt.a0_2.i(new TextRole[]{NoopEvent.INSTANCE, ShowSuccessEvent.INSTANCE, GroupChannel.INSTANCE, ApplyFiltersAction.INSTANCE, LikeToggled.INSTANCE, BaseRolePreferenceEvent.INSTANCE, ListItem.INSTANCE, EnterExitTransition.INSTANCE,
            TextRoleTitle.INSTANCE});

    /** Returns the tag string of this value. */
    public abstract String getTag();
}
