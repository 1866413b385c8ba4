package com.xy.wifi.neighbourliness.ui.calculator.qm_calculator

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Vibrator
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.app.JDYMyApplication

/**
 * Key sounds and vibration, and the spoken reading of a result one character at a time.
 */
object SoundVibrationTool {
    /**
     * Numerals and Chinese digits share one clip each, and '-' shares the sign key's clip.
     */
    private val sounds = mapOf(
        '0' to R.raw.zero, '1' to R.raw.one, '2' to R.raw.two, '3' to R.raw.three, '4' to R.raw.four,
        '5' to R.raw.five, '6' to R.raw.six, '7' to R.raw.seven, '8' to R.raw.eight, '9' to R.raw.nine,
        '零' to R.raw.zero, '一' to R.raw.one, '二' to R.raw.two, '三' to R.raw.three, '四' to R.raw.four,
        '五' to R.raw.five, '六' to R.raw.six, '七' to R.raw.seven, '八' to R.raw.eight, '九' to R.raw.nine,
        '十' to R.raw.ten, '百' to R.raw.hundred, '千' to R.raw.thousand, '万' to R.raw.tenthousand,
        '亿' to R.raw.hundredmillion, '.' to R.raw.point, '-' to R.raw.fuhao
    )
    /**
     * Keyed by view id; any unlisted id falls back to the tap sound in startSoundAndVibrator.
     */
    private val keys = mapOf(
        R.id.calc_btn_add to R.raw.plus, R.id.calc_btn_sub to R.raw.minus, R.id.calc_btn_mul to R.raw.multiply,
        R.id.calc_btn_div to R.raw.divide, R.id.calc_btn_equal to R.raw.equal, R.id.calc_btn_erase to R.raw.del,
        R.id.calc_btn_clear to R.raw.ac, R.id.calc_btn_sign to R.raw.fuhao, 200000 to R.raw.percent, 300000 to R.raw.bracket
    )
    /**
     * Created on first use; at most four clips sound at once.
     */
    private val pool: SoundPool by lazy {
        SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
            .build()
    }
    private val loaded = mutableMapOf<Int, Int>()

    private fun play(resId: Int) {
        // Each resource is loaded once and its sound id reused; loading is asynchronous, so the
        // first play of a clip may be silent.
        val soundId = loaded.getOrPut(resId) { pool.load(JDYMyApplication.context, resId, 1) }
        pool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    /**
     * A 20 ms pulse, skipped when no vibrator service is returned.
     */
    private fun vibrate() {
        (JDYMyApplication.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(20)
    }

    /** A key by its view id, or 200000 percent, 300000 bracket; any other number taps. */
    fun startSoundAndVibrator(id: Int) {
        play(keys[id] ?: R.raw.tap)
        vibrate()
    }

    /** A key by its text: a digit or the point. */
    fun startSoundAndVibrator(text: String) {
        // Only the first character picks the sound; empty text plays the tap.
        play(sounds[text.firstOrNull()] ?: R.raw.tap)
        vibrate()
    }

    /** Speaks one character of a reading; characters without a sound stay silent. */
    fun playSound(text: String) {
        // Empty text or a character missing from sounds plays nothing.
        sounds[text.firstOrNull()]?.let { play(it) }
    }
}
