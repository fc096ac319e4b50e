/*
 * Gives typed access to the views of activity_bind_phone_for_third. inflate builds the layout and
 * passes its root to bind, which looks up each required view by id and hands them to the private
 * constructor. A missing view ends in a NullPointerException that names it, so no partly filled
 * binding is ever returned.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of activity_bind_phone_for_third: the phone with its send-code label, the SMS code and the
 * bind button.
 */
public final class ActivityBindPhoneForThirdBinding implements ViewBinding {
  /**
   * The layout root, cast in bind; a root that is not a LinearLayout throws ClassCastException
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvSendCode;

  private ActivityBindPhoneForThirdBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull TextView tvBind, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.tvBind = tvBind;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneForThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneForThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand, so the returned root is the layout's own root.
    // Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_bind_phone_for_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneForThirdBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that failed. With et_code
    // present and et_phone absent, id is R.id.et_phone.
    missingId: {
      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      return new ActivityBindPhoneForThirdBinding((LinearLayout) rootView, etCode, etPhone, tvBind,
          tvSendCode);
    }
    // getResourceName gives the package:type/entry form, such as com.bz.zh:id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
