/*
 * Binds the dialog_h5_share_link tree: a LinearLayout root and six TextViews for close, copyLink
 * and the four share entries. Each factory ends in bind, so a caller gets either every view
 * resolved or a NullPointerException naming the first missing id. The class keeps no other state;
 * the fields are assigned once in the private constructor, which only bind calls.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Views of dialog_h5_share_link: the link share channels, copy and close.
 */
public final class DialogH5ShareLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final TextView shareMoments;

  @NonNull
  public final TextView shareQq;

  @NonNull
  public final TextView shareQzone;

  @NonNull
  public final TextView shareWechat;

  private DialogH5ShareLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView copyLink, @NonNull TextView shareMoments, @NonNull TextView shareQq,
      @NonNull TextView shareQzone, @NonNull TextView shareWechat) {
    this.rootView = rootView;
    this.close = close;
    this.copyLink = copyLink;
    this.shareMoments = shareMoments;
    this.shareQq = shareQq;
    this.shareQzone = shareQzone;
    this.shareWechat = shareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that inflate created or bind received, typed as LinearLayout rather
    // than View.
    return rootView;
  }

  @NonNull
  public static DialogH5ShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogH5ShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_h5_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5ShareLinkBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close;
      // findViewById matches the root's own id and then searches its descendants, so the order of
      // ids here is the order of checks, not the order of views in the layout.
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.copy_link;
      TextView copyLink = rootView.findViewById(id);
      if (copyLink == null) {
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

      id = R.id.share_qzone;
      TextView shareQzone = rootView.findViewById(id);
      if (shareQzone == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      TextView shareWechat = rootView.findViewById(id);
      if (shareWechat == null) {
        break missingId;
      }

      // Only reached after all six lookups returned non-null; the cast requires the layout root to
      // be a LinearLayout.
      return new DialogH5ShareLinkBinding((LinearLayout) rootView, close, copyLink, shareMoments,
          shareQq, shareQzone, shareWechat);
    }
    // getResourceName turns the integer id into the package:type/entry form, e.g. ending in
    // id/share_qzone when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
