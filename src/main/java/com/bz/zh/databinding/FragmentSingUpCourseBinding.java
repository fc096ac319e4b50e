/*
 * Inflates or wraps the fragment_sing_up_course layout and exposes typed references to its content
 * LinearLayout and RecyclerView, with the FrameLayout root from getRoot. Both inflate paths create
 * the view tree and then hand it to bind, which can also be called on a tree built elsewhere; bind
 * only returns an instance once every required id has been found.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

public final class FragmentSingUpCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutChildContent;

  @NonNull
  public final RecyclerView recyclerSingUp;

  /**
   * ivTopBg is passed in because bind requires iv_top_bg to exist, but no field keeps it.
   */
  private FragmentSingUpCourseBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTopBg,
      @NonNull LinearLayout layoutChildContent, @NonNull RecyclerView recyclerSingUp) {
    this.rootView = rootView;
    this.layoutChildContent = layoutChildContent;
    this.recyclerSingUp = recyclerSingUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingUpCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root, so whoever adds it
    // later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingUpCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root instead of parent,
    // while a non-null parent still supplies layout parameters; attaching is then done by hand,
    // and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sing_up_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingUpCourseBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just looked up, so breaking out of this block leaves the failing id
    // behind for the error message.
    missingId: {
      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.layout_child_content;
      LinearLayout layoutChildContent = rootView.findViewById(id);
      if (layoutChildContent == null) {
        break missingId;
      }

      id = R.id.recycler_sing_up;
      RecyclerView recyclerSingUp = rootView.findViewById(id);
      if (recyclerSingUp == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSingUpCourseBinding((FrameLayout) rootView, ivTopBg,
          layoutChildContent, recyclerSingUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
