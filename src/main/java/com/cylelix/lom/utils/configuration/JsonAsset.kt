package com.cylelix.lom.utils.configuration

import com.cylelix.lom.data.AssetsManager
import org.json.JSONObject

/** Reads a JSON file of the app's assets. */
internal fun jsonAsset(name: String): JSONObject =
    JSONObject(AssetsManager.sharedInstance().inputStreamForFile(name).bufferedReader().use { it.readText() })
