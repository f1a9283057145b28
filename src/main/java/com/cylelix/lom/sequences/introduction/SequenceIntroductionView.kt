/*
 * A vertical layout stacking a title, a caption and a start button, all built in code.
 * configureWithScrambleGame sets the title from the sequence type's localizable key and fills the
 * localized caption template with the question count. It also styles the button. Tapping the start
 * button tells the current listener, if there is one, that the introduction is done.
 */
package com.cylelix.lom.sequences.introduction

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.cylelix.lom.data.model.impl.SequenceScrambleGame
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.style
import com.cylelix.lom.extensions.styleMaterial
import com.google.android.material.button.MaterialButton

/** The sequence's introduction; its start button completes it. */
class SequenceIntroductionView(context: Context) : LinearLayout(context) {

    interface Listener {
        fun sequenceIntroductionCompleted(sequenceIntroduction: SequenceIntroductionView)
    }

    private val titleView = TextView(context)
    private val captionView = TextView(context)
    val startButton = MaterialButton(context)
    private var listener: Listener? = null

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(captionView)
        addView(startButton)
        // The click reads listener when it fires, so setListener works whether it is called before
        // or after this.
        startButton.setOnClickListener { listener?.sequenceIntroductionCompleted(this) }
    }

    fun configureWithScrambleGame(sequence: SequenceScrambleGame) {
        titleView.text = sequence.type.localizableKey.localized()
        titleView.style("sequence.introduction.title.text")
        captionView.text = "sequence.introduction.questions.caption".localized().format(sequence.questionsCount)
        captionView.style("sequence.introduction.caption.text")
        startButton.styleMaterial("button", "sequence.introduction.start.button.title".localized())
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
