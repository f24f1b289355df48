/*
 * Binds one row of four list kinds to its view binding: message search results, selectable users,
 * mention suggestions and member lists. The constructor that is called fixes viewType (0 to 3),
 * the kind of adapter and the kind of binding, and it wires that row's click, long-click and other
 * listeners. b(data) is the bind entry point. viewType 0 renders a message preview and 1 renders a
 * selectable user row. Every other value goes to bindUser, which branches again into the
 * mention-suggestion layout (2) or the member-list layout. adapter and binding are stored as
 * general types and cast back on each bind, so they must match viewType, and only the constructors
 * pair them.
 */
package app.chat

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import app.chat.Member
import app.chat.RestrictedUser
import app.chat.RestrictionType
import app.chat.User
import app.document.pipeline.PreferenceHelper
import app.message.BaseMessage
import app.message.FileMessage
import app.message.FileMessage2
import app.sdk.SdkEntry
import app.ui.binding.MessagePreviewPairBinding
import app.ui.binding.SelectUserPreviewPairBinding
import app.ui.binding.SuggestedMentionPreviewPair
import app.ui.binding.UserPreviewHolder
import com.google.crypto.tink.internal.w_2
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.viewholder.a_2
import com.sendbird.uikit.h_2
import extensions.isTextPreviewOnly
import listeners.ViewHolderListener
import preview.MessageSummary
import textutil.isNotNullOrEmpty
import uikit.util.ChannelTitleUtils
import uikit.util.DateFormatUtils
import uikit.util.DrawableUtils
import uikit.util.ProfileImageUtils
import uikit.util.UserInfo
import java.util.Locale

class ChatItemViewHolder : a_2 {
    /**
     * Stored as UpsertResult and cast to MessageSearchAdapter, ListItem, MentionSuggestionAdapter
     * or UserListAdapter wherever a branch needs adapter state. A pairing other than the one its
     * constructor set would throw ClassCastException on bind.
     */
    private val adapter: UpsertResult
    private val binding: ViewBinding
    /**
     * A val assigned only in the constructors: 0 for search messages, 1 for select-user, 2 for
     * mention suggestions and 3 for the user list, so a holder never switches layout kind after
     * creation.
     */
    private val viewType: Int

