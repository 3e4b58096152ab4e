/*
 * Pairs a fragment's readable name and class with its saved state bundle.
 */
package androidx.fragment.app

import android.os.Bundle

data class FragmentBundle(
    val readableName: String,
    val className: String,
    val bundle: Bundle
)
