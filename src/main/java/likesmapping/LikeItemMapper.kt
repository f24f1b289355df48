package likesmapping

/** The likes feed's item mapper, which LikesFeedPresenter takes; nothing calls a member of it. */
class LikeItemMapper
