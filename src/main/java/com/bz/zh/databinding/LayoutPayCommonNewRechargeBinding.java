/*
 * Wraps the layout_pay_common_new_recharge tree with no child fields: bind requires only a
 * non-null root that is a LinearLayout, and getRoot returns it.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of layout_pay_common_new_recharge, the pay way block of the recharge page.
 */
public final class LayoutPayCommonNewRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutPayCommonNewRechargeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayCommonNewRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayCommonNewRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind wraps; attachToParent
    // true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pay_common_new_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayCommonNewRechargeBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at runtime, so a null root throws a
    // NullPointerException with message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPayCommonNewRechargeBinding((LinearLayout) rootView);
  }
}
