/*
 * Binds the layout_pay_common tree: a LinearLayout root and fourteen children, which by name form
 * three rows (ali, huabei, wx), each with a container LinearLayout, a check ImageView and two
 * TextViews, plus llPayTips and tvToggleTip. Both inflate overloads end in bind, which needs all
 * fourteen ids and throws on the first missing one. The binding only hands out references; which
 * row shows as checked is not tracked here.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of layout_pay_common: one row per pay way with its check mark, and the pay tips.
 */
public final class LayoutPayCommonBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields below are the only other state, all final and set once
   * by the private constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAliCheck;

  @NonNull
  public final ImageView ivHuabeiCheck;

  @NonNull
  public final ImageView ivWxCheck;

  @NonNull
  public final LinearLayout layoutAli;

  @NonNull
  public final LinearLayout layoutHuabei;

  @NonNull
  public final LinearLayout layoutWx;

  @NonNull
  public final LinearLayout llPayTips;

  @NonNull
  public final TextView tvAliRemind;

  @NonNull
  public final TextView tvAliText;

  @NonNull
  public final TextView tvHuabeiRemind;

  @NonNull
  public final TextView tvHuabeiText;

  @NonNull
  public final TextView tvToggleTip;

  @NonNull
  public final TextView tvWxRemind;

  @NonNull
  public final TextView tvWxText;

  /**
   * Private, so every instance comes from bind and carries fourteen non-null views.
   */
  private LayoutPayCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAliCheck,
      @NonNull ImageView ivHuabeiCheck, @NonNull ImageView ivWxCheck,
      @NonNull LinearLayout layoutAli, @NonNull LinearLayout layoutHuabei,
      @NonNull LinearLayout layoutWx, @NonNull LinearLayout llPayTips,
      @NonNull TextView tvAliRemind, @NonNull TextView tvAliText, @NonNull TextView tvHuabeiRemind,
      @NonNull TextView tvHuabeiText, @NonNull TextView tvToggleTip, @NonNull TextView tvWxRemind,
      @NonNull TextView tvWxText) {
    this.rootView = rootView;
    this.ivAliCheck = ivAliCheck;
    this.ivHuabeiCheck = ivHuabeiCheck;
    this.ivWxCheck = ivWxCheck;
    this.layoutAli = layoutAli;
    this.layoutHuabei = layoutHuabei;
    this.layoutWx = layoutWx;
    this.llPayTips = llPayTips;
    this.tvAliRemind = tvAliRemind;
    this.tvAliText = tvAliText;
    this.tvHuabeiRemind = tvHuabeiRemind;
    this.tvHuabeiText = tvHuabeiText;
    this.tvToggleTip = tvToggleTip;
    this.tvWxRemind = tvWxRemind;
    this.tvWxText = tvWxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; with attachToRoot true, inflate would return
    // parent, and bind would then search the parent instead of this layout.
    View root = inflater.inflate(R.layout.layout_pay_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayCommonBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Fourteen lookups in field order, each one overwriting id first. If the three check images
    // and three rows exist but ll_pay_tips does not, the break leaves id at R.id.ll_pay_tips, the
    // message names it, and the seven text lookups after it never run.
    missingId: {
      id = R.id.iv_ali_check;
      ImageView ivAliCheck = rootView.findViewById(id);
      if (ivAliCheck == null) {
        break missingId;
      }

      id = R.id.iv_huabei_check;
      ImageView ivHuabeiCheck = rootView.findViewById(id);
      if (ivHuabeiCheck == null) {
        break missingId;
      }

      id = R.id.iv_wx_check;
      ImageView ivWxCheck = rootView.findViewById(id);
      if (ivWxCheck == null) {
        break missingId;
      }

      id = R.id.layout_ali;
      LinearLayout layoutAli = rootView.findViewById(id);
      if (layoutAli == null) {
        break missingId;
      }

      id = R.id.layout_huabei;
      LinearLayout layoutHuabei = rootView.findViewById(id);
      if (layoutHuabei == null) {
        break missingId;
      }

      id = R.id.layout_wx;
      LinearLayout layoutWx = rootView.findViewById(id);
      if (layoutWx == null) {
        break missingId;
      }

      id = R.id.ll_pay_tips;
      LinearLayout llPayTips = rootView.findViewById(id);
      if (llPayTips == null) {
        break missingId;
      }

      id = R.id.tv_ali_remind;
      // The TextView lookups start here; a view with one of these ids that is not a TextView
      // throws ClassCastException at the assignment instead of breaking out.
      TextView tvAliRemind = rootView.findViewById(id);
      if (tvAliRemind == null) {
        break missingId;
      }

      id = R.id.tv_ali_text;
      TextView tvAliText = rootView.findViewById(id);
      if (tvAliText == null) {
        break missingId;
      }

      id = R.id.tv_huabei_remind;
      TextView tvHuabeiRemind = rootView.findViewById(id);
      if (tvHuabeiRemind == null) {
        break missingId;
      }

      id = R.id.tv_huabei_text;
      TextView tvHuabeiText = rootView.findViewById(id);
      if (tvHuabeiText == null) {
        break missingId;
      }

      id = R.id.tv_toggle_tip;
      TextView tvToggleTip = rootView.findViewById(id);
      if (tvToggleTip == null) {
        break missingId;
      }

      id = R.id.tv_wx_remind;
      TextView tvWxRemind = rootView.findViewById(id);
      if (tvWxRemind == null) {
        break missingId;
      }

      id = R.id.tv_wx_text;
      TextView tvWxText = rootView.findViewById(id);
      if (tvWxText == null) {
        break missingId;
      }

      // Reaching this line means every field is non-null; the arguments follow the constructor's
      // parameter order, and the root must be a LinearLayout for the cast.
      return new LayoutPayCommonBinding((LinearLayout) rootView, ivAliCheck, ivHuabeiCheck,
          ivWxCheck, layoutAli, layoutHuabei, layoutWx, llPayTips, tvAliRemind, tvAliText,
          tvHuabeiRemind, tvHuabeiText, tvToggleTip, tvWxRemind, tvWxText);
    }
    // Only the last id tried is reported, so after one missing view is added, the next bind may
    // report another.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
