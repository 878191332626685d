/*
 * Binds the activity_hos_point_create layout, which has a RelativeLayout root, to typed fields for
 * its buttons, text views, image views, circular image, linear layouts, RecyclerView, ScrollView
 * and Switch. inflate creates the tree unattached, optionally adds it to a parent, and hands it to
 * bind. bind resolves each child by ID one after another, with every step nested inside a null
 * check. It calls the private constructor only when all views are present. The first missing view
 * stops the chain and is named in a NullPointerException. The root is stored twice, as rootView
 * and as mainLinear.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.subinkrishna.widget.CircularImageView;

import mx.com.cyvenix.app.hos.R;

public final class ActivityHosPointCreateBinding implements ViewBinding {
    public final TextView actualStateTitle;
    public final Button buttonCancel;
    public final Button buttonSave;
    public final TextView hosDate;
    public final ImageView hosDatePicker;
    /**
     * Typed as the third-party CircularImageView widget. The element in the layout must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
    public final CircularImageView hosStateImage;
    public final ImageView imageComment;
    public final ImageView imageTimeEnd;
    public final ImageView imageTimeInit;
    public final LinearLayout layout1;
    public final LinearLayout layoutActualState;
    public final LinearLayout linearTimeEnd;
    public final LinearLayout lytComment;
    public final RelativeLayout mainLinear;
    public final RecyclerView recyclerView;
    public final ScrollView scrollView;
    /**
     * This is the platform android.widget.Switch. If the layout element becomes another switch
     * class, the cast in bind will fail.
     */
    public final Switch switchEnable;
    public final TextView textTimeEnd;
    public final TextView textTimeInit;
    public final TextView textView11;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView3;
    public final TextView txtComment;
    /**
     * This is the same RelativeLayout object that bind also passes in as mainLinear.
     */
    private final RelativeLayout rootView;

    /**
     * Arguments are positional and must follow the order used in bind. Parameter names do not
     * match field names. For example, parameter textView3 is stored in textTimeEnd, textView4 in
     * textTimeInit, and textView5 through textView9 in textView11, textView14, textView15,
     * textView3 and txtComment. Reordering either list silently puts views into the wrong fields
     * as long as their types still match.
     */
    private ActivityHosPointCreateBinding(RelativeLayout relativeLayout, TextView textView, Button button, Button button2, TextView textView2, ImageView imageView, CircularImageView circularImageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, RelativeLayout relativeLayout2, RecyclerView recyclerView, ScrollView scrollView, Switch switchView, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        this.rootView = relativeLayout;
        this.actualStateTitle = textView;
        this.buttonCancel = button;
        this.buttonSave = button2;
        this.hosDate = textView2;
        this.hosDatePicker = imageView;
        this.hosStateImage = circularImageView;
        this.imageComment = imageView2;
        this.imageTimeEnd = imageView3;
        this.imageTimeInit = imageView4;
        this.layout1 = linearLayout;
        this.layoutActualState = linearLayout2;
        this.linearTimeEnd = linearLayout3;
        this.lytComment = linearLayout4;
        this.mainLinear = relativeLayout2;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.switchEnable = switchView;
        this.textTimeEnd = textView3;
        this.textTimeInit = textView4;
        this.textView11 = textView5;
        this.textView14 = textView6;
        this.textView15 = textView7;
        this.textView3 = textView8;
        this.txtComment = textView9;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityHosPointCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHosPointCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching so that the root's layout parameters are
        // generated for that parent type.
        View root = inflater.inflate(R.layout.activity_hos_point_create, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is cast straight to the field's type. A view found with the right ID but the
     * wrong class throws ClassCastException here rather than the NullPointerException at the end.
     * The order of the checks decides which ID is reported when several views are missing.
     */
    public static ActivityHosPointCreateBinding bind(View rootView) {
        int i = R.id.actual_state_title;
        // ViewBindings.findChildViewById searches the tree under rootView for the ID and returns
        // null when nothing matches. That null is what each if tests.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.actual_state_title);
        if (textView != null) {
            // Some IDs appear as bare integers rather than R.id constants. They are still resource
            // IDs, and getResourceName at the end converts whichever one is in i into a readable
            // name.
            i = 2131296464;
            Button button = (Button) ViewBindings.findChildViewById(rootView, 2131296464);
            if (button != null) {
                i = 2131296467;
                Button button2 = (Button) ViewBindings.findChildViewById(rootView, 2131296467);
                if (button2 != null) {
                    i = 2131296670;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131296670);
                    if (textView2 != null) {
                        i = R.id.hos_date_picker;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.hos_date_picker);
                        if (imageView != null) {
                            i = 2131296696;
                            // This cast needs the third-party widget class. A plain ImageView with
                            // this ID would fail here even though the lookup succeeded.
                            CircularImageView circularImageView = (CircularImageView) ViewBindings.findChildViewById(rootView, 2131296696);
                            if (circularImageView != null) {
                                i = R.id.image_comment;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_comment);
                                if (imageView2 != null) {
                                    i = 2131296726;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, 2131296726);
                                    if (imageView3 != null) {
                                        i = 2131296727;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, 2131296727);
                                        if (imageView4 != null) {
                                            i = R.id.layout1;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout1);
                                            if (linearLayout != null) {
                                                i = R.id.layout_actual_state;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_actual_state);
                                                if (linearLayout2 != null) {
                                                    i = R.id.linear_time_end;
                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_time_end);
                                                    if (linearLayout3 != null) {
                                                        i = R.id.lyt_comment;
                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lyt_comment);
                                                        if (linearLayout4 != null) {
                                                            // The root is cast here, midway through the chain.
                                                            // This step does no lookup and leaves i unchanged,
                                                            // so it can never be the step that is reported as
                                                            // missing.
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) rootView;
                                                            i = 2131297065;
                                                            // The RecyclerView is only bound here. Its adapter
                                                            // and layout manager are left for the caller to set.
                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297065);
                                                            if (recyclerView != null) {
                                                                i = R.id.scrollView;
                                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                if (scrollView != null) {
                                                                    i = R.id.switch_enable;
                                                                    // The cast to android.widget.Switch matches the
                                                                    // field type. Both must change together if the
                                                                    // layout uses a different switch class.
                                                                    Switch switchView = (Switch) ViewBindings.findChildViewById(rootView, R.id.switch_enable);
                                                                    if (switchView != null) {
                                                                        i = 2131297256;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131297256);
                                                                        if (textView3 != null) {
                                                                            i = 2131297257;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131297257);
                                                                            if (textView4 != null) {
                                                                                i = R.id.textView11;
                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView11);
                                                                                if (textView5 != null) {
                                                                                    i = R.id.textView14;
                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView14);
                                                                                    if (textView6 != null) {
                                                                                        i = R.id.textView15;
                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView15);
                                                                                        if (textView7 != null) {
                                                                                            i = R.id.textView3;
                                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView3);
                                                                                            if (textView8 != null) {
                                                                                                i = R.id.txt_comment;
                                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_comment);
                                                                                                if (textView9 != null) {
                                                                                                    // relativeLayout2 fills both the root and the
                                                                                                    // mainLinear slots. The remaining arguments follow
                                                                                                    // the constructor's positional order.
                                                                                                    return new ActivityHosPointCreateBinding(relativeLayout2, textView, button, button2, textView2, imageView, circularImageView, imageView2, imageView3, imageView4, linearLayout, linearLayout2, linearLayout3, linearLayout4, relativeLayout2, recyclerView, scrollView, switchView, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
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
                }
            }
        }
        // Reached when any lookup returns null, and i still holds that lookup's ID. For example,
        // if the R.id.scrollView lookup returns null, i equals R.id.scrollView, and the message
        // ends with its full resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
