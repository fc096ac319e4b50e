/*
 * Binds the layout_place_order_rent_h tree: a LinearLayout root and four TextViews, including
 * ivMinus and ivPlus, which are typed as TextView. inflate builds the tree and bind resolves the
 * four ids in field order, returning a binding only when all are found.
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
 * Views of layout_place_order_rent_h: the rent hours stepper and the rent-give hint.
 */
public final class LayoutPlaceOrderRentHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared TextView, so the view with id iv_minus must be a TextView or a subclass; an ImageView
   * there throws ClassCastException in bind.
   */
  @NonNull
  public final TextView ivMinus;

  @NonNull
  public final TextView ivPlus;

  @NonNull
  public final TextView tvRentGiveHint;

  @NonNull
  public final TextView tvRentHours;

  private LayoutPlaceOrderRentHBinding(@NonNull LinearLayout rootView, @NonNull TextView ivMinus,
      @NonNull TextView ivPlus, @NonNull TextView tvRentGiveHint, @NonNull TextView tvRentHours) {
    this.rootView = rootView;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.tvRentGiveHint = tvRentGiveHint;
    this.tvRentHours = tvRentHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceOrderRentHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceOrderRentHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the returned view; it is added to
    // parent afterwards only when requested.
    View root = inflater.inflate(R.layout.layout_place_order_rent_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceOrderRentHBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // id follows the lookups; with iv_minus and iv_plus present but tv_rent_give_hint absent, the
    // break leaves id at R.id.tv_rent_give_hint, and tv_rent_hours is not looked up.
    missingId: {
      id = R.id.iv_minus;
      TextView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      TextView ivPlus = rootView.findViewById(id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tv_rent_give_hint;
      TextView tvRentGiveHint = rootView.findViewById(id);
      if (tvRentGiveHint == null) {
        break missingId;
      }

      id = R.id.tv_rent_hours;
      TextView tvRentHours = rootView.findViewById(id);
      if (tvRentHours == null) {
        break missingId;
      }

      // All four views are non-null here; the cast requires the root itself to be a LinearLayout.
      return new LayoutPlaceOrderRentHBinding((LinearLayout) rootView, ivMinus, ivPlus,
          tvRentGiveHint, tvRentHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
