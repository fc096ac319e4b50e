/*
 * Binds the views of the fragment_home_index_filter layout to typed final fields, so callers look
 * each one up only once. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves every required child id in a fixed order. It then either returns an instance holding
 * all of them or throws, naming the first id it could not find. After construction an instance
 * only holds references, so its methods have no call order to follow.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

public final class FragmentHomeIndexFilterBinding implements ViewBinding {
  /**
   * Outer view that getRoot returns; bind stores this same object here and in root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the same cast as rootView, so root == rootView for every instance that bind creates.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView itemComplexFilter;

  @NonNull
  public final TextView itemServerZoneFilter;

  @NonNull
  public final TextView itemSortFilter;

  @NonNull
  public final TextView itemSpecialFilter;

  @NonNull
  public final LinearLayout llComplex;

  @NonNull
  public final LinearLayout llServerZone;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RelativeLayout llSpecialFilter;

  @NonNull
  public final View viewSpecialLine;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded;
   * each field is assigned once and never changes.
   */
  private FragmentHomeIndexFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView itemComplexFilter,
      @NonNull TextView itemServerZoneFilter, @NonNull TextView itemSortFilter,
      @NonNull TextView itemSpecialFilter, @NonNull LinearLayout llComplex,
      @NonNull LinearLayout llServerZone, @NonNull LinearLayout llSort,
      @NonNull RelativeLayout llSpecialFilter, @NonNull View viewSpecialLine) {
    this.rootView = rootView;
    this.root = root;
    this.itemComplexFilter = itemComplexFilter;
    this.itemServerZoneFilter = itemServerZoneFilter;
    this.itemSortFilter = itemSortFilter;
    this.itemSpecialFilter = itemSpecialFilter;
    this.llComplex = llComplex;
    this.llServerZone = llServerZone;
    this.llSort = llSort;
    this.llSpecialFilter = llSpecialFilter;
    this.viewSpecialLine = viewSpecialLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeIndexFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy with no parent layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIndexFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves
    // attaching to the addView below; attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_index_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeIndexFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-id error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.item_complex_filter;
      TextView itemComplexFilter = rootView.findViewById(id);
      if (itemComplexFilter == null) {
        break missingId;
      }

      id = R.id.item_server_zone_filter;
      TextView itemServerZoneFilter = rootView.findViewById(id);
      if (itemServerZoneFilter == null) {
        break missingId;
      }

      id = R.id.item_sort_filter;
      TextView itemSortFilter = rootView.findViewById(id);
      if (itemSortFilter == null) {
        break missingId;
      }

      id = R.id.item_special_filter;
      TextView itemSpecialFilter = rootView.findViewById(id);
      if (itemSpecialFilter == null) {
        break missingId;
      }

      id = R.id.ll_complex;
      LinearLayout llComplex = rootView.findViewById(id);
      if (llComplex == null) {
        break missingId;
      }

      id = R.id.ll_server_zone;
      LinearLayout llServerZone = rootView.findViewById(id);
      if (llServerZone == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = rootView.findViewById(id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.ll_special_filter;
      // The view found under ll_special_filter must be a RelativeLayout; any other view type fails
      // with ClassCastException at this assignment.
      RelativeLayout llSpecialFilter = rootView.findViewById(id);
      if (llSpecialFilter == null) {
        break missingId;
      }

      id = R.id.view_special_line;
      View viewSpecialLine = rootView.findViewById(id);
      if (viewSpecialLine == null) {
        break missingId;
      }

      return new FragmentHomeIndexFilterBinding((LinearLayout) rootView, root, itemComplexFilter,
          itemServerZoneFilter, itemSortFilter, itemSpecialFilter, llComplex, llServerZone, llSort,
          llSpecialFilter, viewSpecialLine);
    }
    // Reached only through a break, so id still holds the lookup that failed; for example, if
    // item_sort_filter is missing, the two views found before it are dropped and the message ends
    // with id/item_sort_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
