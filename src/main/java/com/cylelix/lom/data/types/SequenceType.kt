/*
 * Catalogs each kind of learning sequence and binds it to its string and integer codes, an entity
 * name, the fragment and view model classes that present it, a localization key and whether it
 * counts as a scored activity. The companion builds two lookup maps once from the constants, so
 * string and integer codes resolve back to a type with STANDARD as the default. It also derives
 * the integer codes of the scored types from their isScoredActivity flags.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils.getOrDefault
import com.cylelix.lom.flutter.SequenceScrambleGameFragment
import com.cylelix.lom.flutter.SequenceScrambleGameViewModel
import com.cylelix.lom.sequences.challenge.SequenceChallengeFragment
import com.cylelix.lom.sequences.gapFill.SequenceGapFillFragment
import com.cylelix.lom.sequences.mcq.SequenceMultipleChoiceQuizFragment
import com.cylelix.lom.sequences.memo.SequenceMemoFragment
import com.cylelix.lom.sequences.profiling.SequenceProfilingFragment
import com.cylelix.lom.sequences.quiz.SequenceQuizFragment
import com.cylelix.lom.sequences.recommendationQuiz.SequenceRecommendationQuizFragment
import com.cylelix.lom.sequences.regular.SequenceDefaultFragment
import com.cylelix.lom.sequences.skillAssessment.SequenceSkillAssessmentFragment
import com.cylelix.lom.sequences.survey.SequenceSurveyFragment
import com.cylelix.lom.sequences.sushi.SequenceSushiGameFragment
import com.cylelix.lom.sequences.tagCloud.SequenceTagCloudFragment
import com.cylelix.lom.sequences.toolbox.SequenceToolboxFragment
import com.cylelix.lom.sequences.trainingGame.SequenceTrainingGameFragment
import com.cylelix.lom.sequences.viewmodels.BaseSequenceViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceChallengeViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceGapFillViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceMobileCourseViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceMultipleChoiceQuizViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceProfilingViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceSurveyViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceSushiGameViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceTrainingGameViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceWordsPickerViewModel
import com.cylelix.lom.sequences.viewmodels.SequenceWordsPoolViewModel
import com.cylelix.lom.sequences.webContent.SequenceWebContentFragment
import com.cylelix.lom.sequences.wordspicker.SequenceWordsPickerFragment
import com.cylelix.lom.sequences.wordspool.SequenceWordsPoolFragment

/**
 * fragmentClass is nullable, and OPEN_URL is the only constant that leaves it null, so code
 * reading it has to expect null for that type; viewModelClass is bounded to BaseSequenceViewModel
 * subclasses.
 */
