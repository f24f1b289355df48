package app.profile

/** The Xtra Likes paywall was opened (the my-profile tab's Xtra Likes row). */
object XtraLikesPaywallOpened : ReviewResult()
