/*
 * Inflates or wraps the fragment_tab_home layout and exposes its app bar, title bar, tab
 * indicator, ViewPager2, pull-to-refresh layout, fragment container and assorted icons and text
 * views. Every inflate call ends in bind, which looks up each id in a fixed order, stops at the
 * first missing one and throws with its resource name; only when all are found is the binding
 * built. The root is a FrameLayout, returned by getRoot.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.bz.zh.widget.AdvTextSwitcher;
import com.bz.zh.widget.EmptyWidget;
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of fragment_tab_home. Fifteen views must be present, but coordinator and
 * fcv_order_info are checked without being stored.
 */
public final class FragmentTabHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdvTextSwitcher advTextSwitcher;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout bindTipContainer;

  /**
   * Bound from the id fcv_floating.
   */
  @NonNull
  public final FragmentContainerView floatingContainer;

  /**
   * Bound from iv_top_activities.
   */
  @NonNull
  public final ImageView topActivitiesIcon;

  /**
   * Bound from iv_top_cskh.
   */
  @NonNull
  public final ImageView topCskhIcon;

  /**
   * Bound from ll_hot_search; the view must be a BLLinearLayout.
   */
  @NonNull
  public final BLLinearLayout hotSearchLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final QMUIPullRefreshLayout pullRefreshLayout;

  /**
   * Bound from recommend_game_api_error_view.
   */
  @NonNull
  public final EmptyWidget recommendGameErrorView;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Bound from tv_kf_num.
   */
  @NonNull
  public final BLTextView kfNumText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters follow the same order as the lookups in bind, and bind passes them positionally;
   * several share a type (two FragmentContainerViews, two ImageViews), so a swapped argument
   * compiles but crosses the fields.
   */
  private FragmentTabHomeBinding(@NonNull FrameLayout rootView,
      @NonNull AdvTextSwitcher advTextSwitcher, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout bindTipContainer, @NonNull CoordinatorLayout coordinator,
      @NonNull FragmentContainerView floatingContainer,
      @NonNull FragmentContainerView orderInfoContainer,
      @NonNull ImageView topActivitiesIcon, @NonNull ImageView topCskhIcon,
      @NonNull BLLinearLayout hotSearchLayout, @NonNull MagicIndicator magicIndicator,
      @NonNull QMUIPullRefreshLayout pullRefreshLayout,
      @NonNull EmptyWidget recommendGameErrorView, @NonNull LinearLayout titleBar,
      @NonNull BLTextView kfNumText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.advTextSwitcher = advTextSwitcher;
    this.appBarLayout = appBarLayout;
    this.bindTipContainer = bindTipContainer;
    this.floatingContainer = floatingContainer;
    this.topActivitiesIcon = topActivitiesIcon;
    this.topCskhIcon = topCskhIcon;
    this.hotSearchLayout = hotSearchLayout;
    this.magicIndicator = magicIndicator;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recommendGameErrorView = recommendGameErrorView;
    this.titleBar = titleBar;
    this.kfNumText = kfNumText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from XML are not applied until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; a true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.adv_text_switcher;
      AdvTextSwitcher advTextSwitcher = rootView.findViewById(id);
      if (advTextSwitcher == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bind_tip_container;
      FrameLayout bindTipContainer = rootView.findViewById(id);
      if (bindTipContainer == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.fcv_floating;
      FragmentContainerView floatingContainer = rootView.findViewById(id);
      if (floatingContainer == null) {
        break missingId;
      }

      // fcv_floating and fcv_order_info are both FragmentContainerViews, so only the id decides
      // which one ends up in floatingContainer.
      id = R.id.fcv_order_info;
      FragmentContainerView orderInfoContainer = rootView.findViewById(id);
      if (orderInfoContainer == null) {
        break missingId;
      }

      id = R.id.iv_top_activities;
      ImageView topActivitiesIcon = rootView.findViewById(id);
      if (topActivitiesIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_cskh;
      ImageView topCskhIcon = rootView.findViewById(id);
      if (topCskhIcon == null) {
        break missingId;
      }

      id = R.id.ll_hot_search;
      BLLinearLayout hotSearchLayout = rootView.findViewById(id);
      if (hotSearchLayout == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recommend_game_api_error_view;
      EmptyWidget recommendGameErrorView = rootView.findViewById(id);
      if (recommendGameErrorView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_kf_num;
      BLTextView kfNumText = rootView.findViewById(id);
      if (kfNumText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, otherwise ClassCastException.
      return new FragmentTabHomeBinding((FrameLayout) rootView, advTextSwitcher, appBarLayout,
          bindTipContainer, coordinator, floatingContainer, orderInfoContainer, topActivitiesIcon, topCskhIcon,
          hotSearchLayout, magicIndicator, pullRefreshLayout, recommendGameErrorView, titleBar,
          kfNumText, viewPager);
    }
    // The name comes from the view's resources in package:type/entry form; a missing viewPager
    // ends the message with "id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
