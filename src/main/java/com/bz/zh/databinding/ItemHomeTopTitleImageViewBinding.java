/*
 * Inflates or wraps the item_home_top_title_image_view layout and exposes its single title
 * ImageView, with a LinearLayout root from getRoot. The inflate overloads build the tree and pass
 * it to bind, which requires image_item_game_title to exist and otherwise throws with that id's
 * resource name.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of item_home_top_title_image_view: a home game tab title shown as an image.
 */
public final class ItemHomeTopTitleImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageItemGameTitle;

  private ItemHomeTopTitleImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageItemGameTitle) {
    this.rootView = rootView;
    this.imageItemGameTitle = imageItemGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopTitleImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater skips creating layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopTitleImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root instead of parent; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_top_title_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopTitleImageViewBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Only one id is checked, so any failure here names image_item_game_title.
    missingId: {
      id = R.id.image_item_game_title;
      ImageView imageItemGameTitle = rootView.findViewById(id);
      if (imageItemGameTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemHomeTopTitleImageViewBinding((LinearLayout) rootView, imageItemGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
