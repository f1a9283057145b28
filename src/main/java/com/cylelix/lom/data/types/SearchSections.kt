/*
 * Each function says whether one search section is on by reading its flag in the configuration's
 * searchSections object; a missing flag gives false.
 */
package com.cylelix.lom.data.types

import com.cylelix.lom.utils.configuration.ConfigurationManager

fun trainingsEnabled(): Boolean = ConfigurationManager.get().searchSections.optBoolean("trainings")

fun articlesEnabled(): Boolean = ConfigurationManager.get().searchSections.optBoolean("articles")

fun toolboxesEnabled(): Boolean = ConfigurationManager.get().searchSections.optBoolean("toolboxes")

fun externalEnabled(): Boolean = ConfigurationManager.get().searchSections.optBoolean("external")
