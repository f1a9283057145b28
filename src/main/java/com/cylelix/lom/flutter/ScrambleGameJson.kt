/*
 * Gives typed, read-only access to decoded JSON maps for a scramble game. Each property casts its
 * map entry on every read, so a missing key or wrong type throws only when that property is
 * accessed.
 */
package com.cylelix.lom.flutter

@Suppress("UNCHECKED_CAST")
sealed class ScrambleGameJson {

    data class Question(private val json: Map<String, Any?>) {
        val id: String
            get() = json["id"] as String

        val title: String
            get() = json["title"] as String

        /**
         * The answer type is lower-cased, so "Text" and "text" give the same value.
         */
        val answerType: String
            get() = (json["answerType"] as String).lowercase()

        /**
         * This cast is unchecked, so element types fail only when an element is used as a String.
         */
        val correctAnswers: List<String>
            get() = json["correctAnswers"] as List<String>

        val trapAnswers: List<String>
            get() = json["trapAnswers"] as List<String>
    }

    data class Answer(private val json: Map<String, Any?>) {

        val question: String
            get() = json["question"] as String

        val answer: String
            get() = json["answer"] as String

        val right: Boolean
            get() = json["right"] as Boolean

    }
}
