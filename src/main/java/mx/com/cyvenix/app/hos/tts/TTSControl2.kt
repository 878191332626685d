/*
 * Speaks one fixed text once and then releases its engine. Construction starts the engine, and the
 * init callback sets Mexican Spanish, pitch 0.9, normal rate and the progress listener before
 * speaking. When the utterance with the latest id finishes, or any utterance fails, the listener
 * shuts the engine down, so each instance is single use. If the locale lacks data or support,
 * nothing is spoken.
 */
package mx.com.cyvenix.app.hos.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import java.util.Locale
import java.util.Random

import mx.com.cyvenix.app.hos.utils.createLog

class TTSControl2(context: Context?, private val text: String = "") {
    private val pitch = 0.9F
    private val speechRate = 1.0F
    private lateinit var mostRecentUtteranceID: String
    private lateinit var tts: TextToSpeech

    private val listener = object : UtteranceProgressListener(){
        override fun onDone(id: String?) {
            if(mostRecentUtteranceID  == id){
                createLog("Termino $mostRecentUtteranceID--$text", "TTSEND")
                tts.shutdown()
            }
        }
        override fun onError(utteranceId: String?) {
            tts.shutdown()
        }
        override fun onStart(utteranceId: String?) {}
    }

    init {
        tts = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS) {
                val locale = Locale("es", "MX")
                val result = tts.setLanguage(locale)
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    tts.setPitch(pitch)
                    tts.setSpeechRate(speechRate)
                    tts.setOnUtteranceProgressListener(listener)
                    doSpeak()
                }
            }
        })
    }

    /**
     * Speaks the text under a new utterance id
     */
    private fun doSpeak() {
        // The id is the remainder of a random int, so it lies between -9999998 and 9999998. It is
        // set before speak so that onDone can match it.
        mostRecentUtteranceID = (Random().nextInt() % 9999999).toString() + ""
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, mostRecentUtteranceID)
    }

    fun stopTTS() {
        tts.shutdown()
    }
}
