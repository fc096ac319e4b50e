/*
 * Builds rectangular background drawables with rounded corners from dimension and color resources:
 * two-color gradients for the primary and disabled button states, and a solid text-colored fill.
 * Each call returns a new drawable. The corner radius defaults to the dp1 dimension except for the
 * solid one, which defaults to dp10.
 */
package com.bz.zh.extension

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import com.bz.zh.R
import com.noober.background.drawable.DrawableCreator

fun Context.createDisabledGradientDrawable(@DimenRes radiusRes: Int = R.dimen.dp1): Drawable =
    DrawableCreator.Builder()
        .setShape(DrawableCreator.Shape.Rectangle)
        .setCornersRadius(
            ViewUtils.getDimension(this, radiusRes)
        )
        .setGradientColor(
            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_disable_start),
            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_disable_end)
        )
        .setGradientAngle(0).build()

fun Context.createPrimaryGradientDrawable(@DimenRes radiusRes: Int = R.dimen.dp1): Drawable =
    DrawableCreator.Builder()
        .setShape(DrawableCreator.Shape.Rectangle)
        .setCornersRadius(
            ViewUtils.getDimension(this, radiusRes)
        )
        .setGradientColor(
            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_start),
            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_end)
        )
        .setGradientAngle(0).build()

/**
 * Takes the same resources and settings as createDisabledGradientDrawable, so both give identical
 * drawables.
 */
fun Context.createDisabledGradientCornerDrawable(@DimenRes radiusRes: Int = R.dimen.dp1): Drawable =
    DrawableCreator.Builder()
        .setShape(DrawableCreator.Shape.Rectangle)
        .setCornersRadius(
            ViewUtils.getDimension(this, radiusRes)
        )
        .setGradientColor(
            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_disable_start),
            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_disable_end)
        )
        .setGradientAngle(0).build()

/**
 * Only the radius varies with the argument; the fill color is always color_df_text.
 */
fun Context.createSolidDrawable(@DimenRes radiusRes: Int = R.dimen.dp10): Drawable =
    DrawableCreator.Builder()
        .setShape(DrawableCreator.Shape.Rectangle)
        .setCornersRadius(
            ViewUtils.getDimension(this, radiusRes)
        )
        .setSolidColor(
            ViewUtils.getColorCompat(this, R.color.color_df_text)
        )
        .build()
