package androidx.fragment.app

import android.os.Bundle
import ru.pelraro.util.log.Log

fun Bundle.getFragmentsStateList(): List<FragmentBundle> {
    return try {
        // get all fragments state from main fragment manager and support fragment manager
        val supportManagerState =
            getParcelable<FragmentManagerState>("android:support:fragments")
        // the framework keeps its own FragmentManagerState type here, which is not this one
        val managerState = get("android:fragments") as? FragmentManagerState

        // Framework manager entries come first, support entries after; a missing manager adds
        // nothing.
        val states = (managerState?.mActive ?: emptyArray()) + (supportManagerState?.mActive ?: emptyArray())

        // remove fragments with internal state == null
        val fragments = states.filter { it.mSavedFragmentState != null }

        // map to FragmentBundle
        val fragmentsBundle = fragments.map {
            FragmentBundle(
                Log.getLogName(it.mClassName),
                it.mClassName,
                it.mSavedFragmentState
            )
        }

        fragmentsBundle
    } catch (e: Throwable) {
        // Any failure while reading saved state yields an empty list instead of throwing.
        emptyList()
    }
}
