/*
 * Holds one lazily built SoundPool with game usage. The constructor loads every SoundEffect's raw
 * resource once and keeps the returned sound id for each effect, and playSound looks that id up.
 */
package com.cylelix.lom.players.audio

import android.media.AudioAttributes
import android.media.SoundPool
import com.cylelix.lom.LomApplication
import com.cylelix.lom.R

/** Plays the app's short sound effects. */
class SoundEffectManager private constructor() {

    enum class SoundEffect(val resource: Int) {
        RightAnswer(R.raw.sound_right_answer),
        WrongAnswer(R.raw.sound_wrong_answer)
    }

    private val soundPool = SoundPool.Builder()
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build()
    private val soundIds = SoundEffect.values().associateWith { soundPool.load(LomApplication.instance, it.resource, 1) }

    fun playSound(effect: SoundEffect) {
        // soundIds holds every effect, so getValue cannot miss; loop 0 plays the sound once at
        // normal rate.
        soundPool.play(soundIds.getValue(effect), 1f, 1f, 1, 0, 1f)
    }

    companion object {
        private val instance by lazy { SoundEffectManager() }

        @JvmStatic
        fun sharedInstance() = instance
    }
}
