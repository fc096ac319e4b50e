/*
 * Binds the fragment_login_account_pwd tree: a LinearLayout root holding a CheckBox, two
 * EditTexts, two ImageViews, two TextViews and an AutoLinkStyleTextView. inflate creates the tree
 * and passes it to bind; bind can also wrap a tree inflated elsewhere, and both paths require all
 * eight ids to be present. Nothing here reads or writes the views' contents; the binding only
 * hands out references.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.AutoLinkStyleTextView;

/**
 * Views of fragment_login_account_pwd: account and password fields, protocol check and login button.
 */
public final class FragmentLoginAccountPwdBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding contract requires; the child
   * views are public fields instead.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivAccountClear;

  @NonNull
  public final ImageView ivPwdShow;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final AutoLinkStyleTextView tvProtocol;

  private FragmentLoginAccountPwdBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbProtocol, @NonNull EditText etAccount, @NonNull EditText etPwd,
      @NonNull ImageView ivAccountClear, @NonNull ImageView ivPwdShow,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvLogin,
      @NonNull AutoLinkStyleTextView tvProtocol) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.ivAccountClear = ivAccountClear;
    this.ivPwdShow = ivPwdShow;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAccountPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAccountPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root instead of
    // parent; bind is then given that root, where its lookups start.
    View root = inflater.inflate(R.layout.fragment_login_account_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAccountPwdBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Eight sequential lookups; each failing check breaks out with id still holding the id just
    // tried. For example, if cb_protocol through iv_pwd_show exist but tv_forget_pwd does not, the
    // exception names tv_forget_pwd, and tv_login and tv_protocol are never looked up.
    missingId: {
      id = R.id.cb_protocol;
      CheckBox cbProtocol = rootView.findViewById(id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_account_clear;
      ImageView ivAccountClear = rootView.findViewById(id);
      if (ivAccountClear == null) {
        break missingId;
      }

      id = R.id.iv_pwd_show;
      ImageView ivPwdShow = rootView.findViewById(id);
      if (ivPwdShow == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      // findViewById is generic on the declared variable type, so an element with this id that is
      // not an AutoLinkStyleTextView throws ClassCastException here instead of producing null.
      AutoLinkStyleTextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      return new FragmentLoginAccountPwdBinding((LinearLayout) rootView, cbProtocol, etAccount,
          etPwd, ivAccountClear, ivPwdShow, tvForgetPwd, tvLogin, tvProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
