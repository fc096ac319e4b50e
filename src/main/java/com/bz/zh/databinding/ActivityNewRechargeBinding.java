package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;
import com.noober.background.view.BLTextView;

/**
 * Typed handle on R.layout.activity_new_recharge. The included pay-way layout is exposed as its
 * own binding, not as a View.
 */
public final class ActivityNewRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activityList;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RecyclerView rechargeList;

  @NonNull
  public final EditText moneyInput;

  @NonNull
  public final TextView moneyLimitText;

  @NonNull
  public final LayoutPayCommonNewRechargeBinding payWayLayout;

  @NonNull
  public final BLTextView rechargeButton;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameters follow lookup order in bind, not field order, so bind's arguments must keep this
   * sequence. feedbackText must exist but is not stored, so this binding gives no access to it.
   */
  private ActivityNewRechargeBinding(
      @NonNull LinearLayout rootView,
      @NonNull EditText moneyInput,
      @NonNull ImageView bannerImage,
      @NonNull LayoutPayCommonNewRechargeBinding payWayLayout,
      @NonNull RecyclerView activityList,
      @NonNull RecyclerView rechargeList,
      @NonNull TitleBar titleBar,
      @NonNull TextView feedbackText,
      @NonNull BLTextView rechargeButton,
      @NonNull TextView moneyLimitText) {
    this.rootView = rootView;
    this.activityList = activityList;
    this.bannerImage = bannerImage;
    this.rechargeList = rechargeList;
    this.moneyInput = moneyInput;
    this.moneyLimitText = moneyLimitText;
    this.payWayLayout = payWayLayout;
    this.rechargeButton = rechargeButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root instead of parent. Parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_new_recharge, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewRechargeBinding bind(@NonNull View rootView) {
    // Every view below is required; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its check, so on break id names the first missing view in this
    // order.
    missingId: {
      id = R.id.et_money_to_recharge;
      EditText moneyInput = rootView.findViewById(id);
      if (moneyInput == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.layout_pay_way;
      // The include is found as a plain View first, because its children are reached through the
      // binding built from it.
      View payWayLayout = rootView.findViewById(id);
      if (payWayLayout == null) {
        break missingId;
      }
      // payWayLayout holds this binding, not the View found above.
      LayoutPayCommonNewRechargeBinding binding_payWayLayout = LayoutPayCommonNewRechargeBinding.bind(payWayLayout);

      id = R.id.recycler_view_activity;
      RecyclerView activityList = rootView.findViewById(id);
      if (activityList == null) {
        break missingId;
      }

      id = R.id.rv_recharge;
      RecyclerView rechargeList = rootView.findViewById(id);
      if (rechargeList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView feedbackText = rootView.findViewById(id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      BLTextView rechargeButton = rootView.findViewById(id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.tv_recharge_money_limit;
      TextView moneyLimitText = rootView.findViewById(id);
      if (moneyLimitText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNewRechargeBinding((LinearLayout) rootView, moneyInput, bannerImage,
          binding_payWayLayout, activityList, rechargeList, titleBar, feedbackText,
          rechargeButton, moneyLimitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
