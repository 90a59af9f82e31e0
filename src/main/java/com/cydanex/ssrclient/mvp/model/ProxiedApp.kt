/*
 * Holds an app's name, package name and icon Drawable as read-only constructor properties.
 */
package com.cydanex.ssrclient.mvp.model

import android.graphics.drawable.Drawable

class ProxiedApp(
    val name: String,
    val packageName: String,
    val  icon: Drawable
 ) {

}
