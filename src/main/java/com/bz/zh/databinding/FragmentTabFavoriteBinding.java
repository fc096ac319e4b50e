/*
 * Inflates or wraps the fragment_tab_favorite layout and exposes its tab indicator, title bar,
 * logged-out bottom area and ViewPager2, with the FrameLayout root from getRoot. Both inflate
 * overloads delegate to bind, which checks seven ids in a fixed order and throws at the first one
 * missing, so an instance always holds four non-null views.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTabFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator indicatorCollection;

  @NonNull
  public final RelativeLayout layoutTopTitleView;

  @NonNull
  public final FrameLayout layoutBottomUnlogin;

  @NonNull
  public final ViewPager2 viewPagerCollection;

  /**
   * image_open_drawer, iv_top_bg and tv_login must be present for bind to succeed, yet only the
   * other four views and the root are kept in fields.
   */
  private FragmentTabFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageOpenDrawer, @NonNull MagicIndicator indicatorCollection,
      @NonNull ImageView ivTopBg, @NonNull RelativeLayout layoutTopTitleView,
      @NonNull FrameLayout layoutBottomUnlogin, @NonNull BLTextView tvLogin,
      @NonNull ViewPager2 viewPagerCollection) {
    this.rootView = rootView;
    this.indicatorCollection = indicatorCollection;
    this.layoutTopTitleView = layoutTopTitleView;
    this.layoutBottomUnlogin = layoutBottomUnlogin;
    this.viewPagerCollection = viewPagerCollection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root rather than parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_tab_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, so if two views are missing the earlier one is the one
    // reported.
    missingId: {
      id = R.id.image_open_drawer;
      ImageView imageOpenDrawer = rootView.findViewById(id);
      if (imageOpenDrawer == null) {
        break missingId;
      }

      id = R.id.indicator_collection;
      MagicIndicator indicatorCollection = rootView.findViewById(id);
      if (indicatorCollection == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.layout_top_title_view;
      RelativeLayout layoutTopTitleView = rootView.findViewById(id);
      if (layoutTopTitleView == null) {
        break missingId;
      }

      // The id ll_bottom_unlogin fills the field layoutBottomUnlogin, so search the layout by the
      // id, not the field name; the view must be a FrameLayout.
      id = R.id.ll_bottom_unlogin;
      FrameLayout layoutBottomUnlogin = rootView.findViewById(id);
      if (layoutBottomUnlogin == null) {
        break missingId;
      }

      id = R.id.tv_login;
      BLTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      // The id vp_collection fills viewPagerCollection.
      id = R.id.vp_collection;
      ViewPager2 viewPagerCollection = rootView.findViewById(id);
      if (viewPagerCollection == null) {
        break missingId;
      }

      // Arguments are positional and imageOpenDrawer and ivTopBg share a type, so swapping them
      // would compile; the root must be a FrameLayout or the cast throws.
      return new FragmentTabFavoriteBinding((FrameLayout) rootView, imageOpenDrawer,
          indicatorCollection, ivTopBg, layoutTopTitleView, layoutBottomUnlogin, tvLogin,
          viewPagerCollection);
    }
    // getResourceName returns the full package:type/entry name, so a missing tv_login yields a
    // message ending in "id/tv_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
