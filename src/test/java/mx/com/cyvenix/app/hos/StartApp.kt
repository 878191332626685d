package mx.com.cyvenix.app.hos

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in Robolectric as Android would (README, "Start"): the stand-ins run on stubs/data/seed.json,
 * the splash video ends and the login screen opens. Prints that screen's views and writes target/start/login.png.
 * Its name is not a test class name, so the test run leaves it out; `-Dtest=StartApp` runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {

    @Test
    fun start() {
        val login = openLogin()
        idle()
        val root = login.window.decorView
        println("${login.javaClass.simpleName} is shown:")
        print(root, "  ")
        // The path is relative to the working directory, and the folder is created if it is
        // missing.
        val png = File("target/start/login.png").apply { parentFile.mkdirs() }
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The quality of 100 has no effect for PNG, which is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.path}")
    }

    /** Each shown view that has an id or a text, with its text and hint, indented by depth. */
    private fun print(v: View, indent: String) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown) return
        // An id with no resource entry name prints as blank instead of throwing.
        val id = if (v.id == View.NO_ID) "" else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")
        // Empty text is left out; a hint is printed even when text is set.
        val text = (v as? TextView)?.let { t -> listOfNotNull(t.text?.takeIf { it.isNotEmpty() }?.let { "\"$it\"" }, t.hint?.let { "hint \"$it\"" }).joinToString(" ") } ?: ""
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${v.javaClass.simpleName} $id $text".trimEnd())
        if (v is ViewGroup) (0 until v.childCount).forEach { print(v.getChildAt(it), "$indent  ") }
    }
}
