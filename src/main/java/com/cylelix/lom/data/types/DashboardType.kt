/*
 * Lists the dashboard entries, each with string and integer codes, an optional fragment class and
 * a localizable caption key. Lookups read maps built once from values(), with ABOUT passed as the
 * default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils
import com.cylelix.lom.dashboard.about.AboutFragment
import com.cylelix.lom.dashboard.contact.ContactFragment
import com.cylelix.lom.dashboard.disclaimer.DisclaimerFragment

enum class DashboardType(
	val value: String,
	val intValue: Int,
	val fragmentClass: Class<*>?,
	val localizableKey: String
)
{
	ABOUT("about", 0, AboutFragment::class.java, "SettingsViewController.about.caption"),
	CONTACT("contact", 1, ContactFragment::class.java, "SettingsViewController.contact.caption"),
	DISCLAIMER("disclaimer", 2, DisclaimerFragment::class.java, "SettingsViewController.disclaimer.caption"),
	/**
	 * HELP and TOS carry a null fragmentClass, so any code reading fragmentClass must handle null
	 * for these two entries.
	 */
	HELP("help", 3, null, "SettingsViewController.help.caption"),
	TOS("tos", 4, null, "SettingsViewController.cgu.caption");

	companion object
	{
		@JvmStatic
		fun fromInteger(integerValue: Int): DashboardType = CollectionUtils.getOrDefault(intTypeMap, integerValue, ABOUT)

		@JvmStatic
		fun fromString(stringValue: String?): DashboardType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, ABOUT)

		// Keyed by intValue rather than ordinal, so codes must stay unique, as associateBy keeps
		// only the last entry per key.
		private val intTypeMap = values().associateBy(DashboardType::intValue)

		private var stringTypeMap = values().associateBy(DashboardType::value)
	}

}
