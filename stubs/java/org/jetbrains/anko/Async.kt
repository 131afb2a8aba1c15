/*
 * Stand-in for Anko Commons (org.jetbrains.anko, Async.kt), which no registry here serves:
 * doAsync runs a task on a background executor; runOnUiThread runs a block on the main thread.
 */
@file:JvmName("AsyncKt")

package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a doAsync task; it holds the doAsync receiver weakly. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/**
 * Unbounded cached pool of daemon threads, whereas Anko's background executor is a scheduled pool
 * sized at twice the processor count.
 */
private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "anko-async").apply { isDaemon = true }
}

/**
 * Runs the task on a background thread. A Throwable from the task goes to exceptionHandler (or is
 * dropped when there is none); the Future completes either way.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit(Callable {
        try {
            context.task()
        } catch (thr: Throwable) {
            exceptionHandler?.invoke(thr)
        }
        Unit
    })
}

/** Runs f at once when called on the main thread, else posts it to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f()
    } else {
        Handler(Looper.getMainLooper()).post { f() }
    }
}
