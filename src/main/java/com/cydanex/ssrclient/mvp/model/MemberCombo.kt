/*
 * Holds one membership plan with its name, numeric prices, display price strings, hot and top
 * flags, content text and goods and SKU identifiers. Every property has a default, so the
 * no-argument form builds an empty plan.
 */
package com.cydanex.ssrclient.mvp.model

import android.os.Parcel
import android.os.Parcelable

class MemberCombo(
        var comboName: String = "",
        var price: Double = 0.0,
        var unitPrice: Double = 0.0,
        var priceStr: String = "",
        var showPriceStr: String = "",
        var isHot: Boolean = false,
        var isTop: Boolean = false,
        var comboContent: String = "",
        var goodsId: String = "",
        var sku: String = "") : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TODO("not implemented")
    }

    /**
     * Naming the companion CREATOR makes it compile to a static field with that name; newArray
     * returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<MemberCombo> {
        override fun createFromParcel(parcel: Parcel): MemberCombo {
            return MemberCombo(parcel)
        }

        override fun newArray(size: Int): Array<MemberCombo?> {
            return arrayOfNulls(size)
        }
    }


}
