/*
 * Sets Glide-wide options: a disk cache in the app's internal cache directory and a placeholder
 * drawable applied to every request by default, while component registration and manifest parsing
 * keep the base class behaviour.
 */
package com.cydanex.ssrclient.common

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import thor.vpn.free.secure.proxy.R

class MyAppGlideModel : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // The cache size is Glide's own default constant, widened to Long as the factory expects.
        builder.setDiskCache(com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, com.bumptech.glide.load.engine.cache.DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong()))

        // Default placeholder shown while images load
        val requestOptions = com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_refresh)
        builder.setDefaultRequestOptions(requestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
    }

    /**
     * Returning the inherited value leaves manifest module parsing exactly as AppGlideModule
     * decides.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return super.isManifestParsingEnabled()
    }
}
