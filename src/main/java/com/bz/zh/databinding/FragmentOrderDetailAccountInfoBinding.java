/*
 * Binds the views of the fragment_order_detail_account_info layout, mostly TextView and BLTextView
 * labels, to typed final fields. Both inflate overloads build that layout and pass its root to
 * bind. bind resolves thirty-two child ids one after another, then either constructs an instance
 * holding the views or throws on the first id that is absent. Since every lookup must succeed, a
 * change to an id in the layout means its lookup, constructor argument and field must change
 * together. Argument order must keep matching the constructor's parameter list.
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
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class FragmentOrderDetailAccountInfoBinding implements ViewBinding {
  /**
   * Root LinearLayout that getRoot returns; bind casts the passed view to this type only when it
   * constructs the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccountLogo;

  /**
   * Declared as BLLinearLayout, so the view under ll_account_pwd must be that class or a subclass
   * for bind's assignment to pass.
   */
  @NonNull
  public final BLLinearLayout llAccountPwd;

  @NonNull
  public final LinearLayout llUnlockCode;

  /**
   * Held as a LinearLayout, so the view with id rl_info must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout rlInfo;

  /**
   * A different view from tvOrderHid: this one is looked up under text_order_hid_copy, the other
   * under tv_order_hid.
   */
  @NonNull
  public final BLTextView textOrderHidCopy;

  /**
   * Not the same view as tvOrderMoney; the ids text_order_money and tv_order_money each resolve
   * separately, so updating one does not touch the other.
   */
  @NonNull
  public final TextView textOrderMoney;

  @NonNull
  public final TextView textRentTime;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final BLTextView tvAccountCopy;

  @NonNull
  public final TextView tvAccountTag;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final BLTextView tvAlWay;

  @NonNull
  public final BLTextView tvComplaint;

  @NonNull
  public final BLTextView tvComplaintResult;

  @NonNull
  public final TextView tvOrderEndTime;

  @NonNull
  public final TextView tvOrderHid;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final BLTextView tvOrderIdCopy;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderPayTime;

  @NonNull
  public final TextView tvOrderStartTime;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final BLTextView tvPasswordCopy;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final BLTextView tvPwdRepair;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvRpMoney;

  @NonNull
  public final TextView tvUnlockCode;

  @NonNull
  public final BLTextView tvUnlockCopy;

  @NonNull
  public final TextView tvYajinMoney;

  /**
   * A LinearLayout found under yajin_line, held separately from the tvYajinMoney text inside the
   * same layout.
   */
  @NonNull
  public final LinearLayout yajinLine;

  /**
   * Parameters come in the same order as the lookups in bind. Many of them share the TextView or
   * BLTextView type, so two swapped arguments would still compile and bind the wrong view to a
   * field.
   */
  private FragmentOrderDetailAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAccountLogo, @NonNull BLLinearLayout llAccountPwd,
      @NonNull LinearLayout llUnlockCode, @NonNull LinearLayout rlInfo,
      @NonNull BLTextView textOrderHidCopy, @NonNull TextView textOrderMoney,
      @NonNull TextView textRentTime, @NonNull TextView tvAccount, @NonNull BLTextView tvAccountCopy,
      @NonNull TextView tvAccountTag, @NonNull TextView tvAccountTitle, @NonNull BLTextView tvAlWay,
      @NonNull TextView tvCircle, @NonNull BLTextView tvComplaint,
      @NonNull BLTextView tvComplaintResult, @NonNull TextView tvOrderEndTime,
      @NonNull TextView tvOrderHid, @NonNull TextView tvOrderId, @NonNull BLTextView tvOrderIdCopy,
      @NonNull TextView tvOrderMoney, @NonNull TextView tvOrderPayTime,
      @NonNull TextView tvOrderStartTime, @NonNull TextView tvPassword,
      @NonNull BLTextView tvPasswordCopy, @NonNull TextView tvPayMoney, @NonNull BLTextView tvPwdRepair,
      @NonNull TextView tvRoleName, @NonNull TextView tvRpMoney, @NonNull TextView tvUnlockCode,
      @NonNull BLTextView tvUnlockCopy, @NonNull TextView tvYajinMoney,
      @NonNull LinearLayout yajinLine) {
    this.rootView = rootView;
    this.ivAccountLogo = ivAccountLogo;
    this.llAccountPwd = llAccountPwd;
    this.llUnlockCode = llUnlockCode;
    this.rlInfo = rlInfo;
    this.textOrderHidCopy = textOrderHidCopy;
    this.textOrderMoney = textOrderMoney;
    this.textRentTime = textRentTime;
    this.tvAccount = tvAccount;
    this.tvAccountCopy = tvAccountCopy;
    this.tvAccountTag = tvAccountTag;
    this.tvAccountTitle = tvAccountTitle;
    this.tvAlWay = tvAlWay;
    this.tvComplaint = tvComplaint;
    this.tvComplaintResult = tvComplaintResult;
    this.tvOrderEndTime = tvOrderEndTime;
    this.tvOrderHid = tvOrderHid;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdCopy = tvOrderIdCopy;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderPayTime = tvOrderPayTime;
    this.tvOrderStartTime = tvOrderStartTime;
    this.tvPassword = tvPassword;
    this.tvPasswordCopy = tvPasswordCopy;
    this.tvPayMoney = tvPayMoney;
    this.tvPwdRepair = tvPwdRepair;
    this.tvRoleName = tvRoleName;
    this.tvRpMoney = tvRpMoney;
    this.tvUnlockCode = tvUnlockCode;
    this.tvUnlockCopy = tvUnlockCopy;
    this.tvYajinMoney = tvYajinMoney;
    this.yajinLine = yajinLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy; the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; it is attached below only when attachToParent is
    // true, and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_order_detail_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailAccountInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // The lookups run top to bottom, and the first null one stops the search; views already
      // found are discarded along with it.
      id = R.id.iv_account_logo;
      ImageView ivAccountLogo = rootView.findViewById(id);
      if (ivAccountLogo == null) {
        break missingId;
      }

      id = R.id.ll_account_pwd;
      BLLinearLayout llAccountPwd = rootView.findViewById(id);
      if (llAccountPwd == null) {
        break missingId;
      }

      id = R.id.ll_unlock_code;
      LinearLayout llUnlockCode = rootView.findViewById(id);
      if (llUnlockCode == null) {
        break missingId;
      }

      id = R.id.rl_info;
      LinearLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      // findViewById casts to the declared type at assignment, so a plain TextView under
      // text_order_hid_copy would throw ClassCastException here rather than fall through to the
      // missing-id error.
      id = R.id.text_order_hid_copy;
      BLTextView textOrderHidCopy = rootView.findViewById(id);
      if (textOrderHidCopy == null) {
        break missingId;
      }

      id = R.id.text_order_money;
      TextView textOrderMoney = rootView.findViewById(id);
      if (textOrderMoney == null) {
        break missingId;
      }

      id = R.id.text_rent_time;
      TextView textRentTime = rootView.findViewById(id);
      if (textRentTime == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_copy;
      BLTextView tvAccountCopy = rootView.findViewById(id);
      if (tvAccountCopy == null) {
        break missingId;
      }

      id = R.id.tv_account_tag;
      TextView tvAccountTag = rootView.findViewById(id);
      if (tvAccountTag == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = rootView.findViewById(id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_al_way;
      BLTextView tvAlWay = rootView.findViewById(id);
      if (tvAlWay == null) {
        break missingId;
      }

      // This view must exist under tv_circle for bind to succeed, even though it has no field of
      // its own.
      id = R.id.tv_circle;
      TextView tvCircle = rootView.findViewById(id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tv_complaint;
      BLTextView tvComplaint = rootView.findViewById(id);
      if (tvComplaint == null) {
        break missingId;
      }

      id = R.id.tv_complaint_result;
      BLTextView tvComplaintResult = rootView.findViewById(id);
      if (tvComplaintResult == null) {
        break missingId;
      }

      id = R.id.tv_order_end_time;
      TextView tvOrderEndTime = rootView.findViewById(id);
      if (tvOrderEndTime == null) {
        break missingId;
      }

      id = R.id.tv_order_hid;
      TextView tvOrderHid = rootView.findViewById(id);
      if (tvOrderHid == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_id_copy;
      BLTextView tvOrderIdCopy = rootView.findViewById(id);
      if (tvOrderIdCopy == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView tvOrderMoney = rootView.findViewById(id);
      if (tvOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_pay_time;
      TextView tvOrderPayTime = rootView.findViewById(id);
      if (tvOrderPayTime == null) {
        break missingId;
      }

      id = R.id.tv_order_start_time;
      TextView tvOrderStartTime = rootView.findViewById(id);
      if (tvOrderStartTime == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_copy;
      BLTextView tvPasswordCopy = rootView.findViewById(id);
      if (tvPasswordCopy == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pwd_repair;
      BLTextView tvPwdRepair = rootView.findViewById(id);
      if (tvPwdRepair == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = rootView.findViewById(id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tv_rp_money;
      TextView tvRpMoney = rootView.findViewById(id);
      if (tvRpMoney == null) {
        break missingId;
      }

      id = R.id.tv_unlock_code;
      TextView tvUnlockCode = rootView.findViewById(id);
      if (tvUnlockCode == null) {
        break missingId;
      }

      id = R.id.tv_unlock_copy;
      BLTextView tvUnlockCopy = rootView.findViewById(id);
      if (tvUnlockCopy == null) {
        break missingId;
      }

      id = R.id.tv_yajin_money;
      TextView tvYajinMoney = rootView.findViewById(id);
      if (tvYajinMoney == null) {
        break missingId;
      }

      // Last lookup, so a missing yajin_line is reported only after all thirty-one views before it
      // were found.
      id = R.id.yajin_line;
      LinearLayout yajinLine = rootView.findViewById(id);
      if (yajinLine == null) {
        break missingId;
      }

      // The root cast happens only here, after all thirty-two lookups, so a non-LinearLayout root
      // throws ClassCastException at this point.
      return new FragmentOrderDetailAccountInfoBinding((LinearLayout) rootView, ivAccountLogo,
          llAccountPwd, llUnlockCode, rlInfo, textOrderHidCopy, textOrderMoney, textRentTime,
          tvAccount, tvAccountCopy, tvAccountTag, tvAccountTitle, tvAlWay, tvCircle, tvComplaint,
          tvComplaintResult, tvOrderEndTime, tvOrderHid, tvOrderId, tvOrderIdCopy, tvOrderMoney,
          tvOrderPayTime, tvOrderStartTime, tvPassword, tvPasswordCopy, tvPayMoney, tvPwdRepair,
          tvRoleName, tvRpMoney, tvUnlockCode, tvUnlockCopy, tvYajinMoney, yajinLine);
    }
    // id still holds the failed lookup; for example, a missing tv_password produces a message
    // ending with id/tv_password, even if later ids such as tv_pay_money are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
