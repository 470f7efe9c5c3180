package net.welrono.soliyammankudipattukararkal;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Uses AppGlideModule defaults; the constructor adds no configuration.
 */
public class MyGlideModule extends AppGlideModule {


    public MyGlideModule() {
        super();
    }
}
