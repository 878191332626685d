/*
 * Holds typed references to the views of the profile_layout layout, so screen code can read and
 * change them directly. inflate builds the view tree and passes its root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when all of them are present. The
 * first absent child stops the lookups with a NullPointerException that names its resource. The
 * root must be a LinearLayout, and it also serves as mainLinear. All fields are final, and only
 * bind calls the private constructor, so a binding never changes after it is built.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import mx.com.cyvenix.app.hos.R;

public final class ProfileLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(); bind passes the same object as mainLinear.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout email;

  @NonNull
  public final LinearLayout emailLytValid;

  @NonNull
  public final TextView emailTxtValid;

  @NonNull
  public final LinearLayout imgBack;

  /**
   * Typed to the hdodenhof CircleImageView, so a different widget under img_user fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final LinearLayout infoApp;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final LinearLayout phoneLytValid;

  @NonNull
  public final LinearLayout phoneNumber;

  @NonNull
  public final TextView phoneTxtValid;

  @NonNull
  public final LinearLayout prfConfigurations;

  /**
   * profImg is a RelativeLayout, unlike the LinearLayout containers around it, and its lookup is
   * typed to match.
   */
  @NonNull
  public final RelativeLayout profImg;

  @NonNull
  public final TextView profilebussiness;

  @NonNull
  public final TextView profilecharge;

  @NonNull
  public final TextView profileemail;

  @NonNull
  public final TextView profilepphone;

  @NonNull
  public final TextView profileprofile;

  @NonNull
  public final TextView profilestatus;

  @NonNull
  public final TextView txtCloseSession;

  @NonNull
  public final TextView txtEmp;

  @NonNull
  public final TextView txtLegalAspects;

  @NonNull
  public final TextView txtNameOp;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private ProfileLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout email,
      @NonNull LinearLayout emailLytValid, @NonNull TextView emailTxtValid,
      @NonNull LinearLayout imgBack, @NonNull CircleImageView imgUser,
      @NonNull LinearLayout infoApp, @NonNull LinearLayout mainLinear,
      @NonNull LinearLayout phoneLytValid, @NonNull LinearLayout phoneNumber,
      @NonNull TextView phoneTxtValid, @NonNull LinearLayout prfConfigurations,
      @NonNull RelativeLayout profImg, @NonNull TextView profilebussiness,
      @NonNull TextView profilecharge, @NonNull TextView profileemail,
      @NonNull TextView profilepphone, @NonNull TextView profileprofile,
      @NonNull TextView profilestatus, @NonNull TextView txtCloseSession, @NonNull TextView txtEmp,
      @NonNull TextView txtLegalAspects, @NonNull TextView txtNameOp) {
    this.rootView = rootView;
    this.email = email;
    this.emailLytValid = emailLytValid;
    this.emailTxtValid = emailTxtValid;
    this.imgBack = imgBack;
    this.imgUser = imgUser;
    this.infoApp = infoApp;
    this.mainLinear = mainLinear;
    this.phoneLytValid = phoneLytValid;
    this.phoneNumber = phoneNumber;
    this.phoneTxtValid = phoneTxtValid;
    this.prfConfigurations = prfConfigurations;
    this.profImg = profImg;
    this.profilebussiness = profilebussiness;
    this.profilecharge = profilecharge;
    this.profileemail = profileemail;
    this.profilepphone = profilepphone;
    this.profileprofile = profileprofile;
    this.profilestatus = profilestatus;
    this.txtCloseSession = txtCloseSession;
    this.txtEmp = txtEmp;
    this.txtLegalAspects = txtLegalAspects;
    this.txtNameOp = txtNameOp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. attachToRoot is false so that attaching happens
    // in exactly one place, the branch below.
    View root = inflater.inflate(R.layout.profile_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a break it holds the resource that was not found.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order. The first one that returns null leaves
      // the block, and the later views are never searched.
      id = R.id.email;
      LinearLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_lyt_valid;
      LinearLayout emailLytValid = ViewBindings.findChildViewById(rootView, id);
      if (emailLytValid == null) {
        break missingId;
      }

      id = R.id.email_txt_valid;
      TextView emailTxtValid = ViewBindings.findChildViewById(rootView, id);
      if (emailTxtValid == null) {
        break missingId;
      }

      id = R.id.img_back;
      LinearLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_user;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.infoApp;
      LinearLayout infoApp = ViewBindings.findChildViewById(rootView, id);
      if (infoApp == null) {
        break missingId;
      }

      // mainLinear is not looked up: it is the root, cast to LinearLayout. A root of another type
      // throws ClassCastException here, partway through the lookups.
      LinearLayout mainLinear = (LinearLayout) rootView;

      id = R.id.phone_lyt_valid;
      LinearLayout phoneLytValid = ViewBindings.findChildViewById(rootView, id);
      if (phoneLytValid == null) {
        break missingId;
      }

      id = R.id.phone_number;
      LinearLayout phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_txt_valid;
      TextView phoneTxtValid = ViewBindings.findChildViewById(rootView, id);
      if (phoneTxtValid == null) {
        break missingId;
      }

      id = R.id.prf_configurations;
      LinearLayout prfConfigurations = ViewBindings.findChildViewById(rootView, id);
      if (prfConfigurations == null) {
        break missingId;
      }

      id = R.id.prof_img;
      RelativeLayout profImg = ViewBindings.findChildViewById(rootView, id);
      if (profImg == null) {
        break missingId;
      }

      id = R.id.profilebussiness;
      TextView profilebussiness = ViewBindings.findChildViewById(rootView, id);
      if (profilebussiness == null) {
        break missingId;
      }

      id = R.id.profilecharge;
      TextView profilecharge = ViewBindings.findChildViewById(rootView, id);
      if (profilecharge == null) {
        break missingId;
      }

      id = R.id.profileemail;
      TextView profileemail = ViewBindings.findChildViewById(rootView, id);
      if (profileemail == null) {
        break missingId;
      }

      id = R.id.profilepphone;
      TextView profilepphone = ViewBindings.findChildViewById(rootView, id);
      if (profilepphone == null) {
        break missingId;
      }

      id = R.id.profileprofile;
      TextView profileprofile = ViewBindings.findChildViewById(rootView, id);
      if (profileprofile == null) {
        break missingId;
      }

      id = R.id.profilestatus;
      TextView profilestatus = ViewBindings.findChildViewById(rootView, id);
      if (profilestatus == null) {
        break missingId;
      }

      id = R.id.txt_close_session;
      TextView txtCloseSession = ViewBindings.findChildViewById(rootView, id);
      if (txtCloseSession == null) {
        break missingId;
      }

      id = R.id.txt_emp;
      TextView txtEmp = ViewBindings.findChildViewById(rootView, id);
      if (txtEmp == null) {
        break missingId;
      }

      id = R.id.txt_legal_aspects;
      TextView txtLegalAspects = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalAspects == null) {
        break missingId;
      }

      id = R.id.txt_name_op;
      TextView txtNameOp = ViewBindings.findChildViewById(rootView, id);
      if (txtNameOp == null) {
        break missingId;
      }

      // The root is cast again for the private field, so getRoot() and mainLinear return one and
      // the same view.
      return new ProfileLayoutBinding((LinearLayout) rootView, email, emailLytValid, emailTxtValid,
          imgBack, imgUser, infoApp, mainLinear, phoneLytValid, phoneNumber, phoneTxtValid,
          prfConfigurations, profImg, profilebussiness, profilecharge, profileemail, profilepphone,
          profileprofile, profilestatus, txtCloseSession, txtEmp, txtLegalAspects, txtNameOp);
    }
    // Reached only through a break. For example, if txt_emp is absent, every earlier lookup has
    // succeeded, id equals R.id.txt_emp, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
