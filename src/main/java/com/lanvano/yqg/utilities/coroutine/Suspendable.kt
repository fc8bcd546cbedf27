package com.lanvano.yqg.utilities.coroutine

import android.app.Dialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * For classes that run a flow in a coroutine and wait there for values that other code hands in
 * later (a [ResultSlot]), or for a dialog to be dismissed.
 */
interface Suspendable {

    /** One value, handed in once by [setValue]; [await] suspends until it is there. */
    class ResultSlot<T> {
        private val value = CompletableDeferred<T>()

        /** Only the first value counts; later ones are dropped. */
        fun setValue(result: T) {
            value.complete(result)
        }

        suspend fun await(): T = value.await()
    }

    /** A new, empty slot for a value that [owner] will wait for. */
    fun <T> createWaiter(owner: Suspendable): ResultSlot<T> = ResultSlot()

    /** Shows [dialog] and suspends until it is dismissed. */
    suspend fun showDialogSuspending(dialog: Dialog) {
        suspendCancellableCoroutine<Unit> { continuation ->
            dialog.setOnDismissListener {
                if (continuation.isActive) continuation.resume(Unit)
            }
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }
    }
}
