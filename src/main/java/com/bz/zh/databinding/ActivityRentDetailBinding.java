/*
 * Binds the rent-detail layout, whose root is a LinearLayout, and exposes its banner, top flag
 * image, collect animation and label, rent-now button, bottom-sheet scroll view, title bar and the
 * price, time, service and text labels. inflate builds the tree and hands it to bind, which looks
 * up each required child in a fixed order, casts the root, and throws on the first ID it cannot
 * find. Several views are required for bind to succeed without being exposed as fields, so the
 * layout must keep them even where no caller reads them.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bz.zh.R;
import com.bz.zh.widget.BLNestedScrollView;
import com.bz.zh.widget.titilebar.TitleBar;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.youth.banner.Banner;

public final class ActivityRentDetailBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot; it is the same object bind received.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Banner banner;

  @NonNull
  public final BLImageView imageTopFlag;

  @NonNull
  public final LottieAnimationView lavCollect;

  @NonNull
  public final BLLinearLayout llRentNow;

  /**
   * A child looked up by the root_bottom_sheet ID, held as the project's BLNestedScrollView type;
   * the layout must declare that type or a subclass.
   */
  @NonNull
  public final BLNestedScrollView rootBottomSheet;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvQzTime;

  @NonNull
  public final TextView tvRentCouponPrice;

  @NonNull
  public final BLTextView tvRentFreePlay;

  @NonNull
  public final BLTextView tvRentWord;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvYjStr;

  /**
   * Receives every view bind located, the root among them twice; only the fields declared above
   * are stored.
   */
  private ActivityRentDetailBinding(@NonNull LinearLayout root, @NonNull Banner banner,
      @NonNull CardView cardView, @NonNull FragmentContainerView fcvAccountInfo,
      @NonNull FragmentContainerView fcvTopArea, @NonNull BLImageView imageTopFlag,
      @NonNull LottieAnimationView lavCollect, @NonNull LinearLayout layoutBottom,
      @NonNull BLLinearLayout llRentNow, @NonNull BLNestedScrollView rootBottomSheet,
      @NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvCollect,
      @NonNull TextView tvQzTime, @NonNull TextView tvRentCouponPrice,
      @NonNull BLTextView tvRentFreePlay, @NonNull BLTextView tvRentWord,
      @NonNull TextView tvService, @NonNull TextView tvYjStr) {
    this.root = root;
    this.banner = banner;
    this.imageTopFlag = imageTopFlag;
    this.lavCollect = lavCollect;
    this.llRentNow = llRentNow;
    this.rootBottomSheet = rootBottomSheet;
    this.titleBar = titleBar;
    this.tvCollect = tvCollect;
    this.tvQzTime = tvQzTime;
    this.tvRentCouponPrice = tvRentCouponPrice;
    this.tvRentFreePlay = tvRentFreePlay;
    this.tvRentWord = tvRentWord;
    this.tvService = tvService;
    this.tvYjStr = tvYjStr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without layout params from a parent; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params for parent without
    // adding it yet; addView below does the attach when asked.
    View root = inflater.inflate(R.layout.activity_rent_detail, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRentDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path below reports the first one missing.
    int id;
    // Any failed lookup breaks out of this block to the exception; falling through to the return
    // means all lookups succeeded.
    missingId: {
      id = R.id.banner;
      // findViewById checks rootView and all its descendants, returning null when the ID is
      // absent.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fcv_account_info;
      FragmentContainerView fcvAccountInfo = rootView.findViewById(id);
      if (fcvAccountInfo == null) {
        break missingId;
      }

      id = R.id.fcv_top_area;
      FragmentContainerView fcvTopArea = rootView.findViewById(id);
      if (fcvTopArea == null) {
        break missingId;
      }

      id = R.id.image_top_flag;
      BLImageView imageTopFlag = rootView.findViewById(id);
      if (imageTopFlag == null) {
        break missingId;
      }

      id = R.id.lav_collect;
      LottieAnimationView lavCollect = rootView.findViewById(id);
      if (lavCollect == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.ll_rent_now;
      BLLinearLayout llRentNow = rootView.findViewById(id);
      if (llRentNow == null) {
        break missingId;
      }

      id = R.id.root_bottom_sheet;
      BLNestedScrollView rootBottomSheet = rootView.findViewById(id);
      if (rootBottomSheet == null) {
        break missingId;
      }

      // Placed between lookups, this cast fails with ClassCastException when the root is not a
      // LinearLayout, after the earlier views were found and before the missing-view message could
      // apply.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The ID name here is camelCase titleBar, not snake_case, and the layout must use exactly
      // that name.
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_qz_time;
      TextView tvQzTime = rootView.findViewById(id);
      if (tvQzTime == null) {
        break missingId;
      }

      id = R.id.tv_rent_coupon_price;
      TextView tvRentCouponPrice = rootView.findViewById(id);
      if (tvRentCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_rent_free_play;
      BLTextView tvRentFreePlay = rootView.findViewById(id);
      if (tvRentFreePlay == null) {
        break missingId;
      }

      id = R.id.tv_rent_word;
      BLTextView tvRentWord = rootView.findViewById(id);
      if (tvRentWord == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_yj_str;
      TextView tvYjStr = rootView.findViewById(id);
      if (tvYjStr == null) {
        break missingId;
      }

      // rootView and rootLayout are the same object, so the constructor receives the root twice,
      // once as root and once as rootView.
      return new ActivityRentDetailBinding((LinearLayout) rootView, banner, cardView,
          fcvAccountInfo, fcvTopArea, imageTopFlag, lavCollect, layoutBottom, llRentNow,
          rootBottomSheet, rootLayout, titleBar, tvCollect, tvQzTime, tvRentCouponPrice,
          tvRentFreePlay, tvRentWord, tvService, tvYjStr);
    }
    // Example: if tv_qz_time is missing, banner through tv_collect are found, id still holds
    // R.id.tv_qz_time when the break happens, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
