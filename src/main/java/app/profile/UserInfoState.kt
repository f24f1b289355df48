package app.profile

/** The matched-user screen's state (UserInfoViewModel) is the first commit's MatchedState. */
typealias UserInfoState = MatchedState
