/*
 * Binds the list row item_swipe: a LinearLayout holding seven text views and one state image,
 * covering comment, comment size, date, length, time and two labels. inflate creates the row and
 * passes it to bind. bind checks all eight IDs in declaration order and aborts at the first absent
 * one. The finished binding gives an adapter or screen direct final references to each view, so
 * filling a row needs no further lookups.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ItemSwipeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hosComment;

  @NonNull
  public final TextView hosCommentSize;

  @NonNull
  public final TextView hosDate;

  @NonNull
  public final TextView hosLength;

  @NonNull
  public final ImageView hosStateImage;

  @NonNull
  public final TextView hosTime;

  @NonNull
  public final TextView textHostTime;

  @NonNull
  public final TextView textLengthTime;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ItemSwipeBinding(@NonNull LinearLayout rootView, @NonNull TextView hosComment,
      @NonNull TextView hosCommentSize, @NonNull TextView hosDate, @NonNull TextView hosLength,
      @NonNull ImageView hosStateImage, @NonNull TextView hosTime, @NonNull TextView textHostTime,
      @NonNull TextView textLengthTime) {
    this.rootView = rootView;
    this.hosComment = hosComment;
    this.hosCommentSize = hosCommentSize;
    this.hosDate = hosDate;
    this.hosLength = hosLength;
    this.hosStateImage = hosStateImage;
    this.hosTime = hosTime;
    this.textHostTime = textHostTime;
    this.textLengthTime = textLengthTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching sizes the row for that parent. When
    // attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the ID in id before looking it up, so whichever lookup fails leaves its
      // own ID for the error message after the block.
      id = R.id.hos_comment;
      TextView hosComment = ViewBindings.findChildViewById(rootView, id);
      if (hosComment == null) {
        break missingId;
      }

      id = R.id.hos_comment_size;
      TextView hosCommentSize = ViewBindings.findChildViewById(rootView, id);
      if (hosCommentSize == null) {
        break missingId;
      }

      id = R.id.hos_date;
      TextView hosDate = ViewBindings.findChildViewById(rootView, id);
      if (hosDate == null) {
        break missingId;
      }

      id = R.id.hos_length;
      TextView hosLength = ViewBindings.findChildViewById(rootView, id);
      if (hosLength == null) {
        break missingId;
      }

      id = R.id.hos_state_image;
      ImageView hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      // R.id.hos_time is the same constant used by other layouts with a view of that name. The
      // lookup is confined to this root, so it finds only the row's own view.
      id = R.id.hos_time;
      TextView hosTime = ViewBindings.findChildViewById(rootView, id);
      if (hosTime == null) {
        break missingId;
      }

      // text_host_time and text_length_time are separate IDs from hos_time and hos_length, so all
      // four views must exist.
      id = R.id.text_host_time;
      TextView textHostTime = ViewBindings.findChildViewById(rootView, id);
      if (textHostTime == null) {
        break missingId;
      }

      id = R.id.text_length_time;
      TextView textLengthTime = ViewBindings.findChildViewById(rootView, id);
      if (textLengthTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children are found. A root of
      // another type fails here with ClassCastException.
      return new ItemSwipeBinding((LinearLayout) rootView, hosComment, hosCommentSize, hosDate,
          hosLength, hosStateImage, hosTime, textHostTime, textLengthTime);
    }
    // If the first six lookups succeed and text_host_time is absent, id holds R.id.text_host_time
    // and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
