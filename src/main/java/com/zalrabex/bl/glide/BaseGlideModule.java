package com.zalrabex.bl.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide
 */

@GlideModule
public class BaseGlideModule extends AppGlideModule {

}
