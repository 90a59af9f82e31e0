/*
 * Holds a named, colored label that can cross Android component boundaries as a Parcelable.
 * Identity rests on id alone, so two labels with the same id but different names count as one in
 * sets and maps. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them, so any new field has to be added to both.
 */
package com.cydanex.ssrclient.mvp.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Label() : Parcelable {

    var id: Long = 0

    var name: String? = null

    var color: String? = null

    @SerializedName("default")
    var isDefault: Boolean = false

    var isSelect: Boolean = false

    constructor(name: String, color: String) : this() {
        this.name = name
        this.color = color
    }

    constructor(`in`: Parcel) : this() {
        this.id = `in`.readLong()
        this.name = `in`.readString()
        this.color = `in`.readString()
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.isDefault = `in`.readByte().toInt() != 0
        this.isSelect = `in`.readByte().toInt() != 0
    }


    override fun equals(obj: Any?): Boolean {

        // Any non-Label falls back to Any.equals, which compares references.
        return if (obj is Label) {
            obj.id == id
        } else super.equals(obj)

    }

    /**
     * Both equals and this hash use only id, so changing id on a label already held in a HashSet
     * leaves it in the wrong bucket.
     */
    override fun hashCode(): Int = id.hashCode()

    /**
     * Prefixes "#", so color "FF0000" parses as "#FF0000". Unparseable or missing text yields 0.
     */
    val colorValue: Int
        get() {
            try {
                return Color.parseColor("#" + (this.color ?: return 0))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            return 0
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.name)
        dest.writeString(this.color)
        dest.writeByte((if (this.isDefault) 1 else 0).toByte())
        dest.writeByte((if (this.isSelect) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Label> = object : Parcelable.Creator<Label> {
            override fun createFromParcel(source: Parcel): Label {
                return Label(source)
            }

            override fun newArray(size: Int): Array<Label?> {
                return arrayOfNulls(size)
            }
        }
    }

}
