/*
 * Binds the guide-image dialog layout, whose root is a LinearLayout, exposing the close image,
 * left and right arrows, skip text and the ViewPager2 that pages the images. inflate builds the
 * tree and passes it to bind, which finds each child by ID in a fixed order and throws on the
 * first one absent.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.noober.background.view.BLTextView;

/**
 * 导航图弹窗
 */
public final class DialogFlImgGuideBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot, the same view bind received.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView closeDialogImage;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final BLTextView skipText;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogFlImgGuideBinding(@NonNull LinearLayout root,
      @NonNull ImageView closeDialogImage, @NonNull ImageView leftArrow,
      @NonNull ImageView rightArrow, @NonNull BLTextView skipText, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.closeDialogImage = closeDialogImage;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.skipText = skipText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFlImgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlImgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for parent; addView below
    // attaches it only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fl_img_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlImgGuideBinding bind(@NonNull View rootView) {
    // id stays set to the ID of the lookup in progress, so the exception names the first one
    // missing.
    int id;
    missingId: {
      // Each null lookup breaks out of the labeled block; findViewById also matches rootView
      // itself.
      id = R.id.image_close_dialog;
      ImageView closeDialogImage = rootView.findViewById(id);
      if (closeDialogImage == null) {
        break missingId;
      }

      id = R.id.iv_left_arrow;
      ImageView leftArrow = rootView.findViewById(id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      BLTextView skipText = rootView.findViewById(id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogFlImgGuideBinding((LinearLayout) rootView, closeDialogImage, leftArrow,
          rightArrow, skipText, viewPager);
    }
    // Example: if view_pager is missing, the four earlier lookups succeed, id holds
    // R.id.view_pager and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
