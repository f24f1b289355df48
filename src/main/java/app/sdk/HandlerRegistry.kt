package app.sdk

/** Something that keeps handlers by key: [log] registers (enable) or removes one. */
internal interface HandlerRegistry {
    fun lookup(key: String): Any?
    fun log(enable: Boolean, key: String, handler: Any)
}
