/*
 * Forwards each value passed to a(o1) to a UI target chosen by kind. Channel components and
 * headers receive the new channel, list components receive a new list, and fragments and view
 * models refresh or reload. One instance serves a single kind, and the same target type can appear
 * under several kinds. Only kinds 3 and 18 diff lists: they compute a diff against the adapter's
 * current data through QueryExecutor, replace the adapter's lists, and then dispatch that diff to
 * the adapter.
 */
package app.dispatch

import adapters.ChannelListItem
import adapters.ChannelListSnapshot
import androidx.lifecycle.m0_2
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import components.BannedUserInfoComponent
import components.ChannelHeaderComponent
import components.ChannelListComponent
import components.ChannelProfileComponent
import components.ChannelSettingsInfoComponent
import components.MemberListInfoComponent
import components.MessageInputComponent
import components.ModerationMenuComponent
import components.OpenChannelHeaderComponent
import components.OpenChannelInputComponent
import components.OpenChannelModerationComponent
import components.OpenChannelSettingsComponent
import components.UserListComponent
import diffing.QueryExecutor
import fragments.ChannelSettingsFragment
import fragments.MemberListFragment
import fragments.MessageListFragment
import fragments.MessageSearchFragment
import fragments.ModerationFragment
import fragments.OpenChannelMessageFragment
import fragments.OpenChannelSettingsFragment
import fragments.ParticipantListFragment
import headers.ChannelHeader
import headers.FeedChannelHeader
import headers.GroupChannelHeader
import app.ui.model.ChannelListUiParams
import loadstate.LoadState
import app.log.Log2
import search.SearchModule
import tracking.UpdateTracker
import uiconfig.UiConfig
import app.chat.User
import viewmodels.MemberListViewModel
import viewmodels.UserListViewModel

/**
 * kind selects both the target type and the callback; the target and emitted value must have the
 * types that kind casts to.
 */
