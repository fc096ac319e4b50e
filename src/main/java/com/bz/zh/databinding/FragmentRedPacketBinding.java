/*
 * Binds the fragment_red_packet tree: a LinearLayout root plus two TextViews, a RecyclerView, a
 * QMUIPullRefreshLayout, an ImageView and a nested LinearLayout. inflate builds the views and
 * hands the root to bind, which resolves the six ids or throws, so a partial binding is never
 * returned. The binding holds only view references, with no adapter, listener or data of its own.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;

/**
 * Views of fragment_red_packet: the notification tip bar, the hint and the red packet list.
 */
public final class FragmentRedPacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView openPushButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUIPullRefreshLayout refreshLayout;

  @NonNull
  public final ImageView tipsCloseButton;

  @NonNull
  public final LinearLayout tipsLayout;

  private FragmentRedPacketBinding(@NonNull LinearLayout rootView, @NonNull TextView hintText,
      @NonNull TextView openPushButton, @NonNull RecyclerView recyclerView,
      @NonNull QMUIPullRefreshLayout refreshLayout, @NonNull ImageView tipsCloseButton,
      @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.openPushButton = openPushButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tipsCloseButton = tipsCloseButton;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the inflater ignores the root's layout_ attributes, and the
    // caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root; attaching
    // afterwards gives the same result as a detached inflate followed by addView.
    View root = inflater.inflate(R.layout.fragment_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedPacketBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    // Six lookups in field order; e.g. with hint_text, open_push_button and recycler_view present
    // but refresh_layout absent, id is R.id.refresh_layout at the break, and tips_close_button and
    // tips_layout are not checked.
    missingId: {
      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.open_push_button;
      TextView openPushButton = rootView.findViewById(id);
      if (openPushButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findViewById returns its generic type through an unchecked cast at this assignment, so a
      // view with this id of another class throws ClassCastException rather than taking the break.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      QMUIPullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tips_close_button;
      ImageView tipsCloseButton = rootView.findViewById(id);
      if (tipsCloseButton == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      return new FragmentRedPacketBinding((LinearLayout) rootView, hintText, openPushButton,
          recyclerView, refreshLayout, tipsCloseButton, tipsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
