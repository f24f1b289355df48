package app.profile2

/** The Xtra Likes paywall was opened (the my-profile tab's Xtra Likes row). */
object XtraLikesPaywallOpened : ReviewResult()
