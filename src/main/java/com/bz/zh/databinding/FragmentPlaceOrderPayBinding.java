/*
 * Binds the fragment_place_order_pay layout. It holds final references to the countdown widget,
 * banner and close images, the pay-button container, amount and tip texts, and a nested binding
 * for the included pay-way layout. inflate builds the tree and passes its root to bind, which
 * checks each id in turn and throws a NullPointerException naming the first one missing. This
 * class has only the three-argument inflate, so callers always supply the parent and the attach
 * flag.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.CountDownTimerWidget;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class FragmentPlaceOrderPayBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final CountDownTimerWidget cdtPay;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested binding for the included pay-way layout, built in bind from that include's root view.
   */
  @NonNull
  public final LayoutPayCommonBinding layoutPayWay;

  @NonNull
  public final BLLinearLayout llDoPay;

  @NonNull
  public final TextView tvOrderDeposit;

  @NonNull
  public final TextView tvOrderPayMoney;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvRechargeLayerLessTip;

  @NonNull
  public final BLTextView tvRechargeStr;

  @NonNull
  public final TextView tvReturnHint;

  /**
   * Called only from bind, with every reference already checked non-null; the argument order must
   * match the call there.
   */
  private FragmentPlaceOrderPayBinding(@NonNull BLLinearLayout rootView,
      @NonNull CountDownTimerWidget cdtPay, @NonNull ImageView ivBanner,
      @NonNull ImageView ivClose, @NonNull LayoutPayCommonBinding layoutPayWay,
      @NonNull BLLinearLayout llDoPay, @NonNull TextView tvOrderDeposit,
      @NonNull TextView tvOrderPayMoney, @NonNull TextView tvPayMoney,
      @NonNull TextView tvRechargeLayerLessTip, @NonNull BLTextView tvRechargeStr,
      @NonNull TextView tvReturnHint) {
    this.rootView = rootView;
    this.cdtPay = cdtPay;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.layoutPayWay = layoutPayWay;
    this.llDoPay = llDoPay;
    this.tvOrderDeposit = tvOrderDeposit;
    this.tvOrderPayMoney = tvOrderPayMoney;
    this.tvPayMoney = tvPayMoney;
    this.tvRechargeLayerLessTip = tvRechargeLayerLessTip;
    this.tvRechargeStr = tvRechargeStr;
    this.tvReturnHint = tvReturnHint;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    // Returns the root passed to bind, narrowed to BLLinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPlaceOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, not the parent. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_place_order_pay, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceOrderPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cdt_pay;
      CountDownTimerWidget cdtPay = rootView.findViewById(id);
      if (cdtPay == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_pay_way;
      View layoutPayWay = rootView.findViewById(id);
      if (layoutPayWay == null) {
        break missingId;
      }
      // The include's root was null-checked just above, so the nested bind always receives a real
      // view.
      LayoutPayCommonBinding binding_layoutPayWay = LayoutPayCommonBinding.bind(layoutPayWay);

      id = R.id.ll_do_pay;
      BLLinearLayout llDoPay = rootView.findViewById(id);
      if (llDoPay == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a BLLinearLayout throws
      // ClassCastException once the first five views are found, before tv_order_deposit and the
      // rest are checked.
      BLLinearLayout rootBinding = (BLLinearLayout) rootView;

      id = R.id.tv_order_deposit;
      TextView tvOrderDeposit = rootView.findViewById(id);
      if (tvOrderDeposit == null) {
        break missingId;
      }

      id = R.id.tv_order_pay_money;
      TextView tvOrderPayMoney = rootView.findViewById(id);
      if (tvOrderPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_recharge_layer_less_tip;
      TextView tvRechargeLayerLessTip = rootView.findViewById(id);
      if (tvRechargeLayerLessTip == null) {
        break missingId;
      }

      id = R.id.tv_recharge_str;
      BLTextView tvRechargeStr = rootView.findViewById(id);
      if (tvRechargeStr == null) {
        break missingId;
      }

      id = R.id.tv_return_hint;
      TextView tvReturnHint = rootView.findViewById(id);
      if (tvReturnHint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; rootBinding is the cast root from above.
      return new FragmentPlaceOrderPayBinding(rootBinding, cdtPay, ivBanner, ivClose,
          binding_layoutPayWay, llDoPay, tvOrderDeposit, tvOrderPayMoney, tvPayMoney,
          tvRechargeLayerLessTip, tvRechargeStr, tvReturnHint);
    }
    // Only reached through a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
