/*
 * Checks every enum in the data types source folder, plus UpdateStatus, by reflection. The set of
 * enums found must equal the keys of defaults. Unknown codes passed to fromInteger and fromString
 * must give the listed default, and each constant must come back from its own code. Separate
 * checks cover two SearchType and SequenceType helpers and a SearchType round trip through a
 * Parcel.
 */
package com.cylelix.lom

import android.os.Parcel
import com.cylelix.lom.data.dataUpdate.UpdateStatus
import com.cylelix.lom.data.types.SearchType
import com.cylelix.lom.data.types.SequenceType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TypesTest {

    /** The default each lookup falls back to, by enum. */
    private val defaults = ("ArticleLayoutType=TOP BannerType=ALIGNMENT_LEFT BlockType=GAP CardQuizLayoutType=LINES " +
        "CardSurveyLayoutType=SLIDER CardType=INFO CoachingType=STANDARD DashboardType=ABOUT DrawMethodType=RANDOMIZE " +
        "EventDuelType=DUEL GuestAccessType=INVISIBLE HomeSectionType=UNKNOWN InstallDialogType=DOWNLOAD " +
        "LearnerAccessType=VISIBLE LoginMethod=NONE MessageType=PUSH ProfileIndicatorFormatType=STRING " +
        "ProfileIndicatorType=UNKNOWN QuizModeType=DUEL RecommendationAlgorithmType=UNKNOWN RecommendationSourceType=UNKNOWN " +
        "SearchType=TRAININGS SequenceType=STANDARD StepType=STANDARD TipType=DEFAULT TrainingType=DEFAULT " +
        "TrainingUpdateStatus=DOWNLOADING UnlockConditionType=DEFAULT VideoIntroductionLogoType=TOP WallItemType=UNKNOWN " +
        "UpdateStatus=DEFAULT").split(" ").associate { it.substringBefore("=") to it.substringAfter("=") }

    @Test
    fun everyTypeMapsItsCodesBothWaysAndFallsBackToItsDefault() {
        // Class names come from the .kt file names in the source tree, so the test must run from
        // the module directory. Files that do not load as a class, or are not enums, are dropped.
        val names = File("src/main/java/com/cylelix/lom/data/types").list()!!.map { it.removeSuffix(".kt") }
        val enums = names.mapNotNull { runCatching { Class.forName("com.cylelix.lom.data.types.$it") }.getOrNull() }
            .filter { it.isEnum } + UpdateStatus::class.java
        // Fails if an enum is added without an entry in defaults, or if an entry remains for an
        // enum that no longer exists.
        assertEquals(defaults.keys, enums.map { it.simpleName }.toSet())
        for (type in enums) {
            val fromInteger = type.methods.firstOrNull { it.name == "fromInteger" }
            val fromString = type.methods.firstOrNull { it.name == "fromString" }
            // Each lookup a type has is called with -999, null and "?", and every result must
            // print as that type's default.
            for (default in listOfNotNull(fromInteger?.invoke(null, -999), fromString?.invoke(null, null), fromString?.invoke(null, "?"))) {
                assertEquals(type.simpleName, defaults[type.simpleName], default.toString())
            }
            for (constant in type.enumConstants) {
                fromInteger?.let { lookup ->
                    val code = type.methods.first { it.name == "getIntValue" || (it.name == "getValue" && fromString == null) }
                    assertEquals(constant, lookup.invoke(null, code.invoke(constant)))
                }
                // fromString must return each constant from that constant's getValue string.
                fromString?.let { assertEquals(constant, it.invoke(null, type.getMethod("getValue").invoke(constant))) }
            }
        }
        assertEquals(SearchType.ARTICLES, SearchType.fromHomeCustomString("article"))
        assertEquals(listOf(3, 4, 5, 9, 10, 12, 14, 18, 19), SequenceType.scoredActivityTypes())
    }

    @Test
    fun searchTypeSurvivesAParcel() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(SearchType.TOOLBOXES, 0)
        // Rewinding to position 0 lets the written parcelable be read back from the start.
        parcel.setDataPosition(0)
        // SearchType's class loader is passed so the parcel can load the SearchType class when
        // reading it back.
        assertEquals(SearchType.TOOLBOXES, parcel.readParcelable<SearchType>(SearchType::class.java.classLoader))
    }
}
