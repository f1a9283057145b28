package com.cylelix.lom.data.archive

import org.json.JSONArray

/** A list stored with its record. */
class ArchivableList<T> : ArrayList<T>() {
    companion object {
        @JvmStatic
        fun strings(array: JSONArray?): ArchivableList<String>? = array?.let {
            ArchivableList<String>().apply { for (i in 0 until it.length()) add(it.getString(i)) }
        }
    }
}

/** A map of values by key, stored with its record. */
class ArchivableMap<T> : HashMap<String, T>()
