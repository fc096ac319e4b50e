/*
 * Binds the fragment_rent_detail_account_common layout: a FragmentContainerView for equipment
 * content, an account container, a description list and text, and a vertical dotted line. inflate
 * builds the tree and hands the root to bind. bind requires six ids, including
 * tv_account_info_title, and throws a NullPointerException naming the first one it cannot find.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.VerticalDottedLine;
import com.bz.zh.widget.recyclerview.BLRecyclerView;
import com.noober.background.view.BLLinearLayout;

public final class FragmentRentDetailAccountCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this container; putting a fragment into it is left to the caller.
   */
  @NonNull
  public final FragmentContainerView fcvEquipment;

  @NonNull
  public final BLLinearLayout rlAccount;

  @NonNull
  public final BLRecyclerView rvAccountDesc;

  @NonNull
  public final TextView tvAccountDesc;

  @NonNull
  public final VerticalDottedLine viewDottedLine;

  /**
   * Called only from bind, after every argument has passed its null check; the arguments arrive in
   * the same order bind looks them up.
   */
  private FragmentRentDetailAccountCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvEquipment, @NonNull BLLinearLayout rlAccount,
      @NonNull BLRecyclerView rvAccountDesc, @NonNull TextView tvAccountDesc,
      @NonNull TextView tvAccountInfoTitle, @NonNull VerticalDottedLine viewDottedLine) {
    this.rootView = rootView;
    this.fcvEquipment = fcvEquipment;
    this.rlAccount = rlAccount;
    this.rvAccountDesc = rvAccountDesc;
    this.tvAccountDesc = tvAccountDesc;
    this.viewDottedLine = viewDottedLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as the layout's top LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRentDetailAccountCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentDetailAccountCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_rent_detail_account_common, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentDetailAccountCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fcv_equipment;
      FragmentContainerView fcvEquipment = rootView.findViewById(id);
      if (fcvEquipment == null) {
        break missingId;
      }

      id = R.id.rl_account;
      BLLinearLayout rlAccount = rootView.findViewById(id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rv_account_desc;
      BLRecyclerView rvAccountDesc = rootView.findViewById(id);
      if (rvAccountDesc == null) {
        break missingId;
      }

      id = R.id.tv_account_desc;
      TextView tvAccountDesc = rootView.findViewById(id);
      if (tvAccountDesc == null) {
        break missingId;
      }

      // tv_account_info_title is checked like the others, so the layout must contain it for bind
      // to succeed.
      id = R.id.tv_account_info_title;
      TextView tvAccountInfoTitle = rootView.findViewById(id);
      if (tvAccountInfoTitle == null) {
        break missingId;
      }

      id = R.id.view_dotted_line;
      VerticalDottedLine viewDottedLine = rootView.findViewById(id);
      if (viewDottedLine == null) {
        break missingId;
      }

      // The root cast comes after all six checks; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new FragmentRentDetailAccountCommonBinding((LinearLayout) rootView, fcvEquipment,
          rlAccount, rvAccountDesc, tvAccountDesc, tvAccountInfoTitle, viewDottedLine);
    }
    // On this path id is the first id whose lookup returned null, turned into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
