package ru.pelraro.utils

import android.os.Bundle
import android.os.Parcel

/**
 * Bytes of the bundle written to a Parcel.
 */
fun Bundle.sizeInBytes(): Int {
    val parcel = Parcel.obtain()
    return try {
        parcel.writeBundle(this)
        parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}

fun Pair<String, Any>.toBundle(): Bundle = Bundle().apply { putObject(first, second) }
