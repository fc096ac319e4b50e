/*
 * Binds the fragment_rent_detail_top_area layout, holding an account-type image, a rent-give
 * RecyclerView and six text views named for title, price, coupon price, device zone, hot mark and
 * right label. inflate builds the tree from the layout and passes its root to bind. bind checks
 * the eight ids in a fixed order and throws a NullPointerException with the resource name of the
 * first one missing. After construction the instance is a set of final references and keeps no
 * other state.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;

public final class FragmentRentDetailTopAreaBinding implements ViewBinding {
  /**
   * The layout's top view, typed as BLLinearLayout; getRoot returns it.
   */
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final ImageView imgAccountType;

  @NonNull
  public final RecyclerView recyclerViewRentGive;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvDeviceZone;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRightLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the root and eight views from bind; parameter order must match both the fields and
   * the call in bind.
   */
  private FragmentRentDetailTopAreaBinding(@NonNull BLLinearLayout rootView,
      @NonNull ImageView imgAccountType, @NonNull RecyclerView recyclerViewRentGive,
      @NonNull TextView tvCouponPrice, @NonNull TextView tvDeviceZone, @NonNull TextView tvHot,
      @NonNull TextView tvPrice, @NonNull TextView tvRightLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgAccountType = imgAccountType;
    this.recyclerViewRentGive = recyclerViewRentGive;
    this.tvCouponPrice = tvCouponPrice;
    this.tvDeviceZone = tvDeviceZone;
    this.tvHot = tvHot;
    this.tvPrice = tvPrice;
    this.tvRightLabel = tvRightLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    // Returns the root passed to bind, so a caller can add it to a hierarchy or return it as a
    // fragment's view.
    return rootView;
  }

  @NonNull
  public static FragmentRentDetailTopAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentDetailTopAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than the parent, so
    // bind always receives the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_rent_detail_top_area, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentDetailTopAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_account_type;
      ImageView imgAccountType = rootView.findViewById(id);
      if (imgAccountType == null) {
        break missingId;
      }

      // The place-order layout uses this same id, recycler_view_rent_give. The lookup is confined
      // to this root's subtree, so the two do not clash as long as each tree is bound on its own.
      id = R.id.recycler_view_rent_give;
      RecyclerView recyclerViewRentGive = rootView.findViewById(id);
      if (recyclerViewRentGive == null) {
        break missingId;
      }

      id = R.id.tv_coupon_price;
      TextView tvCouponPrice = rootView.findViewById(id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_device_zone;
      TextView tvDeviceZone = rootView.findViewById(id);
      if (tvDeviceZone == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_right_label;
      TextView tvRightLabel = rootView.findViewById(id);
      if (tvRightLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; a root of another type ends in
      // ClassCastException here rather than the NullPointerException below.
      return new FragmentRentDetailTopAreaBinding((BLLinearLayout) rootView, imgAccountType,
          recyclerViewRentGive, tvCouponPrice, tvDeviceZone, tvHot, tvPrice, tvRightLabel,
          tvTitle);
    }
    // Only reached through a break, so id names the first view not found, for example
    // tv_coupon_price when the image and list exist but that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
