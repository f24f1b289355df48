package formurl

import bb.d_2

/**
 *  Query parameter with a fixed [key] and [value] that is written
 *  for every instance of a struct.
 */

data class QueryLiteral(
    val key: String,
    val value: String
) : d_2
