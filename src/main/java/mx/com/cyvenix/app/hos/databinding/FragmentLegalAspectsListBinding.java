/*
 * Gives typed access to the fragment_legal_aspects_list layout, a LinearLayout root with an
 * included toolbar, a LinearLayout, a RecyclerView and a TextView. The toolbar is exposed as a
 * nested GenericToolbarBinding rather than a plain view, so its own children are reached through
 * that binding. bind resolves the children in order and constructs the binding. The inflate
 * overloads inflate the layout and then call bind.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentLegalAspectsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GenericToolbarBinding legalToolbar;

  @NonNull
  public final LinearLayout lytVersionNumber;

  @NonNull
  public final RecyclerView rcvLegalAspects;

  @NonNull
  public final TextView txtVersion;

  private FragmentLegalAspectsListBinding(@NonNull LinearLayout rootView,
      @NonNull GenericToolbarBinding legalToolbar, @NonNull LinearLayout lytVersionNumber,
      @NonNull RecyclerView rcvLegalAspects, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.legalToolbar = legalToolbar;
    this.lytVersionNumber = lytVersionNumber;
    this.rcvLegalAspects = rcvLegalAspects;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalAspectsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalAspectsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment means bind works on the layout root. When attachToParent is
    // true, the root is added to parent afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_legal_aspects_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalAspectsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Found as a plain View because only GenericToolbarBinding.bind gives it a type. A null here
      // exits with legal_toolbar before that call is made.
      View legalToolbar = ViewBindings.findChildViewById(rootView, R.id.legal_toolbar);
      if (legalToolbar == null) {
        id = R.id.legal_toolbar;
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the nested bind surfaces before
      // lyt_version_number, rcv_legal_aspects and txt_version are checked.
      GenericToolbarBinding binding_legalToolbar = GenericToolbarBinding.bind(legalToolbar);

      LinearLayout lytVersionNumber = ViewBindings.findChildViewById(rootView, R.id.lyt_version_number);
      if (lytVersionNumber == null) {
        id = R.id.lyt_version_number;
        break missingId;
      }

      RecyclerView rcvLegalAspects = ViewBindings.findChildViewById(rootView, R.id.rcv_legal_aspects);
      if (rcvLegalAspects == null) {
        id = R.id.rcv_legal_aspects;
        break missingId;
      }

      TextView txtVersion = ViewBindings.findChildViewById(rootView, R.id.txt_version);
      if (txtVersion == null) {
        id = R.id.txt_version;
        break missingId;
      }

      return new FragmentLegalAspectsListBinding((LinearLayout) rootView, binding_legalToolbar,
          lytVersionNumber, rcvLegalAspects, txtVersion);
    }
    // Only the first missing id is named. For a layout lacking both rcv_legal_aspects and
    // txt_version, the message names rcv_legal_aspects.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
