/*
 * Binds the activity_login_license layout to typed fields: a button, two clickable-looking
 * TextViews, an image, two linear layouts, two EditTexts, two more text views, and the
 * RelativeLayout root, which is also kept as mainLinear. inflate builds the tree detached,
 * optionally adds it to a parent, and hands the root to bind. bind resolves the children by ID one
 * at a time in a fixed order. It constructs the binding only when all are found, and otherwise
 * throws naming the first ID that was missing.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ActivityLoginLicenseBinding implements ViewBinding {
    public final Button button;
    /**
     * Typed as TextView, not Button. The layout element with this ID must be a TextView or a
     * subclass of it.
     */
    public final TextView buttonProblems;
    public final ImageView imageView;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    /**
     * Also a TextView. Its click handling, if any, is set on it as a plain view.
     */
    public final TextView loginIssuesButton;
    public final RelativeLayout mainLinear;
    public final EditText passwordEdit;
    public final TextView textViewA;
    public final TextView txtVersion;
    public final EditText usernameEdit;
    /**
     * This is the same object as mainLinear, since bind passes the root for both parameters.
     */
    private final RelativeLayout rootView;

    /**
     * The order must match the call in bind. textView2 is stored in loginIssuesButton, editText in
     * passwordEdit, textView3 in textViewA, textView4 in txtVersion and editText2 in usernameEdit.
     * Swapping two arguments of the same type would compile and bind the wrong views.
     */
    private ActivityLoginLicenseBinding(RelativeLayout relativeLayout, Button button, TextView textView, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView2, RelativeLayout relativeLayout2, EditText editText, TextView textView3, TextView textView4, EditText editText2) {
        this.rootView = relativeLayout;
        this.button = button;
        this.buttonProblems = textView;
        this.imageView = imageView;
        this.layout1 = linearLayout;
        this.layout2 = linearLayout2;
        this.loginIssuesButton = textView2;
        this.mainLinear = relativeLayout2;
        this.passwordEdit = editText;
        this.textViewA = textView3;
        this.txtVersion = textView4;
        this.usernameEdit = editText2;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginLicenseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginLicenseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned view as the layout root, with the parent used only
        // for layout parameters.
        View root = inflater.inflate(R.layout.activity_login_license, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups are nested, so each runs only if every earlier one returned a view. The first
     * null ends the chain, and a view of an unexpected class throws ClassCastException at its
     * cast.
     */
    public static ActivityLoginLicenseBinding bind(View rootView) {
        // Seeding i with the first lookup's ID lets the exception name the Button if it is the
        // view that is absent.
        int i = 2131296458;
        Button button = (Button) ViewBindings.findChildViewById(rootView, 2131296458);
        if (button != null) {
            i = R.id.button_problems;
            // This lookup is stored in buttonProblems. A second TextView, looked up below with a
            // numeric ID, is stored in loginIssuesButton.
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_problems);
            if (textView != null) {
                i = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
                if (imageView != null) {
                    i = R.id.layout1;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout1);
                    if (linearLayout != null) {
                        i = R.id.layout2;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout2);
                        if (linearLayout2 != null) {
                            i = 2131296811;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131296811);
                            if (textView2 != null) {
                                // Casting the root needs no lookup, so i is left unchanged, and
                                // this step can fail only with ClassCastException.
                                RelativeLayout relativeLayout = (RelativeLayout) rootView;
                                i = 2131297017;
                                // This EditText and the one found last, editText2, are distinct
                                // views. The constructor call decides which field each one fills.
                                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, 2131297017);
                                if (editText != null) {
                                    i = R.id.textViewA;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewA);
                                    if (textView3 != null) {
                                        i = 2131297307;
                                        // Some IDs here are bare integers instead of R.id
                                        // constants. getResourceName still resolves them to names
                                        // when they end up in the error message.
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131297307);
                                        if (textView4 != null) {
                                            i = 2131297324;
                                            EditText editText2 = (EditText) ViewBindings.findChildViewById(rootView, 2131297324);
                                            if (editText2 != null) {
                                                // The root relativeLayout appears twice, filling
                                                // both the root and the mainLinear slots.
                                                return new ActivityLoginLicenseBinding(relativeLayout, button, textView, imageView, linearLayout, linearLayout2, textView2, relativeLayout, editText, textView3, textView4, editText2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the ID of the failed lookup. For example, if the R.id.textViewA lookup returns
        // null, the message ends with the package:type/entry name of R.id.textViewA.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
