/*
 * Holds the views of the inflated dialog_free_zero_play_limit tree: a LinearLayout root and two
 * TextViews, fixed once found. Both inflate overloads end in bind, which looks up each view by id
 * and either returns a complete binding or throws, so a binding never holds a null view.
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
 * Views of dialog_free_zero_play_limit: the two zone buttons of the new-user 0-yuan dialog.
 */
public final class DialogFreeZeroPlayLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFreePlayZone;

  @NonNull
  public final TextView btnNewUserZone;

  private DialogFreeZeroPlayLimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFreePlayZone, @NonNull TextView btnNewUserZone) {
    this.rootView = rootView;
    this.btnFreePlayZone = btnFreePlayZone;
    this.btnNewUserZone = btnNewUserZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeZeroPlayLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeZeroPlayLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_free_zero_play_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeZeroPlayLimitBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it on the view not found, e.g.
    // R.id.btn_new_user_zone when only the first lookup succeeds.
    missingId: {
      id = R.id.btn_free_play_zone;
      TextView btnFreePlayZone = rootView.findViewById(id);
      if (btnFreePlayZone == null) {
        break missingId;
      }

      id = R.id.btn_new_user_zone;
      TextView btnNewUserZone = rootView.findViewById(id);
      if (btnNewUserZone == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, else this cast throws ClassCastException.
      return new DialogFreeZeroPlayLimitBinding((LinearLayout) rootView, btnFreePlayZone,
          btnNewUserZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
