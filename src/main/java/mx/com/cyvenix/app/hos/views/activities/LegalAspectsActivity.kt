/*
 * Inflates its view binding and sets it as the content view. The activity adds no listeners or
 * adapters of its own.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import mx.com.cyvenix.app.hos.databinding.ActivityLegalAspectsBinding

// Hosts the legal documents list; each document opens in PdfViewerActivity
class LegalAspectsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLegalAspectsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before anything reads it.
        binding = ActivityLegalAspectsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
