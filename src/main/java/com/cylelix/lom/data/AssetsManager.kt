package com.cylelix.lom.data

import android.net.Uri
import com.cylelix.lom.LomApplication
import com.cylelix.lom.data.model.impl.Training
import java.io.File
import java.io.InputStream

/** The app's assets, or the files of one training in its folder under the files dir. */
class AssetsManager private constructor(private val folder: File?) {

    fun inputStreamForFile(name: String): InputStream = LomApplication.instance.assets.open(name)

    /** The Uri of the file in the training's folder, or null when it is not there. */
    fun uriForFile(name: String?): Uri? {
        if (folder == null || name.isNullOrEmpty()) return null
        val file = File(folder, name)
        return if (file.isFile) Uri.fromFile(file) else null
    }

    companion object {
        @JvmStatic
        fun sharedInstance() = AssetsManager(null)

        @JvmStatic
        fun forTraining(training: Training) =
            AssetsManager(File(LomApplication.instance.filesDir, "trainings/${training.uid}"))
    }
}
