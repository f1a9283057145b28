/*
 * Hosts a Flutter screen for a gap-fill sequence game and feeds it data from the app's training
 * models. A launching intent built by newInstance carries a training uid and a sequence uid. From
 * them, onCreate resolves the sequence, builds a tracking ID, generates the sentences and then
 * opens a method channel. Flutter pulls the game data through "getInitialGameData", and each
 * resume pushes "resetWithData" to Flutter, so the channel must exist before onResume runs.
 */
package com.cylelix.lom.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cylelix.lom.data.AssetsManager
import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.data.model.impl.SequenceGapFill
import com.cylelix.lom.data.model.impl.SequenceGapFillSentence

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

import java.util.Date

class SequenceScrambleGameActivity : FlutterActivity(){

    private lateinit var trainingUid: String
    private lateinit var sequenceUid: String

    private lateinit var sequence: Sequence

    private var trackingID: String? = null
    private var trainingLanguage = ""

    private lateinit var sentences: List<SequenceGapFillSentence>

    /**
     * The cast throws ClassCastException if the resolved sequence is not a SequenceGapFill, so
     * every use depends on the intent naming a gap-fill sequence.
     */
    private val sequenceGapFill: SequenceGapFill
        get() = this.sequence as SequenceGapFill


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When there are no extras, the lateinit fields stay unset, and later reads such as those
        // in getInitialGameData throw UninitializedPropertyAccessException.
        intent.extras?.let {
            trainingUid = it.getString(ARG_TRAINING_UID)!!
            sequenceUid = it.getString(ARG_SEQUENCE_UID)!!
            sequence = Sequence.sequenceForTraining(sequenceUid, trainingUid)
            trainingLanguage = sequence.trainingLanguage
            // The current epoch time in milliseconds is appended after "#", so each launch of the
            // same sequence gets a distinct ID.
            trackingID = "${sequence.trackingID}#${Date().time}"
            sentences = sequenceGapFill.generateSentences()
        }

        // initialize flutter engine
        initializeFlutterEngine()

        // initialize method channel
        initializeMethodChannel()
    }

    private lateinit var methodChannel: MethodChannel
    fun initializeMethodChannel(){
        // flutterEngine is only available after FlutterActivity's onCreate has set up the engine,
        // which is why this runs after super.onCreate.
        methodChannel = MethodChannel(
            flutterEngine!!.dartExecutor.binaryMessenger, "com.cylelix.tom.flutter.channels/duolingo"
        )

        // handle method channel
        methodChannel.setMethodCallHandler { call, result ->
           when (call.method){
               "getInitialGameData" -> {
                   // The reply holds only maps, lists and strings, which the standard method codec
                   // can encode for Dart.
                   result.success(getInitialGameData())
               }

               else -> result.notImplemented()
           }
        }


    }

    override fun onResume() {
        super.onResume()
        // onResume always follows onCreate, so methodChannel is initialized by the time this call
        // runs.
        methodChannel.invokeMethod("resetWithData", mapOf("backgroundImagePath" to "assets/../../lom-android/lom/src/main/assets/shared/ui/gameGapfill/background.jpg"))
    }

    fun initializeFlutterEngine(){

    }

    private fun resetGame(){
    }

    private fun getInitialGameData(): Any {
        val sentences = sentences.map {
            mapOf(
                "uid" to it.uid,
                "sentence" to it.sentence,
                "rightAnswer" to it.rightAnswer,
                "otherAnswers" to it.otherAnswers
            )
        }

        // If the asset URI cannot be resolved (null), an empty string is sent instead.
        val backgroundImage = AssetsManager.forTraining(sequence.training).uriForFile(sequenceGapFill.backgroundImage)?.toString() ?: ""

        return mapOf(
            "id" to sequenceGapFill.uid,
            "sentences" to sentences,
            "questionsCount" to sequenceGapFill.questionsCount,
            "backgroundImageUrl" to backgroundImage
        )
    }

    private fun userAnsweredAllQuestions(arguments: Any? = null){
    }

    private fun userGaveAnswer(arguments: Any? = null){
    }

    private fun questionShownToUser(arguments: Map<String, Any>){
    }

    companion object{
        const val ARG_TRAINING_UID = "arg_training_uid"

        const val ARG_SEQUENCE_UID = "arg_sequence_uid"

        /**
         * Both uids must be supplied, because onCreate asserts both extras are non-null.
         */
        fun newInstance(context: Context, sequenceUid: String, trainingUid: String) : Intent {
            return Intent(context, SequenceScrambleGameActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString(ARG_SEQUENCE_UID, sequenceUid)
                    putString(ARG_TRAINING_UID, trainingUid)
                })
            }
        }
    }
}
