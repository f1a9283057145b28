package com.cylelix.framework.utils

import java.io.File
import java.io.InputStream

object FileUtils {
    /** Copies the stream into file, creating its folders, and closes the stream. */
    @JvmStatic
    fun copyFile(inputStream: InputStream, file: File) {
        file.parentFile?.mkdirs()
        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
