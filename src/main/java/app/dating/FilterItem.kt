package app.dating

/** One pickable like-filter option (a composition, intention, desire, style, role preference, sexuality, or the distance), shown by [name]. */
sealed class FilterItem(val name: String)
