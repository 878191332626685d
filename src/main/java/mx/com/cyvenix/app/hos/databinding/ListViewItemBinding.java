/*
 * Binds the row layout list_view_item: a LinearLayout root, also exposed as lytItem, holding the
 * text view commentTextFromList. inflate creates the row and passes it to bind. bind finds the
 * text child first and only then casts the root, returning the binding or throwing with the
 * missing ID's name.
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

import mx.com.cyvenix.app.hos.R;

public final class ListViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentTextFromList;

  @NonNull
  public final LinearLayout lytItem;

  private ListViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentTextFromList, @NonNull LinearLayout lytItem) {
    this.rootView = rootView;
    this.commentTextFromList = commentTextFromList;
    this.lytItem = lytItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID uses camel case, unlike most IDs in these layouts, so the R.id constant must match
      // that exact spelling.
      id = R.id.commentTextFromList;
      TextView commentTextFromList = ViewBindings.findChildViewById(rootView, id);
      if (commentTextFromList == null) {
        break missingId;
      }

      // lytItem is the root, cast after the text lookup. A root that is not a LinearLayout
      // therefore fails with ClassCastException only once the comment text has been found.
      LinearLayout lytItem = (LinearLayout) rootView;

      return new ListViewItemBinding((LinearLayout) rootView, commentTextFromList, lytItem);
    }
    // This is reached only when the single lookup fails, so the message always names
    // commentTextFromList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
