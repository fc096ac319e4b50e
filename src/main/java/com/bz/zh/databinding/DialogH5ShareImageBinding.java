/*
 * Binds the dialog_h5_share_image tree: a LinearLayout root, the ImageView ivPoster and five
 * TextViews for close, savePoster and the three share entries. Callers either inflate a new tree
 * or bind an existing one; both paths run bind, which resolves the six ids in a fixed order and
 * stops at the first absent one. The fields are final and public, so the returned object is a
 * read-only map from layout ids to typed views.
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
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of dialog_h5_share_image: the poster and its share and save actions.
 */
public final class DialogH5ShareImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView savePoster;

  @NonNull
  public final TextView shareMoments;

  @NonNull
  public final TextView shareQq;

  @NonNull
  public final TextView shareWechat;

  private DialogH5ShareImageBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull ImageView ivPoster, @NonNull TextView savePoster, @NonNull TextView shareMoments,
      @NonNull TextView shareQq, @NonNull TextView shareWechat) {
    this.rootView = rootView;
    this.close = close;
    this.ivPoster = ivPoster;
    this.savePoster = savePoster;
    this.shareMoments = shareMoments;
    this.shareQq = shareQq;
    this.shareWechat = shareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogH5ShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so layout_ attributes
    // on the layout's root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogH5ShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating with attachToRoot false makes inflate return the new
    // root itself rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.dialog_h5_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5ShareImageBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in declaration order; with close present but iv_poster absent, the thrown
      // message names iv_poster and the remaining four ids are never looked up.
      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = rootView.findViewById(id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.save_poster;
      TextView savePoster = rootView.findViewById(id);
      if (savePoster == null) {
        break missingId;
      }

      id = R.id.share_moments;
      TextView shareMoments = rootView.findViewById(id);
      if (shareMoments == null) {
        break missingId;
      }

      id = R.id.share_qq;
      TextView shareQq = rootView.findViewById(id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      TextView shareWechat = rootView.findViewById(id);
      if (shareWechat == null) {
        break missingId;
      }

      return new DialogH5ShareImageBinding((LinearLayout) rootView, close, ivPoster, savePoster,
          shareMoments, shareQq, shareWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
