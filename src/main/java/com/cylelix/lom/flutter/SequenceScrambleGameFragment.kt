/*
 * Runs a sentence-scramble exercise whose play area is a Flutter screen hosted in a
 * FlutterFragment, while the native side keeps the challenge status, score and session tracking.
 * onCreate builds the sentence list, the method-channel adapter and the Flutter fragment. onResume
 * shows the introduction card, and finishing it adds the Flutter fragment and starts observing
 * that fragment's lifecycle. On its ON_START the channel is wired, the game data is sent as JSON
 * and the challenge starts. Flutter's callbacks feed the view model and status view, and
 * challengeOver swaps Flutter for the end card, which decides whether tracking is stopped or
 * cancelled on exit.
 */
package com.cylelix.lom.flutter

import android.os.Build
import android.os.Bundle
import android.os.FileUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cylelix.lom.AbstractMainActivity
import com.cylelix.lom.R
import com.cylelix.lom.cards.end.CardEndGameView
import com.cylelix.lom.data.AssetsManager
import com.cylelix.lom.data.archive.ArchivableList
import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.data.model.impl.SequenceScrambleGame
import com.cylelix.lom.data.model.impl.SequenceScrambleGameSentence
import com.cylelix.lom.players.audio.SoundEffectManager
import com.cylelix.lom.sequences.SequenceFragment
import com.cylelix.lom.sequences.challenge.SequenceChallengeStatusView
import com.cylelix.lom.sequences.introduction.SequenceIntroductionView
import com.cylelix.lom.utils.configuration.StyleManager
import com.cylelix.lom.utils.liveSession.LiveSessionUtils
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject

/**
 * Implements LifecycleObserver to watch the hosted FlutterFragment's lifecycle, not its own, and
 * FlutterPlugin so it can be added to that fragment's engine.
 */
