/*
 * Binds the single-game list layout, whose root is a LinearLayout, exposing its title bar, filter
 * title, hot-filter list and the game list inside a pull-to-refresh layout. Both inflate overloads
 * end in bind, which finds each child by ID in order and throws on the first missing one, naming
 * it.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;
import com.bz.zh.widget.titilebar.TitleBar;
import com.noober.background.view.BLTextView;

/**
 * 游戏列表
 */
public final class ActivitySingleGameListBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot, always the view given to bind.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final QMUIPullRefreshLayout pullRefreshLayout;

  @NonNull
  public final RecyclerView recyclerGameList;

  @NonNull
  public final RecyclerView rvHotFilter;

  @NonNull
  public final BLTextView textGameFilterTitle;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySingleGameListBinding(@NonNull LinearLayout root,
      @NonNull QMUIPullRefreshLayout pullRefreshLayout, @NonNull RecyclerView recyclerGameList,
      @NonNull RecyclerView rvHotFilter, @NonNull BLTextView textGameFilterTitle,
      @NonNull TitleBar titleBar) {
    this.root = root;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recyclerGameList = recyclerGameList;
    this.rvHotFilter = rvHotFilter;
    this.textGameFilterTitle = textGameFilterTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySingleGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller is responsible for placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false while passing parent gives the root layout params for parent, and the
    // addView below attaches only on request.
    View root = inflater.inflate(R.layout.activity_single_game_list, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleGameListBinding bind(@NonNull View rootView) {
    // Remembers the ID under lookup, so the error path names the first view not found.
    int id;
    missingId: {
      // A failed lookup breaks out of the labeled block to the exception; findViewById also checks
      // rootView itself.
      id = R.id.pull_refresh_layout;
      QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_game_list;
      RecyclerView recyclerGameList = rootView.findViewById(id);
      if (recyclerGameList == null) {
        break missingId;
      }

      id = R.id.rv_hot_filter;
      RecyclerView rvHotFilter = rootView.findViewById(id);
      if (rvHotFilter == null) {
        break missingId;
      }

      id = R.id.text_game_filter_title;
      BLTextView textGameFilterTitle = rootView.findViewById(id);
      if (textGameFilterTitle == null) {
        break missingId;
      }

      // This layout uses the snake_case ID title_bar, a different resource from the titleBar ID
      // the rent-detail binding looks up.
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root view is not a LinearLayout.
      return new ActivitySingleGameListBinding((LinearLayout) rootView, pullRefreshLayout,
          recyclerGameList, rvHotFilter, textGameFilterTitle, titleBar);
    }
    // Example: if rv_hot_filter is missing, id still equals R.id.rv_hot_filter and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
