/*
 * Inflates or wraps the item_home_top_title_text_view layout and exposes its single title
 * TextView, with a LinearLayout root from getRoot. Both inflate overloads end in bind, which
 * requires text_item_game_title and throws with its resource name when it is absent.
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
 * Views of item_home_top_title_text_view: a home game tab title shown as text.
 */
public final class ItemHomeTopTitleTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textItemGameTitle;

  private ItemHomeTopTitleTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textItemGameTitle) {
    this.rootView = rootView;
    this.textItemGameTitle = textItemGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopTitleTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopTitleTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this item's root; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_top_title_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopTitleTextViewBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // With a single lookup, the only id that can reach the message is text_item_game_title.
    missingId: {
      id = R.id.text_item_game_title;
      TextView textItemGameTitle = rootView.findViewById(id);
      if (textItemGameTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemHomeTopTitleTextViewBinding((LinearLayout) rootView, textItemGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
