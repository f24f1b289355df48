package com.syvinor.shake.internal.domain.models

/** The app user as the bug-report server knows it: its id there and the metadata sent with it. */
class User(val id: String?, val metadata: Map<String, String>?) {
    val userId: String? get() = id
}
