/*
 * Channel-load callback shared by four kinds of target, chosen by which: 0 is a ChatViewModel, 1 a
 * NotificationChannelViewModel, 2 an OpenChannelViewModel, and any other value a
 * ParentMessageHolder. A cache result dispatches ACTION_INIT_FROM_CACHE only when it is error-free
 * and non-empty. A remote result dispatches ACTION_INIT_FROM_REMOTE and then runs a follow-up
 * specific to the target. The target is cast on every call, so which must match the target's
 * runtime type or a ClassCastException is thrown.
 */
package app.chat.viewmodel;

import channel.GroupChannel;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.uikit.consts.e_2;
import app.chat.handler.ChannelCallback;
import app.log.Log2;

import java.util.ArrayList;
import java.util.List;

public final class SwitchCallback implements ChannelCallback {
    public final Object target;
    public final int which;

    public SwitchCallback(Object obj, int i) {
        this.which = i;
        this.target = obj;
    }

    @Override
    public final void onRemoteResult(ArrayList arrayList, SendbirdException sendbirdException) {
        switch (this.which) {
            case 0:
                // A remote result is used only when there is no exception and the list is
                // non-null; an empty list still counts as a result.
                if (sendbirdException == null && arrayList != null) {
                    ChatViewModel chatViewModel = (ChatViewModel) this.target;
                    // Unlike the cache branch, this branch clears the collection before setItems,
                    // so earlier contents such as cached items are dropped first.
                    chatViewModel.collection.clear();
                    chatViewModel.collection.setItems(arrayList);
                    chatViewModel.dispatch("ACTION_INIT_FROM_REMOTE");
                    // updateList runs only when the remote list has at least one item.
                    if (arrayList.size() > 0) {
                        chatViewModel.updateList();
                    }
                }
                ((ChatViewModel) this.target).loadState.postValue(e_2.LOAD_ENDED);
                return;
            case 1:
                if (sendbirdException == null && arrayList != null) {
                    NotificationChannelViewModel notificationChannelViewModel = (NotificationChannelViewModel) this.target;
                    notificationChannelViewModel.dispatch("ACTION_INIT_FROM_REMOTE");
                    // markAsRead needs both a non-empty remote list and a non-null current
                    // channel; otherwise nothing more happens.
                    if (arrayList.size() > 0) {
                        Log2.debug(">> ChatNotificationChannelViewModel::markAsRead()");
                        GroupChannel groupChannel = notificationChannelViewModel.currentChannel;
                        if (groupChannel != null) {
                            groupChannel.markAsRead();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (sendbirdException == null && arrayList != null) {
                    Log2.debugFormat("++ loadInitial from remote apiResultList.size=%s", Integer.valueOf(arrayList.size()));
                    OpenChannelViewModel openChannelViewModel = (OpenChannelViewModel) this.target;
                    openChannelViewModel.dispatch("ACTION_INIT_FROM_REMOTE");
                    // Loads further only when the first remote page had items and the model's
                    // hasMore flag is set.
                    if (arrayList.size() > 0 && openChannelViewModel.hasMore) {
                        openChannelViewModel.loadMore();
                        return;
                    }
                    return;
                }
                return;
            default:
                Log2.debugFormat("++ refreshParentMessage isUpdated=%s, error message=%s", Boolean.valueOf(((ParentMessageHolder) this.target).isUpdated), sendbirdException != null ? sendbirdException.getMessage() : "no error");
                // When isUpdated is true, the session's pendingState is published to
                // stateLiveData, whatever the error value.
                if (((ParentMessageHolder) this.target).isUpdated) {
                    ChannelSession channelSession = ((ParentMessageHolder) this.target).session;
                    channelSession.stateLiveData.postValue(channelSession.pendingState);
                }
                ParentMessageHolder parentMessageHolder = (ParentMessageHolder) this.target;
                // When updated, the error callback gets null even if an exception arrived;
                // otherwise the exception, possibly null, is passed on. For example, isUpdated
                // true with a failure reports null.
                parentMessageHolder.errorCallback.onResult(parentMessageHolder.isUpdated ? null : sendbirdException);
                return;
        }
    }

    @Override
    public final void onCacheResult(List list, SendbirdException sendbirdException) {
        int i = this.which;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Only case 0 stores cached items in its collection; cases 1 and 2 just dispatch
                // the event.
                if (sendbirdException == null && list != null && list.size() > 0) {
                    ChatViewModel chatViewModel = (ChatViewModel) obj;
                    chatViewModel.collection.setItems(list);
                    chatViewModel.dispatch("ACTION_INIT_FROM_CACHE");
                    return;
                }
                return;
            case 1:
                if (sendbirdException == null && list != null && list.size() > 0) {
                    ((NotificationChannelViewModel) obj).dispatch("ACTION_INIT_FROM_CACHE");
                    return;
                }
                return;
            case 2:
                if (sendbirdException == null && list != null && list.size() > 0) {
                    Log2.debugFormat("++ loadInitial from cache cachedList.size=%s", Integer.valueOf(list.size()));
                    ((OpenChannelViewModel) obj).dispatch("ACTION_INIT_FROM_CACHE");
                    return;
                }
                return;
            // A ParentMessageHolder target ignores cache results.
            default:
                return;
        }
    }
}
