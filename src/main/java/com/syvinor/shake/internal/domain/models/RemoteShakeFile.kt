package com.syvinor.shake.internal.domain.models

import java.io.Serializable

/** An attachment already uploaded: the address the files endpoint answered with. */
class RemoteShakeFile(val url: String?) : Serializable
