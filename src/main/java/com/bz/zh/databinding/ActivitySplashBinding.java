/*
 * Binds the splash layout, whose root is a ConstraintLayout, and exposes the launch image and the
 * ad-click text. bind requires four child views in order before building the binding, and throws
 * naming the first missing one.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLTextView;

/**
 * 开屏页面
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView launchImage;

  @NonNull
  public final BLTextView adClickText;

  /**
   * Maps ivLaunch to launchImage and tvAdClickText to adClickText; the other two image views only
   * have to be present for bind to succeed.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageSplashDd,
      @NonNull ImageView ivAppLogo, @NonNull ImageView ivLaunch,
      @NonNull BLTextView tvAdClickText) {
    this.root = root;
    this.launchImage = ivLaunch;
    this.adClickText = tvAdClickText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the root gets layout params for parent while attaching happens
    // below only on request; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so the exception reports the first missing view.
    int id;
    missingId: {
      // Lookups run in this order; any null breaks out of the labeled block to the error path.
      id = R.id.image_splash_dd;
      ImageView imageSplashDd = rootView.findViewById(id);
      if (imageSplashDd == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_launch;
      ImageView ivLaunch = rootView.findViewById(id);
      if (ivLaunch == null) {
        break missingId;
      }

      id = R.id.tv_ad_click;
      BLTextView tvAdClickText = rootView.findViewById(id);
      if (tvAdClickText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, imageSplashDd, ivAppLogo,
          ivLaunch, tvAdClickText);
    }
    // Example: if iv_launch is missing, id holds R.id.iv_launch here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
