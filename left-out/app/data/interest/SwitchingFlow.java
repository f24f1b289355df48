/*
 * A Flow that forwards collection of its source through a wrapper collector chosen by kind. scope
 * is stored untyped and cast only when collect runs: to UserRepository for kinds 0 and 1, and to
 * BroadcastFeedScope otherwise. A scope of the wrong type therefore throws ClassCastException at
 * collection time, not at construction.
 */
package app.data.interest;

import app.compose.ChatUiState;

import feed.BroadcastFeedScope;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlow implements Flow {
    public final int kind;
    public final Flow source;
    public final Object scope;

    /**
     * The constructor checks neither kind nor scope, so any int is accepted and falls to the
     * default branch unless it is 0 or 1.
     */
    public SwitchingFlow(Flow $table, Object $scope, int kind) {
        this.kind = kind;
        this.source = $table;
        this.scope = $scope;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, qt.a_2 continuation) {
        // kind 0 and 1 wrap the collector in a SuperLikedUserMapper, any other kind in a ChatUiState
        switch (kind) {
            case 0:
                {
                    Object collect = this.source.collect(new SuperLikedUserMapper(collector, (UserRepository) scope, 0), continuation);
                    // The suspended marker from the source is passed up so the caller suspends
                    // too. Any other result is replaced by Unit.
                    return collect != rt.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
            case 1:
                {
                    Object collect = this.source.collect(new SuperLikedUserMapper(collector, (UserRepository) scope, 1), continuation);
                    return collect != rt.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
            default:
                {
                    // The constant 3 is passed to ChatUiState as it stands, along with the
                    // collector and the cast scope.
                    Object collect = this.source.collect(new ChatUiState(3, collector, (BroadcastFeedScope) scope), continuation);
                    return collect != rt.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
        }
    }
}
