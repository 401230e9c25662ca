/*
 * Stand-in for the app's string extension file (not in the first commit): helpers on path
 * strings. Java callers see them as StringKtxKt.xxx(path).
 */
package extension

import java.io.File

/**
 * Deletes the file (or, for a directory, the directory with everything in it) this path names.
 * True when nothing is left at the path afterwards, also when there was nothing to delete.
 */
fun String.deleteFile(): Boolean {
    if (isEmpty()) return false
    val file = File(this)
    if (!file.exists()) return true
    return file.deleteRecursively()
}
