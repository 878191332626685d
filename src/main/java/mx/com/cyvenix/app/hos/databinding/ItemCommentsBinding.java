/*
 * Holds typed references to the views of the item_comments layout: a LinearLayout root and seven
 * required child views, one of them a SwipeRevealLayout. Callers can inflate the layout through
 * either inflate method, and both end in bind, or they can pass an already inflated root straight
 * to bind. bind looks up each child by ID and builds the object only when all seven are found.
 * Otherwise it throws, so a constructed binding never holds a null view.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import mx.com.cyvenix.app.hos.R;

public final class ItemCommentsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root to LinearLayout, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final TextView indEnd;

  @NonNull
  public final LinearLayout lytComment;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtDateEnd;

  @NonNull
  public final TextView txtDateinit;

  /**
   * Private, so bind is the only way to build one, and bind passes only non-null views found under
   * the root.
   */
  private ItemCommentsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout deleteLayout,
      @NonNull TextView indEnd, @NonNull LinearLayout lytComment,
      @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull TextView txtComment,
      @NonNull TextView txtDateEnd, @NonNull TextView txtDateinit) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.indEnd = indEnd;
    this.lytComment = lytComment;
    this.swipeRevealLayout = swipeRevealLayout;
    this.txtComment = txtComment;
    this.txtDateEnd = txtDateEnd;
    this.txtDateinit = txtDateinit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to produce layout
    // params from, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand so the method keeps the item root itself, not
    // the parent the inflater would return when attaching. parent still supplies layout params.
    // Passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching. A break out of this labelled block
    // therefore leaves id naming the first view that was not found, in the order listed here.
    missingId: {
      id = R.id.deleteLayout;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.ind_end;
      TextView indEnd = ViewBindings.findChildViewById(rootView, id);
      if (indEnd == null) {
        break missingId;
      }

      id = R.id.lyt_comment;
      LinearLayout lytComment = ViewBindings.findChildViewById(rootView, id);
      if (lytComment == null) {
        break missingId;
      }

      id = R.id.swipeRevealLayout;
      SwipeRevealLayout swipeRevealLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRevealLayout == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_dateEnd;
      TextView txtDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtDateEnd == null) {
        break missingId;
      }

      id = R.id.txt_dateinit;
      TextView txtDateinit = ViewBindings.findChildViewById(rootView, id);
      if (txtDateinit == null) {
        break missingId;
      }

      return new ItemCommentsBinding((LinearLayout) rootView, deleteLayout, indEnd, lytComment,
          swipeRevealLayout, txtComment, txtDateEnd, txtDateinit);
    }
    // Turns the failing int ID into its full resource name for the message. For example, a layout
    // without txt_comment yields a message ending in that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
