package app.dating.likes

/** Отображаем ошибку загрузки. */
data class ShowLikesError(val throwable: Throwable) : LikesStateBase()
