package app.database

/** A prepared SQL statement whose parameters are bound by index (0 is the first). */
interface SqlStatement {
    fun bindString(index: Int, value: String?)
}
