/*
 * Holds typed references to the views of the fragment_place_order layout that the place-order
 * screen uses. These are the agreement checkbox, price and deposit texts, the ticker, the
 * rent-give list and two nested bindings for included layouts. Callers get an instance through
 * inflate, which builds the view tree and hands its root to bind, or they call bind directly on a
 * tree inflated elsewhere. bind looks up each id beneath the root in a fixed order and stops at
 * the first absent one, throwing a NullPointerException that carries that id's resource name.
 * After construction the object only stores references and changes nothing in the views.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.AutoLinkStyleTextView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.robinhood.ticker.TickerView;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so one
 * instance always reflects exactly one inflated tree.
 */
public final class FragmentPlaceOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxXieyi;

  @NonNull
  public final ImageView imageOrderGame;

  @NonNull
  public final ImageView ivRpArrow;

  @NonNull
  public final RelativeLayout layoutDeposit;

  /**
   * A nested binding rather than a raw view: bind wraps the included layout's root with
   * LayoutPlaceOrderRentHBinding.bind, so that layout's children are reached through this object.
   */
  @NonNull
  public final LayoutPlaceOrderRentHBinding layoutRentH;

  @NonNull
  public final LinearLayout layoutRp;

  /**
   * Also a nested binding, built from the root of the included layout_set_meal view in the same
   * way as layoutRentH.
   */
  @NonNull
  public final LayoutPlaceOrderRpSetMealBinding layoutSetMeal;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNormalHourRent;

  @NonNull
  public final BLLinearLayout llRent;

  @NonNull
  public final RecyclerView recyclerViewRentGive;

  @NonNull
  public final RelativeLayout rlRentGive;

  @NonNull
  public final TextView textOrderMoney;

  @NonNull
  public final TextView textOrderMoneyTotal;

  @NonNull
  public final AutoLinkStyleTextView tvAgreement;

  @NonNull
  public final TickerView tvFactMoney;

  @NonNull
  public final BLTextView tvFlagEs;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvItemTagInfo;

  @NonNull
  public final BLTextView tvOrderCancelRemind;

  @NonNull
  public final TextView tvRedPackage;

  @NonNull
  public final BLTextView tvRent;

  @NonNull
  public final TextView tvRentGive;

  @NonNull
  public final TextView tvRentItemAmount;

  @NonNull
  public final TextView tvYajinMoney;

  /**
   * Arguments line up with the fields by position. Adding or removing a view means changing this
   * parameter list, the assignments below and the constructor call in bind together.
   */
  private FragmentPlaceOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxXieyi, @NonNull ImageView imageOrderGame,
      @NonNull ImageView ivRpArrow, @NonNull RelativeLayout layoutDeposit,
      @NonNull LayoutPlaceOrderRentHBinding layoutRentH, @NonNull LinearLayout layoutRp,
      @NonNull LayoutPlaceOrderRpSetMealBinding layoutSetMeal, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llNormalHourRent, @NonNull BLLinearLayout llRent,
      @NonNull RecyclerView recyclerViewRentGive, @NonNull RelativeLayout rlRentGive,
      @NonNull TextView textOrderMoney, @NonNull TextView textOrderMoneyTotal,
      @NonNull AutoLinkStyleTextView tvAgreement, @NonNull TickerView tvFactMoney,
      @NonNull BLTextView tvFlagEs, @NonNull TextView tvGameTitle, @NonNull TextView tvItemTagInfo,
      @NonNull BLTextView tvOrderCancelRemind, @NonNull TextView tvRedPackage,
      @NonNull BLTextView tvRent, @NonNull TextView tvRentGive, @NonNull TextView tvRentItemAmount,
      @NonNull TextView tvYajinMoney) {
    this.rootView = rootView;
    this.checkBoxXieyi = checkBoxXieyi;
    this.imageOrderGame = imageOrderGame;
    this.ivRpArrow = ivRpArrow;
    this.layoutDeposit = layoutDeposit;
    this.layoutRentH = layoutRentH;
    this.layoutRp = layoutRp;
    this.layoutSetMeal = layoutSetMeal;
    this.llContent = llContent;
    this.llNormalHourRent = llNormalHourRent;
    this.llRent = llRent;
    this.recyclerViewRentGive = recyclerViewRentGive;
    this.rlRentGive = rlRentGive;
    this.textOrderMoney = textOrderMoney;
    this.textOrderMoneyTotal = textOrderMoneyTotal;
    this.tvAgreement = tvAgreement;
    this.tvFactMoney = tvFactMoney;
    this.tvFlagEs = tvFlagEs;
    this.tvGameTitle = tvGameTitle;
    this.tvItemTagInfo = tvItemTagInfo;
    this.tvOrderCancelRemind = tvOrderCancelRemind;
    this.tvRedPackage = tvRedPackage;
    this.tvRent = tvRent;
    this.tvRentGive = tvRentGive;
    this.tvRentItemAmount = tvRentItemAmount;
    this.tvYajinMoney = tvYajinMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, narrowed to LinearLayout to satisfy ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentPlaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container;
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // The parent is still passed so the root's layout params can be generated for it.
    View root = inflater.inflate(R.layout.fragment_place_order, parent, false);
    if (attachToParent) {
      // parent is marked Nullable but is dereferenced here, so a caller asking to attach must pass
      // a non-null parent.
      parent.addView(root);
    }
    // Whether or not it was attached, the layout's top view is what gets bound.
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order, and the success path returns from inside this block, so the
    // code after it runs only on failure.
    missingId: {
      // For example, if the layout lacks both check_box_xieyi and tv_rent, this first check breaks
      // out at once, so the message names only check_box_xieyi and the later lookups never run.
      id = R.id.check_box_xieyi;
      CheckBox checkBoxXieyi = rootView.findViewById(id);
      if (checkBoxXieyi == null) {
        break missingId;
      }

      id = R.id.image_order_game;
      ImageView imageOrderGame = rootView.findViewById(id);
      if (imageOrderGame == null) {
        break missingId;
      }

      id = R.id.iv_rp_arrow;
      ImageView ivRpArrow = rootView.findViewById(id);
      if (ivRpArrow == null) {
        break missingId;
      }

      id = R.id.layout_deposit;
      RelativeLayout layoutDeposit = rootView.findViewById(id);
      if (layoutDeposit == null) {
        break missingId;
      }

      id = R.id.layout_rent_h;
      // Fetched as a plain View and null-checked before LayoutPlaceOrderRentHBinding.bind is given
      // it, since that method takes a non-null root.
      View layoutRentH = rootView.findViewById(id);
      if (layoutRentH == null) {
        break missingId;
      }
      // From here on, the included layout's views are reached through binding_layoutRentH instead
      // of separate lookups in this method.
      LayoutPlaceOrderRentHBinding binding_layoutRentH = LayoutPlaceOrderRentHBinding.bind(layoutRentH);

      id = R.id.layout_rp;
      LinearLayout layoutRp = rootView.findViewById(id);
      if (layoutRp == null) {
        break missingId;
      }

      id = R.id.layout_set_meal;
      View layoutSetMeal = rootView.findViewById(id);
      if (layoutSetMeal == null) {
        break missingId;
      }
      // Same pattern as layoutRentH: check the include's root first, then wrap it in its own
      // binding.
      LayoutPlaceOrderRpSetMealBinding binding_layoutSetMeal = LayoutPlaceOrderRpSetMealBinding.bind(layoutSetMeal);

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_normal_hour_rent;
      LinearLayout llNormalHourRent = rootView.findViewById(id);
      if (llNormalHourRent == null) {
        break missingId;
      }

      id = R.id.ll_rent;
      BLLinearLayout llRent = rootView.findViewById(id);
      if (llRent == null) {
        break missingId;
      }

      id = R.id.recycler_view_rent_give;
      RecyclerView recyclerViewRentGive = rootView.findViewById(id);
      if (recyclerViewRentGive == null) {
        break missingId;
      }

      id = R.id.rl_rent_give;
      RelativeLayout rlRentGive = rootView.findViewById(id);
      if (rlRentGive == null) {
        break missingId;
      }

      id = R.id.text_order_money;
      TextView textOrderMoney = rootView.findViewById(id);
      if (textOrderMoney == null) {
        break missingId;
      }

      id = R.id.text_order_money_total;
      TextView textOrderMoneyTotal = rootView.findViewById(id);
      if (textOrderMoneyTotal == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AutoLinkStyleTextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_fact_money;
      TickerView tvFactMoney = rootView.findViewById(id);
      if (tvFactMoney == null) {
        break missingId;
      }

      id = R.id.tv_flag_es;
      BLTextView tvFlagEs = rootView.findViewById(id);
      if (tvFlagEs == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = rootView.findViewById(id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_tag_info;
      TextView tvItemTagInfo = rootView.findViewById(id);
      if (tvItemTagInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_cancel_remind;
      BLTextView tvOrderCancelRemind = rootView.findViewById(id);
      if (tvOrderCancelRemind == null) {
        break missingId;
      }

      id = R.id.tv_red_package;
      TextView tvRedPackage = rootView.findViewById(id);
      if (tvRedPackage == null) {
        break missingId;
      }

      id = R.id.tv_rent;
      BLTextView tvRent = rootView.findViewById(id);
      if (tvRent == null) {
        break missingId;
      }

      id = R.id.tv_rent_give;
      TextView tvRentGive = rootView.findViewById(id);
      if (tvRentGive == null) {
        break missingId;
      }

      id = R.id.tv_rent_item_amount;
      TextView tvRentItemAmount = rootView.findViewById(id);
      if (tvRentItemAmount == null) {
        break missingId;
      }

      id = R.id.tv_yajin_money;
      TextView tvYajinMoney = rootView.findViewById(id);
      if (tvYajinMoney == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. A tree with another root type that has every
      // id passes all lookups and then fails here with ClassCastException rather than the
      // NullPointerException below.
      return new FragmentPlaceOrderBinding((LinearLayout) rootView, checkBoxXieyi, imageOrderGame,
          ivRpArrow, layoutDeposit, binding_layoutRentH, layoutRp, binding_layoutSetMeal, llContent,
          llNormalHourRent, llRent, recyclerViewRentGive, rlRentGive, textOrderMoney,
          textOrderMoneyTotal, tvAgreement, tvFactMoney, tvFlagEs, tvGameTitle, tvItemTagInfo,
          tvOrderCancelRemind, tvRedPackage, tvRent, tvRentGive, tvRentItemAmount, tvYajinMoney);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view instead of a raw integer. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required view fails when bind is called, not later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
