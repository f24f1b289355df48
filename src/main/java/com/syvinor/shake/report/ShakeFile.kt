/*
 * A serializable pairing of a display name with a File; the constructors that take no name derive
 * it from the file through FileNames.nameOf.
 */
package com.syvinor.shake.report

import androidx.annotation.Keep
import java.io.File
import java.io.Serializable
import files.FileNames

/**
 * A named file.
 */
@Keep
class ShakeFile : Serializable {

    val name: String

    var file: File

    constructor(name: String, file: File) {
        this.name = name
        this.file = file
    }

    /** @hide */
    constructor(name: String, filePath: String) {
        this.name = name
        file = File(filePath)
    }

    constructor(file: File) {
        this.file = file
        this.name = FileNames.nameOf(file)
    }

    /** @hide */
    constructor(filePath: String) {
        file = File(filePath)
        name = FileNames.nameOf(file)
    }

    fun exists(): Boolean {
        // A directory counts as not existing.
        return file.exists() && !file.isDirectory
    }

    fun size(): Long {
        // File.length gives 0 for a missing file, so a result of 0 does not distinguish an empty
        // file from an absent one.
        return file.length()
    }

}
