package com.syvinor.shake.internal.domain.models

import java.io.Serializable

/** A file attached to a ticket message. */
class Attachment(val id: String, val editingFile: String, val mimeType: String) : Serializable
