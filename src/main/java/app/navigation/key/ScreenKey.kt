package app.navigation.key

/** A screen's navigation key: its class name, so two screens of one class share a key. */
fun getScreenKey(screen: Any): String = "Screen#" + screen.javaClass.name
