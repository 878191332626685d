package mx.com.cyvenix.app.hos

import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

// Stand-in for the device's speech engine, which Robolectric leaves out: each TextToSpeech is told
// that its engine is ready once it is bound (on the main looper, as the engine's service answers),
// and every text that any instance speaks is kept.
@Implements(TextToSpeech::class)
class ShadowSpeechEngine : ShadowTextToSpeech() {
    @Implementation
    override fun initTts(): Int {
        // Posted rather than called, so onInit runs after the TextToSpeech constructor returns, as
        // it does with a real engine.
        Handler(Looper.getMainLooper()).post { onInitListener.onInit(TextToSpeech.SUCCESS) }
        return TextToSpeech.SUCCESS
    }

    @Implementation
    override fun speak(text: CharSequence, queueMode: Int, params: android.os.Bundle?, utteranceId: String): Int =
        super.speak(text, queueMode, params, utteranceId).also { spoken += text.toString() }

    /**
     * Shared by every instance and never cleared here, so texts from earlier tests stay in it
     * unless a test clears it.
     */
    companion object { val spoken = mutableListOf<String>() }
}
