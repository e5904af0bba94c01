/*
 * Glide application module whose registerComponents hook adds, replaces and removes nothing, so
 * image loading keeps Glide's default registry of loaders and decoders.
 */
package com.er.universal.remote.control.all.tv.ENDThemes.ENDAdapter_themes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public class ENDGlideAppModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                  @NonNull Registry registry) {
        // No-op
    }
}
