/*
 * Binds the browse-or-collect layout, whose root is a pull-to-refresh layout holding the browse
 * list. bind needs only one ID lookup; the refresh layout is the root itself, reached by a cast.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;

/**
 * 浏览或收藏
 */
public final class FragmentBrowseAccountCollectionBinding implements ViewBinding {
  /**
   * Same object as refreshLayout, since bind passes the one root view as both.
   */
  @NonNull
  private final QMUIPullRefreshLayout root;

  @NonNull
  public final RecyclerView browseList;

  @NonNull
  public final QMUIPullRefreshLayout refreshLayout;

  private FragmentBrowseAccountCollectionBinding(@NonNull QMUIPullRefreshLayout root,
      @NonNull RecyclerView browseList, @NonNull QMUIPullRefreshLayout refreshLayout) {
    this.root = root;
    this.browseList = browseList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public QMUIPullRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBrowseAccountCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseAccountCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root gets layout params for parent; addView below attaches only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_browse_account_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseAccountCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rcv_browse is the only lookup that can fail, so it is the only ID the error path can
      // report.
      id = R.id.rcv_browse;
      RecyclerView browseList = rootView.findViewById(id);
      if (browseList == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, throwing ClassCastException rather than the
      // missing-view message when it is not a QMUIPullRefreshLayout.
      QMUIPullRefreshLayout refreshLayout = (QMUIPullRefreshLayout) rootView;

      return new FragmentBrowseAccountCollectionBinding((QMUIPullRefreshLayout) rootView,
          browseList, refreshLayout);
    }
    // Example: if rcv_browse is absent, id holds R.id.rcv_browse and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