    /**
     * Handles viewType 2 with the mention-suggestion layout and every other value with the
     * user-list layout. b reaches this only for viewTypes other than 0 and 1, so in practice the
     * else branch serves viewType 3, with a UserListAdapter and a UserPreviewHolder.
     */
    fun bindUser(user: User) {
        when (this.viewType) {
            2 -> {
                val holder = this.binding as SuggestedMentionPreviewPair
                val userPreview = holder.second

                val isShowUserId = (this.adapter as MentionSuggestionAdapter).showUserId

                val context = userPreview.context

                // The shown name comes from getChannelDisplayName, while isEmptyNickname tests the
                // raw nickname field. So even when the raw nickname is empty a name is still set;
                // only the argument given to w_2.M changes, userPreview.c instead of
                // userPreview.b.
                val nickname = ChannelTitleUtils.getChannelDisplayName(
                    context,
                    user,
                    false,
                    Integer.MAX_VALUE
                )
                val isEmptyNickname = TextUtils.isEmpty(user.nickname)

                val binding = userPreview.binding
                if (isEmptyNickname) {
                    w_2.M(binding.tvNickname, context, userPreview.c)
                } else {
                    w_2.M(binding.tvNickname, context, userPreview.b)
                }
                userPreview.setName(nickname)

                // The user id is written as the description only when the adapter's showUserId
                // flag is true; otherwise setDescription is not called in this branch.
                if (isShowUserId) {
                    val id = user.id
                    userPreview.setDescription(id)
                }

                val profileUrl = user.profileUrl
                val requesterId = user.plainProfileUrl
                ProfileImageUtils.drawProfile(binding.ivProfile, profileUrl, requesterId)
            }
            else -> {
                val holder = this.binding as UserPreviewHolder

                // Only Member and RestrictedUser carry mute state; any other user is shown
                // unmuted.
                val isMutedMember = if (user is Member) {
                    user.isMuted
                } else if (user is RestrictedUser) {
                    user.restrictionInfo.restrictionType == RestrictionType.MUTED
                } else {
                    false
                }

                val userPreview = holder.userPreviewDup
                val userInfoView = userPreview.a

                // The action icon is visible only when the adapter has the action menu enabled and
                // also has an actionMenuClickListener set; in every other case it is GONE and
                // takes no layout space.
                val isUserSelected = (this.adapter as UserListAdapter).isActionMenuEnabled() &&
                        (this.adapter as UserListAdapter).actionMenuClickListener != null

                userInfoView.ivAction.setVisibility(
                    if (isUserSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                )

                val context = userPreview.context

                // The description text is produced by the adapter's getUserDescription, using the
                // context of holder.userPreview rather than userPreviewDup.
                val requestState = holder.userPreview.context.let {
                    (this.adapter as UserListAdapter).getUserDescription(
                        it,
                        user
                    )
                }

                val userId = user.id
                // If h_2.a, its session or its currentUser is null, the comparison is against
                // null, so for a user with a non-null id isCurrentUser is false and no badge is
                // added.
                val currentUser = h_2.a?.session?.currentUser
                val isCurrentUser = userId == currentUser?.userId

                val nickname = ChannelTitleUtils.getChannelDisplayName(
                    context,
                    user,
                    false,
                    Integer.MAX_VALUE
                )
                userPreview.setName(nickname)
                userPreview.setDescription(requestState)

                val profileUrl = user.profileUrl
                val requesterId = user.plainProfileUrl
                ProfileImageUtils.drawProfile(
                    userPreview.a.ivProfile,
                    profileUrl,
                    requesterId
                )

                // For the current user's own row, ivAction keeps the visibility set above but is
                // disabled, so tapping it does nothing.
                userPreview.a.ivAction.setEnabled(!isCurrentUser)
                userPreview.setVisibleOverlay(if (isMutedMember) View.VISIBLE else View.GONE)

                // For the current user, the plain name set earlier is replaced by the nickname
                // followed by the badge text, and only the badge range is styled. For example,
                // with nickname "Ann" (length 3) and a 4-character badge, the span runs from 3 to
                // 7.
                if (isCurrentUser) {
                    val meText = context.resources.getString(R.string.sb_text_user_list_badge_me)
                    val meString = nickname + meText

                    val spannableString = SpannableString(meString)
                    // The dark subtitle style is used when h_2.b() returns true, and the light one
                    // otherwise; the same choice is made in the select-user branch of b.
                    val style = if (h_2.b())
                        R.style.SendbirdSubtitle2OnDark02
                    else
                        R.style.SendbirdSubtitle2OnLight02

                    val startIndex = nickname.length
                    val endIndex = meString.length
                    spannableString.setSpan(
                        TextAppearanceSpan(context, style),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    userPreview.setName(spannableString)
                }
            }
        }
    }

    /**
     * Dispatches on the viewType fixed at construction. data must be a BaseMessage for 0, an item
     * the ListItem adapter understands for 1, and a User for anything else.
     */
    override fun b(data: Any) {
        when (this.viewType) {
            0 -> {
                // data must be a BaseMessage for this viewType; any other type throws
                // ClassCastException here.
                val message = data as BaseMessage
                val holder = this.binding as MessagePreviewPairBinding
                val msgPreviewPair = holder.second
                val msgPreviewBinding = msgPreviewPair.a
                val context = msgPreviewBinding.sentAt.context

                ProfileImageUtils.drawSenderProfile(
                    msgPreviewBinding.profile,
                    message
                )

                val sender = message.sender
                // A message with no sender, or a sender whose nickname is null, shows an empty
                // name rather than failing.
                val senderNickname = sender?.nickname ?: ""
                msgPreviewBinding.userName.setText(senderNickname)

                val sentAt = DateFormatUtils.formatRelativeDate(
                    context,
                    message.createdAt
                )
                msgPreviewBinding.sentAt.setText(sentAt)

                // Only FileMessage instances get a file title and possibly a type icon; every
                // other message gets getPreviewText on up to two lines with no icon.
                val isFileMessage = message is FileMessage
                val messageView = msgPreviewBinding.message
                val messageIcon = msgPreviewBinding.icon

                val title: String
                if (isFileMessage) {
                    title = MessageSummary.getFileTitle(message as FileMessage, context)
                    val mimeType = MessageSummary.getMimeType(message)

                    // A FileMessage2 for which isTextPreviewOnly holds shows only its title, on
                    // one line with the end ellipsized and no icon. It passes msgPreviewPair.c to
                    // w_2.M, the same argument that non-file messages use.
                    if (message is FileMessage2 && isTextPreviewOnly(message)) {

                        messageView.apply {
                            isSingleLine = true
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                            w_2.M(
                                this,
                                context,
                                msgPreviewPair.c
                            )
                            text = title
                        }

                        messageIcon.setVisibility(View.GONE)

                    } else {

                        // The MIME type is lowercased before the substring checks, so "Image/GIF"
                        // becomes "image/gif" and gets the GIF icon. The checks run in order: a
                        // type containing "image" never reaches the video or audio tests, and a
                        // type matching none of them gets the document icon.
                        val lowercaseMimeType = mimeType.lowercase(Locale.getDefault())

                        @DrawableRes
                        val iconRes = when {
                            lowercaseMimeType.contains("image") -> {
                                // The GIF test looks at the end of the string only. For example,
                                // "image/gif" gives icon_gif, while "image/png" and
                                // "image/gif-like" both give icon_photo.
                                if (lowercaseMimeType.endsWith("gif"))
                                    R.drawable.icon_gif
                                else
                                    R.drawable.icon_photo
                            }

                            lowercaseMimeType.contains("video") -> {
                                R.drawable.icon_play
                            }

                            lowercaseMimeType.contains("audio") -> {
                                R.drawable.icon_file_audio
                            }

                            else -> {
                                R.drawable.icon_file_document
                            }
                        }

                        messageView.apply {
                            isSingleLine = true
                            maxLines = 1
                            // Middle ellipsizing keeps both the start and the end of a long file
                            // title visible, so a long "quarterly_report_final.pdf" still shows
                            // ".pdf".
                            ellipsize = TextUtils.TruncateAt.MIDDLE
                            w_2.M(
                                this,
                                context,
                                msgPreviewPair.d
                            )
                        }

                        // When msgPreviewPair.b is non-null, the icon is tinted with it through
                        // getTintedDrawableFromRes. When it is null, the untinted drawable is
                        // loaded through PreferenceHelper.getDrawable.
                        val iconTintRes = msgPreviewPair.b
                        val iconDrawable = if (iconTintRes != null) {
                            DrawableUtils.getTintedDrawableFromRes(
                                messageIcon.context,
                                iconRes,
                                iconTintRes
                            )
                        } else {
                            PreferenceHelper.getDrawable(
                                messageIcon.context,
                                iconRes
                            )
                        }

                        messageIcon.apply {
                            // setImageDrawable runs second and replaces what setImageResource set,
                            // so the icon finally shown is iconDrawable.
                            setImageResource(iconRes)
                            setImageDrawable(iconDrawable)
                            setVisibility(View.VISIBLE)
                        }

                        messageView.setText(title)
                    }

                } else {

                    title = MessageSummary.getPreviewText(message)

                    // Each branch sets singleLine, maxLines and ellipsize explicitly, so none of
                    // these settings carries over from an earlier bind of the same view.
                    messageView.apply {
                        isSingleLine = false
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                        w_2.M(
                            this,
                            context,
                            msgPreviewPair.c
                        )
                    }

                    messageIcon.setVisibility(View.GONE)

                    messageView.setText(title)
                }
            }
            1 -> {
                val holder = this.binding as SelectUserPreviewPairBinding
                val selectUserPreview = holder.second
                val listItem = this.adapter as ListItem
                val userInfo = listItem.getUserInfo(data)

                // A disabled item is drawn as selected as well as disabled. It is selected when
                // isSelected or isDisabled is true, and it is enabled only when isDisabled is
                // false.
                val isUserSelected = listItem.isSelected(data) || listItem.isDisabled(data)
                val isUserEnabled = !listItem.isDisabled(data)

                val unknownNickname =
                    selectUserPreview.context.getString(R.string.sb_text_channel_list_title_unknown)
                // userInfo is cast to UserInfo. A null or empty nickname falls back to the
                // "unknown" channel title string.
                val userNickname = (userInfo as UserInfo).nickname
                val hasUserNickname = !userNickname.isNullOrEmpty()
                val nickname = if (hasUserNickname) userNickname else unknownNickname

                val userInfoView = selectUserPreview.a
                userInfoView.nickname.setText(nickname)

                val list = userInfo.profileUrl
                val userCoverUrlList = ArrayList<String>()
                // The cover list holds at most one URL; a null or empty profileUrl passes an empty
                // list to drawImages.
                if (isNotNullOrEmpty(list)) {
                    userCoverUrlList.add(list)
                }
                userInfoView.userCover.drawImages(userCoverUrlList)

                val userId = userInfo.userId
                // This branch gets the current user from SdkEntry.getCurrentUser() and matches on
                // id, whereas bindUser reads h_2.a's session; with no current user, a non-null
                // userId gets no badge.
                val currentUser = SdkEntry.getCurrentUser()
                val isCurrentUser2 = userId == currentUser?.id
                if (isCurrentUser2) {
                    val meText =
                        selectUserPreview.resources.getString(R.string.sb_text_user_list_badge_me)
                    val meUsrNickname = SpannableString(meText)
                    val style = if (h_2.b())
                        R.style.SendbirdSubtitle2OnDark02
                    else
                        R.style.SendbirdSubtitle2OnLight02

                    meUsrNickname.setSpan(
                        TextAppearanceSpan(selectUserPreview.context, style),
                        0,
                        meText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Unlike bindUser, which rebuilds the whole name as one spannable, this
                    // appends only the styled badge to the nickname already set. That is why the
                    // span runs from 0 to the badge length within the appended piece.
                    userInfoView.nickname.append(meUsrNickname)
                }

                // Selection and enabled state are applied last, after the name, badge and cover
                // are in place.
                selectUserPreview.setUserSelected(isUserSelected)
                selectUserPreview.setEnabled(isUserEnabled)
            }
            // Types 2 and any other both bind a User; bindUser then branches on viewType again.
            2 -> {
                bindUser(data as User)
            }
            else -> {
                bindUser(data as User)
            }
        }
    }

    /**
     * Search-result row: binding.first serves both as the holder's item view and as the only click
     * target, with a listener built from this and 9.
     */
    constructor(adapter: MessageSearchAdapter, binding: MessagePreviewPairBinding) : super(binding.first) {
        this.viewType = 0
        this.adapter = adapter
        this.binding = binding
        binding.first.setOnClickListener(com.amplifyframework.devmenu.a_2(this, 9))
    }

    /**
     * Select-user row: super receives binding.first, while the item-click, long-click and
     * selection-change listeners all go on binding.second.
     */
    constructor(adapter: ListItem, binding: SelectUserPreviewPairBinding) : super(binding.first) {
        this.viewType = 1
        this.adapter = adapter
        this.binding = binding
        val onItemClickListener = com.amplifyframework.devmenu.a_2(this, 10)
        val selectUserPreview = binding.second

        selectUserPreview.setOnItemClickListener(onItemClickListener)
        selectUserPreview.setOnItemLongClickListener(
            BaseRolePreferenceEvent(this, 0)
        )
        selectUserPreview.setOnSelectedStateChangedListener(
            ViewHolderListener(this, 1)
        )
    }

    /**
     * Mention row: besides click and long click on binding.second, a separate profile-click
     * listener is attached, built from this and 1.
     */
    constructor(adapter: MentionSuggestionAdapter, binding: SuggestedMentionPreviewPair) : super(binding.first) {
        this.viewType = 2
        this.adapter = adapter
        this.binding = binding
        val onItemClickListener = ErrorEffectBase(this, 0)
        val mentionPreview = binding.second

        mentionPreview.setOnClickListener(onItemClickListener)
        mentionPreview.setOnLongClickListener(
            BaseRolePreferenceEvent(this, 1)
        )
        mentionPreview.setOnProfileClickListener(
            ErrorEffectBase(this, 1)
        )
    }

    /**
     * Unlike the other constructors, super receives binding.userPreview, while all four listeners
     * (click, long click, action menu, profile) go on binding.userPreviewDup, which is also the
     * view bindUser fills in.
     */
    constructor(adapter: UserListAdapter, binding: UserPreviewHolder) : super(binding.userPreview) {
        this.viewType = 3
        this.adapter = adapter
        this.binding = binding
        val onItemClickListener = CollectionEvent(this, 0)
        val userPreviewDup = binding.userPreviewDup

        userPreviewDup.setOnClickListener(onItemClickListener)
        userPreviewDup.setOnLongClickListener(
            BaseRolePreferenceEvent(this, 2)
        )
        userPreviewDup.setOnActionMenuClickListener(
            CollectionEvent(this, 1)
        )
        userPreviewDup.setOnProfileClickListener(
            CollectionEvent(this, 2)
        )
    }

    companion object {
        /**
         * Equals the viewType that the MessageSearchAdapter constructor assigns.
         */
        const val DEFAULT_TYPE = 0
    }
}
