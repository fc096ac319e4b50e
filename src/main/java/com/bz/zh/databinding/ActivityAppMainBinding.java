package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bz.zh.R;
import com.bz.zh.widget.navigationbar.LottieBottomBarLayout;

/**
 * Typed handle on the views of R.layout.activity_app_main. Only the root, vpTabs and
 * lottieBottomBar are kept as fields.
 */
public final class ActivityAppMainBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpTabs;

  @NonNull
  public final LottieBottomBarLayout lottieBottomBar;

  /**
   * Six child views arrive here, but only vpTabs and lottieBottomBar are stored. The others must
   * exist for bind to succeed, yet this binding gives no access to them.
   */
  private ActivityAppMainBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout activityRoot, @NonNull CardView cardView,
      @NonNull LottieAnimationView ivRpIcon, @NonNull LottieBottomBarLayout lottieBottomBar,
      @NonNull ConstraintLayout rpRemindView, @NonNull TextView tvRpRemindLabel,
      @NonNull ViewPager2 vpTabs) {
    this.rootView = rootView;
    this.vpTabs = vpTabs;
    this.lottieBottomBar = lottieBottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, while parent
    // still supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_app_main, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppMainBinding bind(@NonNull View rootView) {
    // Every view below is required; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its check, so on break id names the first missing view in this
    // order.
    missingId: {
      id = R.id.activity_root;
      ConstraintLayout activityRoot = rootView.findViewById(id);
      if (activityRoot == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_rp_icon;
      LottieAnimationView ivRpIcon = rootView.findViewById(id);
      if (ivRpIcon == null) {
        break missingId;
      }

      id = R.id.lottie_bottom_bar;
      LottieBottomBarLayout lottieBottomBar = rootView.findViewById(id);
      if (lottieBottomBar == null) {
        break missingId;
      }

      id = R.id.rp_remind_view;
      ConstraintLayout rpRemindView = rootView.findViewById(id);
      if (rpRemindView == null) {
        break missingId;
      }

      id = R.id.tv_rp_remind_label;
      TextView tvRpRemindLabel = rootView.findViewById(id);
      if (tvRpRemindLabel == null) {
        break missingId;
      }

      id = R.id.vp_tabs;
      ViewPager2 vpTabs = rootView.findViewById(id);
      if (vpTabs == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAppMainBinding((LinearLayout) rootView, activityRoot, cardView, ivRpIcon,
          lottieBottomBar, rpRemindView, tvRpRemindLabel, vpTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
