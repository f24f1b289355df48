package files

import java.io.File

object FileNames {
    /** The file's name as shown with an attachment. */
    fun nameOf(file: File): String = file.name
}
