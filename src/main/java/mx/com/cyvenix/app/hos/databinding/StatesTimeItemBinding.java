/*
 * Binds the states_time_item layout: a LinearLayout root holding the exceed and time TextViews and
 * a CircularImageView from the subinkrishna widget library. inflate builds the tree and passes it
 * to bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first one that is absent. The root has no public field and is returned by getRoot().
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.subinkrishna.widget.CircularImageView;

import mx.com.cyvenix.app.hos.R;

public final class StatesTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hosStateExceed;

  @NonNull
  public final CircularImageView hosStateImage;

  @NonNull
  public final TextView hosStateTime;

  private StatesTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hosStateExceed, @NonNull CircularImageView hosStateImage,
      @NonNull TextView hosStateTime) {
    this.rootView = rootView;
    this.hosStateExceed = hosStateExceed;
    this.hosStateImage = hosStateImage;
    this.hosStateTime = hosStateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatesTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatesTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by the branch below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.states_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatesTimeItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves it on the missing child's id.
    int id;
    missingId: {
      id = R.id.hosStateExceed;
      TextView hosStateExceed = ViewBindings.findChildViewById(rootView, id);
      if (hosStateExceed == null) {
        break missingId;
      }

      // Typed to the subinkrishna CircularImageView, so another widget under hosStateImage fails
      // the assignment with ClassCastException.
      id = R.id.hosStateImage;
      CircularImageView hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      id = R.id.hosStateTime;
      TextView hosStateTime = ViewBindings.findChildViewById(rootView, id);
      if (hosStateTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new StatesTimeItemBinding((LinearLayout) rootView, hosStateExceed, hosStateImage,
          hosStateTime);
    }
    // Reached only through a break. For example, if hosStateTime is missing, id equals
    // R.id.hosStateTime and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
