/*
 * Wraps one TextToSpeech engine, created with the class, and speaks fixed Spanish phrases or given
 * text. The engine starts asynchronously and calls onInit, which sets the device's default locale
 * and raises the ready flag. Until then every speak, stop, shutdown and isSpeaking call does
 * nothing or returns false. Each phrase uses QUEUE_FLUSH, so a new phrase cuts off whatever is
 * being said.
 */
package mx.com.cyvenix.app.hos.tts

import android.content.Context
import android.speech.tts.TextToSpeech

import java.util.Locale

class TTSControl(val context: Context) : TextToSpeech.OnInitListener {

    private var mTTS: TextToSpeech
    /**
     * Only a successful onInit sets this to true, so a failed start leaves every call a no-op.
     */
    private var ready = false

    init {
        mTTS = TextToSpeech(context, this)
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            mTTS.language = Locale.getDefault()
            ready = true
        }
    }

    fun wellcomeDriver(name:String){
        if (ready){
            mTTS.speak("Bienvenido $name", TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    fun continueCurrentTravel(){
        if (ready){
            mTTS.speak("Continuemos el viaje actual", TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    fun noCurrentTravel(){
        if (ready){
            mTTS.speak("No tienes ningún viaje en curso", TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    fun newDay(){
        if (ready){
            mTTS.speak("Iniciaremos un nuevo día en la bitácora", TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    fun wrIPoint(){
        if (ready){
            mTTS.speak("Has entrado a un punto de riesgo", TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    fun newEIpoint(name: String){
        if (ready){
            mTTS.speak("Has entrado al punto de interés $name", TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    fun speak(text: String){
        if (ready){
            mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    /**
     * Stops the current speech but keeps the engine for later phrases.
     */
    fun close(){
        if (ready){
            mTTS.stop()
        }
    }

    fun shutdown(){
        if (ready){
            mTTS.shutdown()
        }
    }

    fun isSpeaking() : Boolean {
        if (ready){
            return mTTS.isSpeaking
        }
        return false
    }
}