enum class SequenceType(
        val value: String,
        val intValue: Int,
        val entityName: String,
        val fragmentClass: Class<*>?,
        val isScoredActivity: Boolean,
        val localizableKey: String,
        val viewModelClass: Class<out BaseSequenceViewModel>) {
    /**
     * Integer codes run from 0 to 19 in declaration order with no gaps, and each must stay unique,
     * because associateBy keeps only the last constant for a duplicate key, which would make the
     * earlier one unreachable through fromInteger.
     */
    INTRODUCTION("introduction", 0, "SequenceIntroduction", SequenceDefaultFragment::class.java, false, "", SequenceMobileCourseViewModel::class.java),
    /**
     * Several types, this one included, share SequenceMobileCourseViewModel and differ only by
     * fragment, while others have a dedicated view model.
     */
    STANDARD("standard", 1, "Sequence", SequenceDefaultFragment::class.java, false, "sequenceTypeName.coaching", SequenceMobileCourseViewModel::class.java),
    PROFILING("profiling", 2, "SequenceProfiling", SequenceProfilingFragment::class.java, false, "sequenceTypeName.profiling", SequenceProfilingViewModel::class.java),
    CHALLENGE("challenge", 3, "SequenceChallenge", SequenceChallengeFragment::class.java, true, "sequenceTypeName.challenge", SequenceChallengeViewModel::class.java),
    TRAINING_GAME("trainingGame", 4, "SequenceTrainingGame", SequenceTrainingGameFragment::class.java, true, "sequenceTypeName.trainingGame", SequenceTrainingGameViewModel::class.java),
    GAP_FILL("gapFill", 5, "SequenceGapFill", SequenceGapFillFragment::class.java, true, "sequenceTypeName.gapFill", SequenceGapFillViewModel::class.java),
    MEMO("memo", 6, "SequenceMemo", SequenceMemoFragment::class.java, false, "sequenceTypeName.memo", SequenceMobileCourseViewModel::class.java),
    TOOLBOX("toolbox", 7, "SequenceToolbox", SequenceToolboxFragment::class.java, false, "sequenceTypeName.toolbox", SequenceMobileCourseViewModel::class.java),
    OPEN_URL("openURL", 8, "SequenceOpenURL", null, false, "sequenceTypeName.openURL", SequenceMobileCourseViewModel::class.java),
    WORDS_PICKER("wordsPicker", 9, "SequenceWordsPicker", SequenceWordsPickerFragment::class.java, true, "sequenceTypeName.wordsPicker", SequenceWordsPickerViewModel::class.java),
    WORDS_POOL("wordsPool", 10, "SequenceWordsPool", SequenceWordsPoolFragment::class.java, true, "sequenceTypeName.wordsPool", SequenceWordsPoolViewModel::class.java),
    SURVEY("survey", 11, "SequenceSurvey", SequenceSurveyFragment::class.java, false, "sequenceTypeName.survey", SequenceSurveyViewModel::class.java),
    /**
     * The string code here is "quizGame", not "quiz", so fromString("quiz") does not match this
     * constant.
     */
    QUIZ("quizGame", 12, "SequenceQuiz", SequenceQuizFragment::class.java, true, "sequenceTypeName.quizGame", SequenceMobileCourseViewModel::class.java),
    TAG_CLOUD("tagCloud", 13, "SequenceTagCloud", SequenceTagCloudFragment::class.java, false, "sequenceTypeName.tagCloud", SequenceMobileCourseViewModel::class.java),
    SUSHI_GAME("sushiGame", 14, "SequenceSushiGame", SequenceSushiGameFragment::class.java, true, "sequenceTypeName.sushiGame", SequenceSushiGameViewModel::class.java),
    WEB_CONTENT("webContent", 15, "SequenceWebContent", SequenceWebContentFragment::class.java, false, "sequenceTypeName.webContent", SequenceMobileCourseViewModel::class.java),
    SKILL_ASSESSMENT("skillAssessment", 16, "SequenceSkillAssessment", SequenceSkillAssessmentFragment::class.java, false, "sequenceTypeName.skillAssessment", SequenceMobileCourseViewModel::class.java),
    RECOMMENDATION_QUIZ("recommendationQuiz", 17, "SequenceRecommendationQuiz", SequenceRecommendationQuizFragment::class.java, false, "sequenceTypeName.recommendationQuiz", SequenceMobileCourseViewModel::class.java),
    MULTIPLE_CHOICE("multipleChoiceQuiz", 18, "SequenceMultipleChoice", SequenceMultipleChoiceQuizFragment::class.java, true, "sequenceTypeName.multipleChoiceQuiz", SequenceMultipleChoiceQuizViewModel::class.java),
    /**
     * Both classes for this type come from the flutter package rather than the sequences packages
     * used by the other constants.
     */
    SCRAMBLE_GAME("scrambleGame", 19, "SequenceScrambleGame", SequenceScrambleGameFragment::class.java, true, "sequenceTypeName.scrambleGame", SequenceScrambleGameViewModel::class.java),
    ;

    companion object {
        /**
         * Built once when the companion initializes; string codes are matched exactly, so a
         * difference in case misses the map.
         */
        private val stringTypeMap = values().associateBy(SequenceType::value)
        private val intTypeMap = values().associateBy(SequenceType::intValue)

        /**
         * Example: "gapFill" resolves to GAP_FILL, while null or unmatched input is sent to
         * getOrDefault with STANDARD as the default.
         */
        @JvmStatic
        fun fromString(stringValue: String?): SequenceType =
                getOrDefault(stringTypeMap, stringValue, STANDARD)

        /**
         * Example: 8 yields OPEN_URL, whose fragmentClass is null; 20 or any other unlisted code
         * is sent to getOrDefault with STANDARD as the default.
         */
        @JvmStatic
        fun fromInteger(integerValue: Int): SequenceType =
                getOrDefault(intTypeMap, integerValue, STANDARD)

        /**
         * Recomputed on every call by filtering in declaration order, so with the current flags it
         * returns [3, 4, 5, 9, 10, 12, 14, 18, 19], the codes of the constants from CHALLENGE
         * through SCRAMBLE_GAME that are marked as scored.
         */
        @JvmStatic
        fun scoredActivityTypes(): List<Int> =
                SequenceType.values().filter { it.isScoredActivity }.map { it.intValue }
    }
}
