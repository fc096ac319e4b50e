/*
 * Stand-in for MNImageBrowser's page listener (com.maning.imagebrowserlibrary): told the index of
 * the image the user pages to.
 */
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
