/*
 * Constants 0, 1 and 2 for combo kinds; the two VIP values are vars with private setters, so only
 * this object can change them.
 */
package com.cydanex.ssrclient.mvp.model

object ComboType {
    val COMBO_NORMAL = 0
    var COMBO_TOP_VIP = 1
        private set
    var COMBO_HOT_VIP = 2
        private set
}
