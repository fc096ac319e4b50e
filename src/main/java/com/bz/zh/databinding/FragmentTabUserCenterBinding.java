/*
 * Inflates or wraps the fragment_tab_user_center layout and exposes its icons, avatar, balance,
 * collection, history and person-info rows and the text views for bindings, balance, policy and
 * order states. The root is a ConstraintLayout returned by getRoot. Both inflate overloads
 * delegate to bind, which checks all twenty-three ids in a fixed order and throws at the first one
 * missing, so a built binding never holds a null view.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;

public final class FragmentTabUserCenterBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout here, unlike the FrameLayout roots of the other tab bindings,
   * so bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from im_customer_service.
   */
  @NonNull
  public final ImageView customerServiceIcon;

  /**
   * Bound from im_service_setting.
   */
  @NonNull
  public final ImageView serviceSettingIcon;

  /**
   * Bound from iv_head.
   */
  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout balanceLayout;

  /**
   * Bound from layout_mine_collection; with historyLayout it must be a BLLinearLayout.
   */
  @NonNull
  public final BLLinearLayout collectionLayout;

  @NonNull
  public final BLLinearLayout historyLayout;

  /**
   * Bound from ll_person_info.
   */
  @NonNull
  public final LinearLayout personInfoLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView bindPhoneText;

  @NonNull
  public final TextView bindZfbText;

  @NonNull
  public final TextView idVerifyText;

  /**
   * Bound from text_pay_pwd.
   */
  @NonNull
  public final TextView payPasswordText;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView redMoneyText;

  /**
   * Bound from tv_nickname.
   */
  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView orderCancelText;

  @NonNull
  public final TextView orderFinishText;

  @NonNull
  public final TextView orderNewAllText;

  @NonNull
  public final TextView orderRunningText;

  /**
   * home_mine_more, layout_common_one, text_common_function and tv_order_head must exist for bind
   * to succeed, but no field holds them; the other nineteen views and the root are kept.
   */
  private FragmentTabUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeMineMore, @NonNull ImageView customerServiceIcon,
      @NonNull ImageView serviceSettingIcon, @NonNull ImageView headImage,
      @NonNull LinearLayout balanceLayout, @NonNull LinearLayout commonOneLayout,
      @NonNull BLLinearLayout collectionLayout, @NonNull BLLinearLayout historyLayout,
      @NonNull LinearLayout personInfoLayout, @NonNull TextView balanceText,
      @NonNull TextView bindPhoneText, @NonNull TextView bindZfbText,
      @NonNull TextView commonFunctionText, @NonNull TextView idVerifyText,
      @NonNull TextView payPasswordText, @NonNull TextView policyText,
      @NonNull TextView redMoneyText, @NonNull TextView nicknameText,
      @NonNull TextView orderCancelText, @NonNull TextView orderFinishText,
      @NonNull TextView orderHeadText, @NonNull TextView orderNewAllText,
      @NonNull TextView orderRunningText) {
    this.rootView = rootView;
    this.customerServiceIcon = customerServiceIcon;
    this.serviceSettingIcon = serviceSettingIcon;
    this.headImage = headImage;
    this.balanceLayout = balanceLayout;
    this.collectionLayout = collectionLayout;
    this.historyLayout = historyLayout;
    this.personInfoLayout = personInfoLayout;
    this.balanceText = balanceText;
    this.bindPhoneText = bindPhoneText;
    this.bindZfbText = bindZfbText;
    this.idVerifyText = idVerifyText;
    this.payPasswordText = payPasswordText;
    this.policyText = policyText;
    this.redMoneyText = redMoneyText;
    this.nicknameText = nicknameText;
    this.orderCancelText = orderCancelText;
    this.orderFinishText = orderFinishText;
    this.orderNewAllText = orderNewAllText;
    this.orderRunningText = orderRunningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent; attaching is
    // done separately and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_tab_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabUserCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the failing id for the message below;
    // earlier ids in this list are reported before later ones.
    missingId: {
      id = R.id.home_mine_more;
      ImageView homeMineMore = rootView.findViewById(id);
      if (homeMineMore == null) {
        break missingId;
      }

      id = R.id.im_customer_service;
      ImageView customerServiceIcon = rootView.findViewById(id);
      if (customerServiceIcon == null) {
        break missingId;
      }

      id = R.id.im_service_setting;
      ImageView serviceSettingIcon = rootView.findViewById(id);
      if (serviceSettingIcon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.layout_balance;
      LinearLayout balanceLayout = rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.layout_common_one;
      LinearLayout commonOneLayout = rootView.findViewById(id);
      if (commonOneLayout == null) {
        break missingId;
      }

      id = R.id.layout_mine_collection;
      BLLinearLayout collectionLayout = rootView.findViewById(id);
      if (collectionLayout == null) {
        break missingId;
      }

      id = R.id.layout_mine_history;
      BLLinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.ll_person_info;
      LinearLayout personInfoLayout = rootView.findViewById(id);
      if (personInfoLayout == null) {
        break missingId;
      }

      id = R.id.text_balance;
      TextView balanceText = rootView.findViewById(id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.text_bind_phone;
      TextView bindPhoneText = rootView.findViewById(id);
      if (bindPhoneText == null) {
        break missingId;
      }

      id = R.id.text_bind_zfb;
      TextView bindZfbText = rootView.findViewById(id);
      if (bindZfbText == null) {
        break missingId;
      }

      id = R.id.text_common_function;
      TextView commonFunctionText = rootView.findViewById(id);
      if (commonFunctionText == null) {
        break missingId;
      }

      id = R.id.text_id_verify;
      TextView idVerifyText = rootView.findViewById(id);
      if (idVerifyText == null) {
        break missingId;
      }

      id = R.id.text_pay_pwd;
      TextView payPasswordText = rootView.findViewById(id);
      if (payPasswordText == null) {
        break missingId;
      }

      id = R.id.text_policy;
      TextView policyText = rootView.findViewById(id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.text_red_money;
      TextView redMoneyText = rootView.findViewById(id);
      if (redMoneyText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_order_cancel;
      TextView orderCancelText = rootView.findViewById(id);
      if (orderCancelText == null) {
        break missingId;
      }

      id = R.id.tv_order_finish;
      TextView orderFinishText = rootView.findViewById(id);
      if (orderFinishText == null) {
        break missingId;
      }

      id = R.id.tv_order_head;
      TextView orderHeadText = rootView.findViewById(id);
      if (orderHeadText == null) {
        break missingId;
      }

      id = R.id.tv_order_new_all;
      TextView orderNewAllText = rootView.findViewById(id);
      if (orderNewAllText == null) {
        break missingId;
      }

      id = R.id.tv_order_running;
      TextView orderRunningText = rootView.findViewById(id);
      if (orderRunningText == null) {
        break missingId;
      }

      // Most arguments are TextViews passed by position, so reordering either the constructor
      // parameters or this call silently swaps fields; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentTabUserCenterBinding((ConstraintLayout) rootView, homeMineMore,
          customerServiceIcon, serviceSettingIcon, headImage, balanceLayout, commonOneLayout,
          collectionLayout, historyLayout, personInfoLayout, balanceText, bindPhoneText, bindZfbText,
          commonFunctionText, idVerifyText, payPasswordText, policyText, redMoneyText, nicknameText,
          orderCancelText, orderFinishText, orderHeadText, orderNewAllText, orderRunningText);
    }
    // A missing tv_order_running produces a message ending in "id/tv_order_running".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
