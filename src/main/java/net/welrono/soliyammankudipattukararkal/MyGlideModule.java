package net.welrono.soliyammankudipattukararkal;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Uses AppGlideModule defaults.
 */
public class MyGlideModule extends AppGlideModule {
}
