/*
 * Binds the two children of the fragment_order_status_tab layout, an order RecyclerView and a
 * QMUIPullRefreshLayout, to fields. Both inflate overloads inflate the layout and hand the root to
 * bind. bind checks recyclerViewOrder before refreshLayout and throws for the first one missing.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;

public final class FragmentOrderStatusTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewOrder;

  /**
   * Must be the project's QMUIPullRefreshLayout or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final QMUIPullRefreshLayout refreshLayout;

  private FragmentOrderStatusTabBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewOrder, @NonNull QMUIPullRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerViewOrder = recyclerViewOrder;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderStatusTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Result is attached to nothing; the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderStatusTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens in the addView step below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_status_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderStatusTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // These ids are camel-case, so the layout must declare them spelled exactly as
      // recyclerViewOrder and refreshLayout.
      id = R.id.recyclerViewOrder;
      RecyclerView recyclerViewOrder = rootView.findViewById(id);
      if (recyclerViewOrder == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      QMUIPullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails after both lookups
      // succeed.
      return new FragmentOrderStatusTabBinding((LinearLayout) rootView, recyclerViewOrder,
          refreshLayout);
    }
    // If both views are absent, only recyclerViewOrder is reported, because the first break ends
    // the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
