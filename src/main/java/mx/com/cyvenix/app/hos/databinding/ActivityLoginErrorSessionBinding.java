/*
 * Binds the activity_login_error_session layout to typed fields: a button, an EditText, three
 * linear layouts, two text views, and the RelativeLayout root, which is also exposed as
 * mainLinear. inflate produces the tree without attaching, adds it to the parent when asked, and
 * passes it to bind. bind looks up each child by ID in a fixed sequence and builds the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first ID
 * that could not be found.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ActivityLoginErrorSessionBinding implements ViewBinding {
    public final Button button;
    public final EditText email;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final RelativeLayout mainLinear;
    public final TextView textView3;
    public final TextView textView4;
    /**
     * This holds the same object as mainLinear, because bind passes the root cast to
     * RelativeLayout for both.
     */
    private final RelativeLayout rootView;

    /**
     * Arguments are matched by position to the call in bind. Parameter textView is stored in field
     * textView3, and textView2 in textView4.
     */
    private ActivityLoginErrorSessionBinding(RelativeLayout relativeLayout, Button button, EditText editText, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout2, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.button = button;
        this.email = editText;
        this.layout1 = linearLayout;
        this.layout2 = linearLayout2;
        this.layout3 = linearLayout3;
        this.mainLinear = relativeLayout2;
        this.textView3 = textView;
        this.textView4 = textView2;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginErrorSessionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginErrorSessionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only contributes layout parameters. The view returned is
        // the layout root, and addView below attaches it on request, so it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login_error_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nested check runs only if the one before it succeeded, so at most one missing view is
     * reported. A view whose class differs from the cast throws ClassCastException instead.
     */
    public static ActivityLoginErrorSessionBinding bind(View rootView) {
        // i starts as the ID of the first lookup so that, if the Button is absent, the exception
        // names it.
        int i = 2131296458;
        Button button = (Button) ViewBindings.findChildViewById(rootView, 2131296458);
        if (button != null) {
            i = 2131296605;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, 2131296605);
            if (editText != null) {
                i = R.id.layout1;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout1);
                if (linearLayout != null) {
                    i = R.id.layout2;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout2);
                    if (linearLayout2 != null) {
                        i = R.id.layout3;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout3);
                        if (linearLayout3 != null) {
                            // The root cast comes in the middle of the chain and involves no
                            // lookup, so i keeps the value from the previous step.
                            RelativeLayout relativeLayout = (RelativeLayout) rootView;
                            i = R.id.textView3;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView3);
                            if (textView != null) {
                                i = R.id.textView4;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView4);
                                if (textView2 != null) {
                                    // The relativeLayout root is passed twice, once as the root
                                    // and once as mainLinear.
                                    return new ActivityLoginErrorSessionBinding(relativeLayout, button, editText, linearLayout, linearLayout2, linearLayout3, relativeLayout, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID left in i into its package:type/entry name. If the
        // R.id.layout2 lookup returned null, for example, i equals R.id.layout2 and the message
        // ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
