/*
 * Wraps the inflated order-detail layout, whose root is a FrameLayout, and hands out typed
 * references to its back button, title bar, order status and remaining-time texts,
 * customer-service text, bottom action card and its buttons. Both inflate overloads end in bind,
 * which looks up each required child by ID in a fixed order and stops at the first one absent. A
 * binding instance belongs to one inflated tree, and its fields point straight into that tree.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLTextView;

/**
 * 订单详情
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it is given to
   * FrameLayout, so this is always the exact view that was passed to bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout layoutTitleBar;

  @NonNull
  public final CardView llBottomAction;

  @NonNull
  public final LinearLayout llContentRoot;

  @NonNull
  public final TextView textCustomerServer;

  @NonNull
  public final BLTextView textOrderRelet;

  @NonNull
  public final TextView textOrderRemainTime;

  @NonNull
  public final TextView textOrderStatus;

  @NonNull
  public final BLTextView tvAutoLogin;

  @NonNull
  public final BLTextView tvOrderIngDes;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ActivityOrderDetailBinding(@NonNull FrameLayout root,
      @NonNull FragmentContainerView hzAccountInfo, @NonNull FragmentContainerView hzHelp,
      @NonNull ImageView imageBack, @NonNull LinearLayout layoutTitleBar,
      @NonNull CardView llBottomAction, @NonNull LinearLayout llContentRoot,
      @NonNull TextView textCustomerServer, @NonNull BLTextView textOrderRelet,
      @NonNull TextView textOrderRemainTime, @NonNull TextView textOrderStatus,
      @NonNull BLTextView tvAutoLogin, @NonNull BLTextView tvOrderIngDes) {
    this.root = root;
    this.imageBack = imageBack;
    this.layoutTitleBar = layoutTitleBar;
    this.llBottomAction = llBottomAction;
    this.llContentRoot = llContentRoot;
    this.textCustomerServer = textCustomerServer;
    this.textOrderRelet = textOrderRelet;
    this.textOrderRemainTime = textOrderRemainTime;
    this.textOrderStatus = textOrderStatus;
    this.tvAutoLogin = tvAutoLogin;
    this.tvOrderIngDes = tvOrderIngDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container;
    // the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets LayoutInflater build layout params suited to
    // parent for the root, and leaves the actual attach to the addView call below.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after any break it names the first view that was
    // not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it; reaching the return
    // inside means every required view was found.
    missingId: {
      id = R.id.fcv_hz_account_info;
      // findViewById searches rootView itself and all its descendants and returns null when no
      // view has the ID.
      FragmentContainerView hzAccountInfo = rootView.findViewById(id);
      if (hzAccountInfo == null) {
        break missingId;
      }

      id = R.id.fcv_hz_help;
      FragmentContainerView hzHelp = rootView.findViewById(id);
      if (hzHelp == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      LinearLayout layoutTitleBar = rootView.findViewById(id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_bottom_action;
      CardView llBottomAction = rootView.findViewById(id);
      if (llBottomAction == null) {
        break missingId;
      }

      id = R.id.ll_content_root;
      LinearLayout llContentRoot = rootView.findViewById(id);
      if (llContentRoot == null) {
        break missingId;
      }

      id = R.id.text_customer_server;
      TextView textCustomerServer = rootView.findViewById(id);
      if (textCustomerServer == null) {
        break missingId;
      }

      id = R.id.text_order_relet;
      BLTextView textOrderRelet = rootView.findViewById(id);
      if (textOrderRelet == null) {
        break missingId;
      }

      id = R.id.text_order_remain_time;
      TextView textOrderRemainTime = rootView.findViewById(id);
      if (textOrderRemainTime == null) {
        break missingId;
      }

      id = R.id.text_order_status;
      TextView textOrderStatus = rootView.findViewById(id);
      if (textOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_auto_login;
      BLTextView tvAutoLogin = rootView.findViewById(id);
      if (tvAutoLogin == null) {
        break missingId;
      }

      id = R.id.tv_order_ing_des;
      BLTextView tvOrderIngDes = rootView.findViewById(id);
      if (tvOrderIngDes == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the given view is not a FrameLayout,
      // even if every child ID was found.
      return new ActivityOrderDetailBinding((FrameLayout) rootView, hzAccountInfo, hzHelp,
          imageBack, layoutTitleBar, llBottomAction, llContentRoot, textCustomerServer,
          textOrderRelet, textOrderRemainTime, textOrderStatus, tvAutoLogin, tvOrderIngDes);
    }
    // Example: if tv_auto_login is absent, the earlier lookups succeed, id still holds
    // R.id.tv_auto_login here, and the message ends with its full name in package:id/tv_auto_login
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