class SequenceScrambleGameFragment :
    SequenceFragment(),
    ISequenceFlutterFragment,
    LifecycleObserver,
    SequenceIntroductionView.Listener,
    SequenceChallengeStatusView.Listener,
    FlutterPlugin {

    private lateinit var cardSupportFrameLayout: FrameLayout
    private lateinit var challengeStatusView: SequenceChallengeStatusView
    private lateinit var sentences: List<SequenceScrambleGameSentence>

    /**
     * Set in onCreate, and either found in the activity's fragment manager or newly built;
     * isAlreadyExisting records which, and showFlutterFragment uses it to choose between replace
     * and add.
     */
    private var flutterFragment: FlutterFragment? = null
    private var isAlreadyExisting: Boolean = false

    override val initialRoute: String = ""

    override lateinit var adapter: IFlutterMethodChannelAdapter

    /**
     * Both getters cast the base class's viewModel and sequence and throw ClassCastException if
     * they are of another type.
     */
    private val viewModelScramble: SequenceScrambleGameViewModel
        get() = viewModel as SequenceScrambleGameViewModel

    private val sequenceScrambleGame: SequenceScrambleGame
        get() = sequence as SequenceScrambleGame

    /**
     * Kept in a field so the one handler instance is passed to the adapter each time the channel
     * is wired.
     */
    private val methodChannelHandler: MethodChannel.MethodCallHandler = MethodChannel.MethodCallHandler { call, result ->
        handleMethodCall(call, result)
    }

    override fun configureStyle() {
    }

    /**
     * Dispatches calls from the Dart side; any method not listed gets notImplemented, and
     * "userAnsweredAllQuestions" is acknowledged with no further action.
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "questionShownToUser" -> {
                // The safe cast turns arguments that are not a Map into null, which is answered
                // with a MISSING_ARGUMENTS error instead of a crash.
                val json = call.arguments as? Map<String, Any?>
                if (json != null) {
                    this.questionShownToUser(json)
                    result.success(true)
                } else {
                    result.error("MISSING_ARGUMENTS", "Missing arguments for `${call.method}`", null)
                }
            }
            "userGaveAnswer" -> {
                val json = call.arguments as? Map<String, Any?>
                if (json != null) {
                    this.userGaveAnswer(json)
                    result.success(true)
                } else {
                    result.error("MISSING_ARGUMENTS", "Missing arguments for `${call.method}`", null)
                }
            }
            "userAnsweredAllQuestions" -> result.success(true)
            else -> result.notImplemented()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_sequence_scramble_game
    }

    /*
     * FRAGMENT
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is initialized before the sentences are generated; getInitialGameData
        // later reads this same list.
        viewModelScramble.initialize()

        this.sentences = sequenceScrambleGame.generateSentences()

        this.initializeMethodChannelAdapter()
        this.initializeFlutterFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardSupportFrameLayout = view.findViewById(R.id.card_support_layout)
        challengeStatusView = view.findViewById(R.id.challenge_status_view)
        // Hidden until launchGame shows it once Flutter has started.
        challengeStatusView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        sequenceIntroView.configureWithScrambleGame(sequenceScrambleGame)
        // onResume can run many times, and adding a view that already has a parent throws, so the
        // intro is only added when detached.
        if (sequenceIntroView.parent == null) {
            cardSupportFrameLayout.addView(sequenceIntroView)
        }
        sequenceIntroView.setListener(this)
    }

    override fun onStart() {
        super.onStart()
        challengeStatusView.setListener(this)
    }

    override fun onStop() {
        // Clears the activity's reference and removes the Flutter fragment before the base onStop
        // runs.
        if (flutterFragment != null) {
            (requireActivity() as AbstractMainActivity).setFlutterFragment(null)
            this.removeFlutterFragmentIfPossible()
        }

        super.onStop()
        challengeStatusView.stopChallenge(false, false)
        challengeStatusView.setListener(null)
    }

    /*
     * INIT
     */

    private fun initializeMethodChannelAdapter() {
        // A method channel only connects when the Dart side uses the same name.
        this.adapter = FlutterMethodChannelAdapter("apps.cylelix.com/game_activity")
    }

    private fun initializeFlutterFragment() {
        // The tag lookup lets a Flutter fragment left from an earlier instance of this screen be
        // reused.
        this.flutterFragment = requireActivity().supportFragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT) as? FlutterFragment
        val existingFragment = this.flutterFragment
        if (existingFragment != null) {
            this.isAlreadyExisting = true
            // Detaches this fragment as an observer before showFlutterFragment attaches it again.
            existingFragment.lifecycle?.removeObserver(this)
        } else {
            this.isAlreadyExisting = false
            // The builder looks the engine up in FlutterEngineCache by this id rather than
            // starting a new one.
            this.flutterFragment = FlutterFragment.withCachedEngine("flutter_engine_id").build()
        }
    }

    /**
     * FRAGMENT MANAGEMENT
     */

    private fun showFlutterFragment() {
        (requireActivity() as AbstractMainActivity).setFlutterFragment(null)

        this.flutterFragment?.let {
            if (isAlreadyExisting) {
                // An existing fragment already carries the tag, so replace only puts it into the
                // game container; a new one is added with the tag so the next lookup finds it.
                requireActivity().supportFragmentManager.beginTransaction().replace(R.id.gameContainer, it).commit()
            } else {
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.gameContainer, it, TAG_FLUTTER_FRAGMENT).commit()
            }

            (requireActivity() as AbstractMainActivity).setFlutterFragment(it)

            // Adding the observer is what makes flutterFragmentOnStart run on ON_START;
            // LifecycleRegistry also replays events up to the current state, so an already started
            // fragment triggers it right away.
            it.lifecycle.addObserver(this)
        }
    }

    private fun removeFlutterFragmentIfPossible() {
        this.flutterFragment?.let {
            it.lifecycle.removeObserver(this)
            // Allows the removal to commit even after the activity has saved its state, which can
            // happen by the time onStop runs.
            requireActivity().supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /*
     * DATA
     */

    private fun <T> ArchivableList<T>.archiveToList(): List<T> {
        val list = arrayListOf<T>()
        for (item in this) {
            list += item
        }
        return list
    }

    private fun getInitialGameData(): String {
        val sentencesData = arrayListOf<Map<String, Any?>>()
        for (sentence in sentences) {
            val correctValues = sentence.correctValues
            // A sentence whose correct values are an empty list is left out, which also lowers
            // questionsCount; a null list is still sent.
            if (correctValues != null && correctValues.isEmpty()) { continue }
            // This counts the words of the first correct value. One word gives "word" and two or
            // more give "sentence"; null correct values also give "word".
            val numberOfWords = correctValues?.first()?.trim()?.split(Regex("\\s+"))?.size ?: 0
            sentencesData += mapOf(
                Pair("id", sentence.uid),
                Pair("sentence", sentence.sentence),
                Pair("answerType", if (numberOfWords > 1) "sentence" else "word"),
                Pair("correctAnswers", correctValues?.archiveToList() ?: listOf("")),
                Pair("trapAnswers", sentence.wrongValues?.archiveToList() ?: listOf(""))
            )
        }

        // Called for its side effect of copying the image into the external cache; the path added
        // to the JSON comes from the returned file.
        val backgroundImageTempInputFile: File? = getBackgroundImage(sequenceScrambleGame)
        val json = mutableMapOf(
            Pair("activityId", sequenceScrambleGame.uid),
            Pair("questions", sentencesData),
            Pair("questionsCount", sentencesData.size),
            Pair("fontSize", StyleManager.sharedInstance().fontSizeForKey("scrambleGame.question.text.size")),
            Pair("questionTextColor", Integer.toHexString(styleManager.colorForKey("scrambleGame.question.text.color"))),
            Pair("questionTextFontName", StyleManager.sharedInstance().typefaceFileNameForKey("scrambleGame.question.text.font")),
            Pair("validateButtonText", "VALIDATE"),
            Pair("validateButtonTextColor", Integer.toHexString(styleManager.colorForKey("scrambleGame.validateButton.text.color"))),
            Pair("validateButtonTextFontName", StyleManager.sharedInstance().typefaceFileNameForKey("scrambleGame.validateButton.text.font")),
            Pair("validateButtonBackgroundColor", Integer.toHexString(styleManager.colorForKey("scrambleGame.validateButton.background.color"))),
            Pair("isCurrentLanguageRTL", sequenceScrambleGame.training.isCurrentLanguageIsRTL)
        )
        // The key is only present when a background image was found.
        if (backgroundImageTempInputFile != null) {
            json["backgroundImage"] = backgroundImageTempInputFile.absoluteFile
        }

        return JSONObject(json.toMap()).toString()
    }

    // Copies the background image into the external cache and returns the original file
    private fun getBackgroundImage(scrambleGame: SequenceScrambleGame): File? {
        val assetsManager = AssetsManager.forTraining(scrambleGame.training)
        assetsManager.uriForFile(scrambleGame.backgroundImage)?.let {
            // A null path returns null from the whole method, while an empty path skips the copy
            // and also ends in null.
            val inputFilePath = it.path ?: return null
            if (inputFilePath.isNotEmpty()) {
                val inputFile = File(inputFilePath)
                // The copy keeps the source file's name, so a later copy of a file with the same
                // name replaces it.
                val outputFile = File(requireContext().externalCacheDir, inputFile.absoluteFile.name)
                savePictureOnTempFolder(inputFile, outputFile)
                return inputFile
            }
        }
        return null
    }

    private fun savePictureOnTempFolder(inputFile: File, outputFile: File) {
        val inputStream = FileInputStream(inputFile)
        val outputStream = try { FileOutputStream(outputFile) } catch (e: IOException) { inputStream.close(); throw e }

        // An IOException during the copy is only logged. The streams are flushed and closed either
        // way. If opening either stream fails, the exception reaches the caller, and an opened input
        // stream is closed.
        try {
            // FileUtils.copy exists only from API 29; older devices use Kotlin's copyTo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileUtils.copy(inputStream, outputStream)
            } else {
                inputStream.copyTo(outputStream)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            outputStream.flush()
            outputStream.close()
            inputStream.close()
        }
    }

    /*
     * FLUTTER
     */

    private fun questionShownToUser(json: Map<String, Any?>) {
        val question = ScrambleGameJson.Question(json)
        viewModelScramble.shownToUser(question)
    }

    private fun userGaveAnswer(json: Map<String, Any?>) {
        val answer = ScrambleGameJson.Answer(json)
        // The status view is refreshed before the view model records the answer, and the sound is
        // chosen from the same right flag.
        challengeStatusView.refreshProgressView(answer.right)
        viewModelScramble.userAnswer(answer)

        SoundEffectManager.sharedInstance().playSound(when (answer.right) {
            true -> SoundEffectManager.SoundEffect.RightAnswer
            false -> SoundEffectManager.SoundEffect.WrongAnswer
        })
    }

    /*
     * FLUTTER LIFECYCLE
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun flutterFragmentOnStart() {
        // Does nothing while the fragment has no engine. The handler is set before "initialize" is
        // invoked so that calls Flutter makes in response are handled.
        this.flutterFragment?.flutterEngine?.let {
            it.plugins.add(this)
            this.adapter.registerMethodChannelTo(it)
            this.adapter.setMethodChannelHandler(this.methodChannelHandler)
            this.adapter.invokeMethod("initialize", this.getInitialGameData())

            launchGame()
        }
    }

    /*
     * GAME MANAGEMENT
     */

    private fun launchGame() {
        // Runs on each ON_START delivered to this observer, so tracking and the challenge restart
        // whenever the Flutter fragment starts again.
        viewModel.startTracking()
        challengeStatusView.visibility = View.VISIBLE
        challengeStatusView.startWithConfiguration(
            StyleManager.styleManagerForSequence(sequenceScrambleGame),
            sequenceScrambleGame.configurationForScrambleGame()
        )
    }

    /*
     * SequenceIntroductionView.Listener
     */

    override fun sequenceIntroductionCompleted(sequenceIntroduction: SequenceIntroductionView) {
        cardSupportFrameLayout.removeView(sequenceIntroduction)
        this.showFlutterFragment()
    }

    /**
     * Called by the status view when the challenge ends; the score is stored before the end card
     * reads it.
     */
    override fun challengeOver(statusView: SequenceChallengeStatusView?, userScore: Int, animated: Boolean) {
        viewModelScramble.userScore = userScore
        this.configureSequenceEnd()
    }

    /*
     * CONCLUSION
     */

    private fun configureSequenceEnd() {
        // The Flutter fragment is removed and the end card is added to the same layout that held
        // the introduction.
        this.removeFlutterFragmentIfPossible()

        val endView = CardEndGameView(requireContext())
        endView.bind(sequence)
        endView.configureWithViewModel(viewModelScramble)
        endView.configureWithResult(sequenceScrambleGame.successThreshold, sequenceScrambleGame.questionsCount, viewModelScramble.userScore)
        cardSupportFrameLayout.addView(endView)
        // This flag decides in sendSessionBeforeExiting whether the session is stopped or
        // cancelled.
        conclusionIsDisplayed = true
    }

    // SendSessionBeforeExiting
    override fun sendSessionBeforeExiting() {
        if (conclusionIsDisplayed) {
            // The argument passed is false when the game is live-enabled, and that case instead
            // syncs the live session.
            viewModel.stopTracking(!sequenceScrambleGame.isLiveEnabled)

            if (sequenceScrambleGame.isLiveEnabled) {
                LiveSessionUtils.syncLiveSession(context)
            }
        } else {
            // Leaving before the conclusion was shown cancels tracking rather than stopping it.
            viewModel.cancelTracking()
        }
    }

    /*
     * FLUTTER PLUGIN
     */

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Both plugin callbacks only log; they fire because flutterFragmentOnStart adds this
        // fragment to the engine's plugins.
        Log.d("ScramblePlugin", "onAttachedToEngine()")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("ScramblePlugin", "onDetachedFromEngine()")
    }

    companion object {
        /**
         * Used both to add the Flutter fragment and to find it again in initializeFlutterFragment.
         */
        const val TAG_FLUTTER_FRAGMENT = "flutter_fragment"

        /*
         * INITS
         */

        @JvmStatic
        fun newInstance(sequence: Sequence) = newInstance(sequence, null)

        @JvmStatic
        fun newInstance(sequence: Sequence, options: Bundle?): SequenceScrambleGameFragment {
            // Only the sequence and training uids are stored, plus the options bundle when it is
            // not null.
            val args = Bundle()
            args.putString(ARG_SEQUENCE_UID, sequence.uid)
            args.putString(ARG_TRAINING_UID, sequence.training.uid)
            options?.let {
                args.putBundle("arg_options", options)
            }

            val fragment = SequenceScrambleGameFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
