package app.profile

/**
 * A job that loads the compositions through [dataSource].
 *
 * @param dataSource The view model that loads the compositions.
 */
class RunFetchJob(private val dataSource: DatingCompositionsViewModel) {

    /**
     * Any exception from loadCompositions propagates to the caller uncaught.
     */
    suspend operator fun invoke() {
        dataSource.loadCompositions()
    }
}
