package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;
import com.noober.background.view.BLTextView;

/**
 * Typed handle on R.layout.activity_my_wallet, whose root must be a FrameLayout rather than a
 * LinearLayout.
 */
public final class ActivityMyWalletBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final BLTextView rechargeButton;

  @NonNull
  public final TextView withdrawalNumText;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameters follow lookup order in bind, not field order, so bind's arguments must keep this
   * sequence. withdrawalButton is required to exist but is never stored.
   */
  private ActivityMyWalletBinding(
      @NonNull FrameLayout rootView,
      @NonNull TextView withdrawalNumText,
      @NonNull TitleBar titleBar,
      @NonNull TextView amountText,
      @NonNull TextView feedbackText,
      @NonNull BLTextView rechargeButton,
      @NonNull BLTextView withdrawalButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.feedbackText = feedbackText;
    this.rechargeButton = rechargeButton;
    this.withdrawalNumText = withdrawalNumText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root, not parent, while parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // Every view below is required; the first one missing is reported by its resource name.
    int id;
    // Field names differ from ids: tv_amount becomes amountText, tv_recharge becomes
    // rechargeButton, and text_withdrawal_num becomes withdrawalNumText. On break, id names the
    // first missing view.
    missingId: {
      id = R.id.text_withdrawal_num;
      TextView withdrawalNumText = rootView.findViewById(id);
      if (withdrawalNumText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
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

      id = R.id.tv_withdrawal;
      BLTextView withdrawalButton = rootView.findViewById(id);
      if (withdrawalButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityMyWalletBinding((FrameLayout) rootView, withdrawalNumText, titleBar,
          amountText, feedbackText, rechargeButton, withdrawalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
