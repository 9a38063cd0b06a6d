package com.obvovik.media.matisse.internal.entity

import android.os.Parcel
import android.os.Parcelable

/** The files picked, in the order they were picked; the picker hands it back as its result. */
class SelectionResult(val items: List<Item>) : Parcelable {

    class Item(val path: String)

    /** A single file, such as a cropped picture. */
    constructor(path: String?) : this(listOfNotNull(path).map { Item(it) })

    val paths: List<String> get() = items.map { it.path }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringList(paths)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectionResult> {
            override fun createFromParcel(source: Parcel) =
                SelectionResult(source.createStringArrayList().orEmpty().map { Item(it) })

            override fun newArray(size: Int) = arrayOfNulls<SelectionResult>(size)
        }
    }
}