class ObserverAdapter(
    val target: Any?,
    val kind: Int
) : m0_2 {

    /**
     * Every branch casts o1 and target without checking them first, so a value of the wrong type
     * throws ClassCastException. A kind outside 0..28 falls through to the else branch, which
     * expects an OpenChannelInputComponent and an OpenChannel.
     */
    override fun a(o1: Any?) {
        when (kind) {
            // Kind 0 is the only branch that passes the value on uncast, so any type, including
            // null, reaches setValue.
            0 -> { (target as ChannelSyncController).setValue(o1) }
            // The cast is to a non-null GroupChannel, so an emitted null throws here, whereas kind
            // 2 skips it.
            1 -> (target as ChannelProfileComponent).notifyChannelChanged(o1 as GroupChannel)
            2 -> {
                val settingsInfo = target as ChannelSettingsInfoComponent
                // A null channel is ignored.
                val groupChannel = o1 as GroupChannel?
                if (groupChannel != null) {
                    settingsInfo.notifyChannelChanged(groupChannel)
                }
            }
            // The whole list is rebuilt on every emission, whatever changed.
            3 -> {
                val component = target as ChannelListComponent
                val list = o1 as List<GroupChannel>
                Log2.debug("++ ChannelListComponent::notifyDataSetChanged()")
                val columnAdapter = component.adapter
                // The config is read once per emission, so every new item shares the same
                // ChannelListUiParams.
                val config = UiConfig.channelList
                // Explicitly set values take precedence over the defaults
                val property = ChannelListUiParams(
                    config.firstOptionOverride ?: config.firstOptionDefault,
                    config.secondOptionOverride ?: config.secondOptionDefault
                )
                val channelItems: MutableList<ChannelListItem> = ArrayList()
                for (groupChannel in list) {
                    channelItems.add(ChannelListItem(groupChannel, property))
                }
                // The diff is computed against the adapter's old items before its lists are
                // replaced. The result is dispatched last, so the notifications describe the new
                // data.
                val result = QueryExecutor.execute(ChannelListSnapshot(columnAdapter.items, channelItems, 0, 0))
                // channels is cleared and refilled in place, so the adapter keeps the same list
                // object, while items is replaced by the new list.
                val list2 = columnAdapter.channels
                list2.clear()
                list2.addAll(list)
                columnAdapter.items = channelItems
                result.b(columnAdapter)
            }
            4 -> (target as ModerationMenuComponent).notifyChannelChanged(o1 as GroupChannel)
            5 -> {
                val f = target as ChannelSettingsFragment
                // The emitted value is unused; any emission, including null, refreshes.
                val b = o1 as Boolean?
                f.refresh()
            }
            // As in kind 5, the Boolean is ignored, and any emission refreshes.
            6 -> {
                val f2 = target as ModerationFragment
                val b2 = o1 as Boolean?
                f2.refresh()
            }
            7 -> (target as MemberListInfoComponent).notifyChannelChanged(o1 as GroupChannel)
            8 -> (target as BannedUserInfoComponent).notifyChannelChanged(o1 as GroupChannel)
            9 -> (target as GroupChannelHeader).onChannelUpdated(o1 as GroupChannel)
            // The String is ignored, and any emission, including null, refreshes the fragment.
            10 -> {
                val f3 = target as MessageListFragment
                val s = o1 as String?
                f3.refresh()
            }
            // Kinds 11 and 20 both call onGroupChannelUpdated on a ChannelHeader.
            11 -> (target as ChannelHeader).onGroupChannelUpdated(o1 as GroupChannel)
            // Kinds 12, 16 and 25 all make this same call, and the list's element type is not
            // checked here.
            12 -> (target as UserListComponent).notifyDataSetChanged(o1 as List<*>)
            13 -> (target as FeedChannelHeader).onChannelUpdated(o1 as FeedChannel)
            // As in kind 10, the String is ignored and each emission refreshes.
            14 -> {
                val f4 = target as OpenChannelMessageFragment
                val s2 = o1 as String?
                f4.refresh()
            }
            // The same ChannelHeader type also takes feed channels, through a separate method.
            15 -> (target as ChannelHeader).onFeedChannelUpdated(o1 as FeedChannel)
            16 -> (target as UserListComponent).notifyDataSetChanged(o1 as List<*>)
            17 -> {
                val memberListFragment = target as MemberListFragment
                // The value must be a non-null Boolean, or the cast throws; only true refreshes.
                val b3 = o1 as Boolean
                if (b3) {
                    memberListFragment.refresh()
                }
            }
            // Kind 18 expects a list of GroupChannel search results. The cast does not check the
            // element types.
            18 -> {
                val searchFragment = target as MessageSearchFragment
                val list2 = o1 as List<GroupChannel>
                Log2.traceFormat("++ search result size : %s", list2.size)
                val searchModule = searchFragment.module as SearchModule
                // Both branches call UpdateTracker.onUpdate, so whether searchModule.result is
                // null does not change what happens.
                if (searchModule.result != null) {
                    UpdateTracker.onUpdate()
                } else {
                    UpdateTracker.onUpdate()
                }
                // The status is reset before the list is updated, and becomes EMPTY after it when
                // there are no results.
                searchModule.statusView.setState(LoadState.NONE)
                val listComponent = searchModule.listComponent
                Log2.debug("++ ChannelListComponent::notifyDataSetChanged()")
                // Without a list view the adapter is left untouched, but the empty state is still
                // applied below.
                if (listComponent.listView != null) {
                    // Unlike kind 3, the diff compares the adapter's raw channel list with the new
                    // channels and does not build wrapper items.
                    val searchAdapter = listComponent.adapter
                    val list3 = searchAdapter.channels
                    // The diff is taken before list3 is replaced, then dispatched to the adapter.
                    val diffResult = QueryExecutor.execute(ChannelListSnapshot(
                        list3,
                        list2,
                        3,
                        0
                    ))
                    list3.clear()
                    list3.addAll(list2)
                    diffResult.b(searchAdapter)
                }
                // Because NONE was set above, a non-empty result leaves the status at NONE.
                if (list2.isEmpty()) {
                    searchModule.statusView.setState(LoadState.EMPTY)
                }
            }
            19 -> (target as MessageInputComponent).notifyChannelChanged(o1 as GroupChannel)
            20 -> (target as ChannelHeader).onGroupChannelUpdated(o1 as GroupChannel)
            21 -> {
                val headerComponent = target as ChannelHeaderComponent
                // A null value throws here, because the cast is to a non-null BaseChannel.
                val m = o1 as BaseChannel
                // Declared as BaseChannel, but only a GroupChannel is accepted; other channel
                // types throw.
                headerComponent.notifyChannelChanged(m as GroupChannel)
            }
            22 -> {
                // The target must be a MemberListViewModel, and it is used through the
                // UserListViewModel type to call reload.
                val viewModel: UserListViewModel = target as MemberListViewModel
                // The user value is unused; any emission reloads the view model.
                val p = o1 as User?
                viewModel.reload()
            }
            // Kinds 23, 24 and 27 and the else branch take an OpenChannel, and a null or a
            // different channel type throws on the cast.
            23 -> (target as OpenChannelHeaderComponent).notifyChannelChanged(o1 as OpenChannel)
            24 -> (target as OpenChannelSettingsComponent).notifyChannelChanged(o1 as OpenChannel)
            25 -> (target as UserListComponent).notifyDataSetChanged(o1 as List<*>)
            26 -> {
                val participantListFragment = target as ParticipantListFragment
                // As in kind 17, a null throws on the non-null cast, and false leaves the fragment
                // unchanged.
                val b4 = o1 as Boolean
                if (b4) {
                    participantListFragment.refresh()
                }
            }
            27 -> (target as OpenChannelModerationComponent).notifyChannelChanged(o1 as OpenChannel)
            28 -> {
                val settingsFragment = target as OpenChannelSettingsFragment
                // As in kind 5, the Boolean is ignored, so even null or false triggers a refresh.
                val b5 = o1 as Boolean?
                settingsFragment.refresh()
            }
            else -> (target as OpenChannelInputComponent).notifyChannelChanged(o1 as OpenChannel)
        }
    }
}
