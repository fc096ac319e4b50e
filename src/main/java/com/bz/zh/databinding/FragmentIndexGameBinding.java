/*
 * Binds the views of the fragment_index_game layout to typed fields. The inflate overloads build
 * the layout and hand its root to bind. bind requires seven child ids to resolve in the order
 * listed before it constructs an instance, and otherwise throws with the first missing id.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.recyclerview.VP2NestingRecyclerView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.noober.background.view.BLLinearLayout;

public final class FragmentIndexGameBinding implements ViewBinding {
  /**
   * Root LinearLayout of the inflated layout, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageNewRed;

  @NonNull
  public final RecyclerView recyclerFilter;

  @NonNull
  public final RecyclerView rvGame;

  /**
   * Typed as VP2NestingRecyclerView, so the view under rv_hot_filter must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VP2NestingRecyclerView rvHotFilter;

  @NonNull
  public final View viewSpace;

  private FragmentIndexGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageNewRed,
      @NonNull BLLinearLayout layoutRed, @NonNull ConsecutiveScrollerLayout outScrollerLayout,
      @NonNull RecyclerView recyclerFilter, @NonNull RecyclerView rvGame,
      @NonNull VP2NestingRecyclerView rvHotFilter, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.imageNewRed = imageNewRed;
    this.recyclerFilter = recyclerFilter;
    this.rvGame = rvGame;
    this.rvHotFilter = rvHotFilter;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a hierarchy that is attached to nothing and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the layout params; attaching happens in the addView step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexGameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // The root is not cast until the constructor call, so every id is checked first; a root that
      // is not a LinearLayout only shows up as a ClassCastException after all seven views are
      // found.
      id = R.id.image_new_red;
      ImageView imageNewRed = rootView.findViewById(id);
      if (imageNewRed == null) {
        break missingId;
      }

      id = R.id.layout_red;
      BLLinearLayout layoutRed = rootView.findViewById(id);
      if (layoutRed == null) {
        break missingId;
      }

      id = R.id.outScrollerLayout;
      ConsecutiveScrollerLayout outScrollerLayout = rootView.findViewById(id);
      if (outScrollerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_filter;
      RecyclerView recyclerFilter = rootView.findViewById(id);
      if (recyclerFilter == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = rootView.findViewById(id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.rv_hot_filter;
      VP2NestingRecyclerView rvHotFilter = rootView.findViewById(id);
      if (rvHotFilter == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when all seven lookups have returned non-null views.
      return new FragmentIndexGameBinding((LinearLayout) rootView, imageNewRed, layoutRed,
          outScrollerLayout, recyclerFilter, rvGame, rvHotFilter, viewSpace);
    }
    // id holds the last id tried; for example, if rv_game is missing, the four views found before
    // it are dropped and rv_game's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
