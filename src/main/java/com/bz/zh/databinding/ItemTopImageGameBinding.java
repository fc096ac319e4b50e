/*
 * Inflates or wraps the item_top_image_game layout, whose root view is the ImageView the binding
 * exposes. bind looks up no ids: it only requires a non-null view and casts it.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of item_top_image_game: the root is the image itself.
 */
public final class ItemTopImageGameBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageItem;

  private ItemTopImageGameBinding(@NonNull ImageView rootView, @NonNull ImageView imageItem) {
    this.rootView = rootView;
    this.imageItem = imageItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopImageGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the image no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopImageGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ImageView itself instead of parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_top_image_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopImageGameBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is "rootView", before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not an ImageView throws ClassCastException here.
    ImageView imageItem = (ImageView) rootView;

    // The same ImageView fills both rootView and imageItem, so getRoot and imageItem return one
    // object.
    return new ItemTopImageGameBinding(imageItem, imageItem);
  }
}
