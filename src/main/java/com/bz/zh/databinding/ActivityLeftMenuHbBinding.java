package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed handle on R.layout.activity_left_menu_hb. All five children found by bind are kept as
 * fields.
 */
public final class ActivityLeftMenuHbBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView textRedCount;

  @NonNull
  public final TextView textRedMoney;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityLeftMenuHbBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView textRedCount,
      @NonNull TextView textRedMoney, @NonNull TitleBar titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.textRedCount = textRedCount;
    this.textRedMoney = textRedMoney;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeftMenuHbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeftMenuHbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root, not parent, while parent still supplies layout
    // params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_left_menu_hb, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeftMenuHbBinding bind(@NonNull View rootView) {
    // Every view below is required; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup, so on break it names the first missing view in this order.
    missingId: {
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.text_red_count;
      TextView textRedCount = rootView.findViewById(id);
      if (textRedCount == null) {
        break missingId;
      }

      id = R.id.text_red_money;
      TextView textRedMoney = rootView.findViewById(id);
      if (textRedMoney == null) {
        break missingId;
      }

      // This id is titleBar in camel case, not title_bar.
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLeftMenuHbBinding((LinearLayout) rootView, magicIndicator, textRedCount,
          textRedMoney, titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
