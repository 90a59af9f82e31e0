/*
 * Holds a record's name, dateTime and price in a Parcelable type; name and dateTime may be null,
 * price may not, and all three start empty.
 */
package com.cydanex.ssrclient.mvp.model

import android.os.Parcel
import android.os.Parcelable

class TopUpRecord(var name: String? = "", var dateTime: String? = "", var price: String = "") : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    /**
     * Lets Android rebuild records through the Parcel constructor, and newArray returns arrays
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<TopUpRecord> {
        override fun createFromParcel(parcel: Parcel): TopUpRecord {
            return TopUpRecord(parcel)
        }

        override fun newArray(size: Int): Array<TopUpRecord?> {
            return arrayOfNulls(size)
        }
    }
}
