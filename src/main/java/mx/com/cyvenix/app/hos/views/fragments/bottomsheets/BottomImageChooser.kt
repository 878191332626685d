package mx.com.cyvenix.app.hos.views.fragments.bottomsheets

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import mx.com.cyvenix.app.hos.R

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Codes passed to callback: 0 take picture, 1 choose picture, 3 delete. With haveAvatar false the
 * delete row is greyed and gets no click handler, so 3 is never sent. The defaults give the
 * no-argument constructor that the system uses to rebuild the sheet.
 */
class BottomImageChooser(
    private val haveAvatar: Boolean = true,
    private val callback: (Int) -> Unit = {}
): BottomSheetDialogFragment() {

    private lateinit var viewFrag: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // A sheet that the system rebuilds after a rotation or a restore has lost its caller's
        // callback, so it closes; the caller opens a new one on the next tap.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is kept in viewFrag because validateDelete and setUpButtons look up their rows
        // through it, so it must be inflated before they run.
        viewFrag = layoutInflater.inflate(R.layout.bottom_sheet_image_chooser, container, false)
        validateDelete()
        setUpButtons()
        return viewFrag
    }

    private fun validateDelete(){
        if(!haveAvatar){
            // This only tints the delete row to look disabled; whether it responds is decided in
            // setUpButtons.
            viewFrag.findViewById<ImageView>(R.id.delete_avatar_img).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(viewFrag.context, R.color.gray_line))
            viewFrag.findViewById<TextView>(R.id.delete_avatar_text).setTextColor(ContextCompat.getColor(viewFrag.context, R.color.gray_line))
        }
    }

    private fun setUpButtons() {
        if(haveAvatar){
            // Each handler calls back before dismiss, so the caller gets the choice even though
            // the sheet then closes.
            viewFrag.findViewById<LinearLayout>(R.id.delete_picture).onClick {
                callback(3)
                dismiss()
            }
        }
        viewFrag.findViewById<LinearLayout>(R.id.take_picture).onClick {
            callback(0)
            dismiss()
        }

        viewFrag.findViewById<LinearLayout>(R.id.choose_picture).onClick {
            callback(1)
            dismiss()
        }
    }


}
