/*
 * Gives typed access to the three text views of activity_order_refund_process and its root.
 * inflate builds the layout and passes the root to bind, which finds each view by id in a fixed
 * order. bind then hands the views to the private constructor, or throws a NullPointerException
 * that names the first view it could not find.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of activity_order_refund_process: the amount refunded, its state and its dated steps.
 */
public final class ActivityOrderRefundProcessBinding implements ViewBinding {
  /**
   * The layout root, cast in bind; a root that is not a LinearLayout throws ClassCastException
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRefundMoney;

  @NonNull
  public final TextView tvRefundState;

  @NonNull
  public final TextView tvRefundSteps;

  private ActivityOrderRefundProcessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRefundMoney, @NonNull TextView tvRefundState,
      @NonNull TextView tvRefundSteps) {
    this.rootView = rootView;
    this.tvRefundMoney = tvRefundMoney;
    this.tvRefundState = tvRefundState;
    this.tvRefundSteps = tvRefundSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderRefundProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller places the root itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderRefundProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand, so the returned root is the layout's own root.
    // Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_order_refund_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderRefundProcessBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that failed. With
    // tv_refund_money found and tv_refund_state absent, id is R.id.tv_refund_state.
    missingId: {
      id = R.id.tv_refund_money;
      TextView tvRefundMoney = rootView.findViewById(id);
      if (tvRefundMoney == null) {
        break missingId;
      }

      id = R.id.tv_refund_state;
      TextView tvRefundState = rootView.findViewById(id);
      if (tvRefundState == null) {
        break missingId;
      }

      id = R.id.tv_refund_steps;
      TextView tvRefundSteps = rootView.findViewById(id);
      if (tvRefundSteps == null) {
        break missingId;
      }

      return new ActivityOrderRefundProcessBinding((LinearLayout) rootView, tvRefundMoney,
          tvRefundState, tvRefundSteps);
    }
    // getResourceName gives the package:type/entry form, such as com.bz.zh:id/tv_refund_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
