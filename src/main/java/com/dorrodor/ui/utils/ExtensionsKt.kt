/*
 * Injects a fragment through its host activity's graph; the activity must implement Injector.
 */
package com.dorrodor.ui.utils

import androidx.fragment.app.Fragment
import com.dorrodor.ui.base.Injector

fun Fragment.enableDI() {
    (activity as Injector).graph.inject(this)
}
