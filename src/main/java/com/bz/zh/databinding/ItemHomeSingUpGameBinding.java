/*
 * Inflates or wraps the item_home_sing_up_game layout and exposes its game icon and title text,
 * with a LinearLayout root from getRoot. Both inflate overloads create the tree and delegate to
 * bind, which looks up the two ids in order and builds the binding only when both are found.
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
 * Views of item_home_sing_up_game: one game of the sign-up course grid.
 */
public final class ItemHomeSingUpGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageGameIcon;

  @NonNull
  public final TextView textGameTitle;

  private ItemHomeSingUpGameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageGameIcon, @NonNull TextView textGameTitle) {
    this.rootView = rootView;
    this.imageGameIcon = imageGameIcon;
    this.textGameTitle = textGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSingUpGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied here; a RecyclerView
    // adapter would normally use the three-argument form with the list as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSingUpGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root rather than parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_home_sing_up_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSingUpGameBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // id holds the last id tried, so breaking out of this block hands that id to getResourceName.
    missingId: {
      id = R.id.image_game_icon;
      ImageView imageGameIcon = rootView.findViewById(id);
      if (imageGameIcon == null) {
        break missingId;
      }

      id = R.id.text_game_title;
      TextView textGameTitle = rootView.findViewById(id);
      if (textGameTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemHomeSingUpGameBinding((LinearLayout) rootView, imageGameIcon, textGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
