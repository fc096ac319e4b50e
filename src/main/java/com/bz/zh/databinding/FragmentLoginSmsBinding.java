/*
 * Binds the fragment_login_sms tree: a LinearLayout root with a VerifyCodeEditText, an EditText, a
 * ViewFlipper, a nested LinearLayout and three TextViews. Callers obtain it only through inflate
 * or bind, and bind alone decides whether the tree is complete. Each call creates a new object, so
 * binding the same root twice yields two bindings pointing at the same views.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.VerifyCodeEditText;

/**
 * Views of fragment_login_sms: page 0 of flipper asks for the phone, page 1 for the SMS code.
 */
public final class FragmentLoginSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyCodeEditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final LinearLayout layoutCodeSent;

  @NonNull
  public final TextView textCodeCountDown;

  @NonNull
  public final TextView tvCodeSentTip;

  @NonNull
  public final TextView tvSendCode;

  private FragmentLoginSmsBinding(@NonNull LinearLayout rootView,
      @NonNull VerifyCodeEditText etCode, @NonNull EditText etPhone, @NonNull ViewFlipper flipper,
      @NonNull LinearLayout layoutCodeSent, @NonNull TextView textCodeCountDown,
      @NonNull TextView tvCodeSentTip, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.flipper = flipper;
    this.layoutCodeSent = layoutCodeSent;
    this.textCodeCountDown = textCodeCountDown;
    this.tvCodeSentTip = tvCodeSentTip;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params of the parent's
    // type while keeping the root as inflate's return value for bind.
    View root = inflater.inflate(R.layout.fragment_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSmsBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Lookup order follows the fields, not the screen: et_code is checked before et_phone, so a
    // layout lacking both reports et_code.
    missingId: {
      id = R.id.et_code;
      VerifyCodeEditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.flipper;
      // findViewById walks the whole subtree regardless of visibility, so views on a ViewFlipper
      // page that is not displayed still resolve.
      ViewFlipper flipper = rootView.findViewById(id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.layout_code_sent;
      LinearLayout layoutCodeSent = rootView.findViewById(id);
      if (layoutCodeSent == null) {
        break missingId;
      }

      id = R.id.text_code_count_down;
      TextView textCodeCountDown = rootView.findViewById(id);
      if (textCodeCountDown == null) {
        break missingId;
      }

      id = R.id.tv_code_sent_tip;
      TextView tvCodeSentTip = rootView.findViewById(id);
      if (tvCodeSentTip == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      // Built only when all seven views exist; a root that is not a LinearLayout makes this cast
      // throw ClassCastException instead.
      return new FragmentLoginSmsBinding((LinearLayout) rootView, etCode, etPhone, flipper,
          layoutCodeSent, textCodeCountDown, tvCodeSentTip, tvSendCode);
    }
    // The message is built from the id left by the last lookup, so it names exactly one missing
    // view even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
