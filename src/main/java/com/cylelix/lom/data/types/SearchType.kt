/*
 * Describes the searchable content sections, each with a string code, an integer code, a
 * localization key, an icon, an enabled check and a home-screen string. Three lookups turn those
 * codes back into constants with TRAININGS as the default, and a constant is carried through a
 * Parcel by its name.
 */
package com.cylelix.lom.data.types

import android.os.Parcel
import android.os.Parcelable
import com.cylelix.framework.utils.CollectionUtils.getOrDefault
import com.cylelix.lom.R

enum class SearchType(val value: String,
                      val intValue: Int,
                      val localizableKey: String,
                      val icon: Int,
                      val isEnabled: () -> Boolean,
                      val homeCustomValue: String) : Parcelable {

    /**
     * isEnabled holds a function reference, so the check runs each time it is invoked rather than
     * once when the enum loads.
     */
    TRAININGS("TomMcTraining", 400, "SearchViewController.section.trainings", R.drawable.ic_search_trainings, ::trainingsEnabled, "training"),
    ARTICLES("TomMcCommunication", 401, "SearchViewController.section.articles", R.drawable.ic_search_articles, ::articlesEnabled, "article"),
    TOOLBOXES("TomMcToolbox", 402, "SearchViewController.section.toolboxes", R.drawable.ic_search_toolboxes, ::toolboxesEnabled, "toolbox"),
    EXTERNAL("ExternalWebContent", 403, "SearchViewController.section.externals", R.drawable.ic_search_external, ::externalEnabled, "external");

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant name is written; createFromParcel below reads it back with valueOf, so the
     * two must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        private val stringTypeMap = values().associateBy(SearchType::value)
        private val intTypeMap = values().associateBy(SearchType::intValue)

        @JvmStatic
        fun fromString(stringValue: String?): SearchType =
            getOrDefault(stringTypeMap, stringValue, TRAININGS)

        /**
         * Unlike the other two lookups, this builds a fresh map from homeCustomValue on every
         * call; for example, "article" resolves to ARTICLES.
         */
        @JvmStatic
        fun fromHomeCustomString(stringValue: String?): SearchType =
            getOrDefault(values().associateBy(SearchType::homeCustomValue), stringValue, TRAININGS)


        @JvmStatic
        fun fromInteger(integerValue: Int): SearchType =
            getOrDefault(intTypeMap, integerValue, TRAININGS)

        @JvmField
        val CREATOR: Parcelable.Creator<SearchType> = object : Parcelable.Creator<SearchType> {
            override fun createFromParcel(parcel: Parcel): SearchType = valueOf(parcel.readString())
            override fun newArray(size: Int): Array<SearchType?> = arrayOfNulls(size)
        }
    }
}
