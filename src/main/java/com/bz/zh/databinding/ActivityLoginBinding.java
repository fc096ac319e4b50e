package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Typed handle on R.layout.activity_login. Only imageCloseActivity and textCommonLogin are
 * exposed.
 */
public final class ActivityLoginBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCloseActivity;

  @NonNull
  public final TextView textCommonLogin;

  /**
   * fcvLoginContainer must exist for bind to succeed, but it is not stored, so this binding gives
   * no access to it.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fcvLoginContainer,
      @NonNull ImageView imageCloseActivity, @NonNull TextView textCommonLogin) {
    this.rootView = rootView;
    this.imageCloseActivity = imageCloseActivity;
    this.textCommonLogin = textCommonLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root instead of parent. Parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Every view below is required; the first one missing is reported by its resource name.
    int id;
    // On break, id still holds the first view in this order that was not found.
    missingId: {
      id = R.id.fcv_login_container;
      FrameLayout fcvLoginContainer = rootView.findViewById(id);
      if (fcvLoginContainer == null) {
        break missingId;
      }

      id = R.id.image_close_activity;
      ImageView imageCloseActivity = rootView.findViewById(id);
      if (imageCloseActivity == null) {
        break missingId;
      }

      id = R.id.text_common_login;
      TextView textCommonLogin = rootView.findViewById(id);
      if (textCommonLogin == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, fcvLoginContainer,
          imageCloseActivity, textCommonLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
