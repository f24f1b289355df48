package com.syvinor.shake.internal.domain.models

/** A permission the app asks for in its manifest, and whether it is granted ("granted" or "denied"). */
class Permission(val name: String, val state: String)
