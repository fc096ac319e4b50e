/*
 * Binds the layout_place_order_rp_set_meal tree: a LinearLayout root with a CheckBox, two nested
 * LinearLayouts and six TextViews. Callers go through inflate or bind, and bind checks all nine
 * ids before building the object, so every public field is non-null for the binding's lifetime.
 * The class stores view references only; checked state and text live in the views.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of layout_place_order_rp_set_meal: the red packet set meal offered with an order.
 */
public final class LayoutPlaceOrderRpSetMealBinding implements ViewBinding {
  /**
   * The view that bind received; llSetMealCheck and llSetMealContent are separate lookups by id,
   * also typed LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSetMeal;

  @NonNull
  public final LinearLayout llSetMealCheck;

  @NonNull
  public final LinearLayout llSetMealContent;

  @NonNull
  public final TextView tvSetMealDesc;

  @NonNull
  public final TextView tvSetMealName;

  @NonNull
  public final TextView tvSetMealOriginalPrice;

  @NonNull
  public final TextView tvSetMealPrice;

  @NonNull
  public final TextView tvSetMealRedPacketNum;

  @NonNull
  public final TextView tvSetMealUsers;

  /**
   * Takes the nine views in the same order bind finds them; private, so only bind creates
   * instances.
   */
  private LayoutPlaceOrderRpSetMealBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSetMeal, @NonNull LinearLayout llSetMealCheck,
      @NonNull LinearLayout llSetMealContent, @NonNull TextView tvSetMealDesc,
      @NonNull TextView tvSetMealName, @NonNull TextView tvSetMealOriginalPrice,
      @NonNull TextView tvSetMealPrice, @NonNull TextView tvSetMealRedPacketNum,
      @NonNull TextView tvSetMealUsers) {
    this.rootView = rootView;
    this.cbSetMeal = cbSetMeal;
    this.llSetMealCheck = llSetMealCheck;
    this.llSetMealContent = llSetMealContent;
    this.tvSetMealDesc = tvSetMealDesc;
    this.tvSetMealName = tvSetMealName;
    this.tvSetMealOriginalPrice = tvSetMealOriginalPrice;
    this.tvSetMealPrice = tvSetMealPrice;
    this.tvSetMealRedPacketNum = tvSetMealRedPacketNum;
    this.tvSetMealUsers = tvSetMealUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceOrderRpSetMealBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout_ attributes into layout
    // params, so they are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceOrderRpSetMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; passing parent still lets the
    // inflater create layout params of the parent's type.
    View root = inflater.inflate(R.layout.layout_place_order_rp_set_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceOrderRpSetMealBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Nine lookups in field order; with cb_set_meal and ll_set_meal_check present but
    // ll_set_meal_content missing, the message names ll_set_meal_content and the six TextView
    // lookups are skipped.
    missingId: {
      id = R.id.cb_set_meal;
      // A view with id cb_set_meal of another class throws ClassCastException from this generic
      // assignment rather than taking the break.
      CheckBox cbSetMeal = rootView.findViewById(id);
      if (cbSetMeal == null) {
        break missingId;
      }

      id = R.id.ll_set_meal_check;
      LinearLayout llSetMealCheck = rootView.findViewById(id);
      if (llSetMealCheck == null) {
        break missingId;
      }

      id = R.id.ll_set_meal_content;
      LinearLayout llSetMealContent = rootView.findViewById(id);
      if (llSetMealContent == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_desc;
      TextView tvSetMealDesc = rootView.findViewById(id);
      if (tvSetMealDesc == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_name;
      TextView tvSetMealName = rootView.findViewById(id);
      if (tvSetMealName == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_original_price;
      TextView tvSetMealOriginalPrice = rootView.findViewById(id);
      if (tvSetMealOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_price;
      TextView tvSetMealPrice = rootView.findViewById(id);
      if (tvSetMealPrice == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_red_packet_num;
      TextView tvSetMealRedPacketNum = rootView.findViewById(id);
      if (tvSetMealRedPacketNum == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_users;
      TextView tvSetMealUsers = rootView.findViewById(id);
      if (tvSetMealUsers == null) {
        break missingId;
      }

      // Every field is non-null once this line runs; the root must be a LinearLayout for the cast.
      return new LayoutPlaceOrderRpSetMealBinding((LinearLayout) rootView, cbSetMeal,
          llSetMealCheck, llSetMealContent, tvSetMealDesc, tvSetMealName, tvSetMealOriginalPrice,
          tvSetMealPrice, tvSetMealRedPacketNum, tvSetMealUsers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
