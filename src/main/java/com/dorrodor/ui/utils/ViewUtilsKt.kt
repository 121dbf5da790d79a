package com.dorrodor.ui.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * Invokes the given function once the view has been held for the given time
 * @this A view for which to listen hold events
 * @param delayMillis A number of milliseconds which you must hold element for to invoke the function
 * @param onClick A function to be invoked
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnHoldListener(delayMillis: Long, onClick: () -> Unit) {
    // Handler() uses the calling thread's Looper; call this from a looper thread.
    val handler = Handler()
    val runnable: Runnable = object : Runnable {
        override fun run() {
            onClick.invoke()
        }
    }
    // Returning true consumes every touch, so ordinary click listeners never fire.
    setOnTouchListener { _: View?, event: MotionEvent ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Fires during the hold; an earlier release cancels it.
                handler.postDelayed(runnable, delayMillis)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(runnable)
            }
        }
        true
    }
}
