/*
 * Binds the fragment_rent_account_collection layout, exposing its collection RecyclerView, the
 * pull-to-refresh container and the top filter row. inflate creates the tree and passes it to
 * bind. bind looks up four ids in order and throws a NullPointerException with the resource name
 * of the first one absent.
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
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentRentAccountCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvCollection;

  @NonNull
  public final QMUIPullRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rgTopFilter;

  /**
   * Takes only references that bind has already null-checked; the root is the layout's top
   * LinearLayout.
   */
  private FragmentRentAccountCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvCollection, @NonNull QMUIPullRefreshLayout refreshLayout,
      @NonNull LinearLayout rgTopFilter) {
    this.rootView = rootView;
    this.rcvCollection = rcvCollection;
    this.refreshLayout = refreshLayout;
    this.rgTopFilter = rgTopFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRentAccountCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentAccountCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; attaching, when asked, happens on
    // the next lines with a parent that must then be non-null.
    View root = inflater.inflate(R.layout.fragment_rent_account_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentAccountCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // bind requires consecutive_scroll_layout to be present; a layout without it throws here,
      // before rcv_collection and the other ids are checked.
      id = R.id.consecutive_scroll_layout;
      ConsecutiveScrollerLayout consecutiveScrollLayout = rootView.findViewById(id);
      if (consecutiveScrollLayout == null) {
        break missingId;
      }

      id = R.id.rcv_collection;
      RecyclerView rcvCollection = rootView.findViewById(id);
      if (rcvCollection == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      QMUIPullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rg_top_filter;
      LinearLayout rgTopFilter = rootView.findViewById(id);
      if (rgTopFilter == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed; a root of another type
      // ends in ClassCastException instead of the message below.
      return new FragmentRentAccountCollectionBinding((LinearLayout) rootView, rcvCollection,
          refreshLayout, rgTopFilter);
    }
    // id still holds the failed lookup's id, and its resource name makes the message point at the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
