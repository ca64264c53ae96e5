/*
 * Runs database work inside asynchronous DBFlow transactions on AppDatabase, either
 * fire-and-forget or as suspend functions that resume when the transaction ends. Each function
 * fetches the database from FlowManager, wraps the task in beginTransactionAsync, then builds and
 * executes the transaction. The suspend variants turn the transaction's success and error
 * callbacks into a coroutine result: true or false, or the task's value or null. saveAsync saves
 * inside a transaction and then posts the caller's callback to the main looper.
 */
package app.api

import android.os.Handler
import android.os.Looper
import com.raizlabs.android.dbflow.config.FlowManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.raizlabs.android.dbflow.structure.BaseModel
import no.ixbevan.renvoria.android.data.AppDatabase
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction

/**
 * Passes an empty success callback, and no error callback is attached on this path.
 */
fun executeTask(task: () -> Unit) {
    executeTaskThen(task) {}
}

fun executeTaskThen(task: () -> Unit, onSuccessCallback: () -> Unit) {
    val db = FlowManager.getDatabase(AppDatabase::class.java)
    db.beginTransactionAsync { database ->
        task()
    }.success { _: Transaction -> onSuccessCallback() }
        .build().execute()
}
/**
 * The Boolean reports only which transaction callback fired: true for success, false for error.
 */
suspend fun awaitTask(task: () -> Unit): Boolean = suspendCancellableCoroutine { continuation ->
    val db = FlowManager.getDatabase(AppDatabase::class.java)
    db.beginTransactionAsync {
        task()
    }.success {
        continuation.resume(true)
    }.error { _, _ ->
        continuation.resume(false)
    }
        .build().execute()
}

// Resumes with null when the transaction fails
suspend fun <T> awaitResult(task: () -> T): T? = suspendCancellableCoroutine { continuation ->
    var result: T? = null
    val db = FlowManager.getDatabase(AppDatabase::class.java)
    db.beginTransactionAsync {
        // The task's value is captured here on the transaction side and read back in the success
        // callback.
        result = task()
    }.success {
        continuation.resume(result)
    }.error { _, _ ->
        continuation.resume(null)
    }
        .build().execute()
}


suspend fun BaseModel.awaitSave(): Boolean = suspendCancellableCoroutine { continuation ->
    val db = FlowManager.getDatabase(AppDatabase::class.java)
    db.beginTransactionAsync {
        // `this` is the receiving model, so save() runs inside the transaction.
        this.save()
    }.success {
        continuation.resume(true)
    }.error { _, _ ->
        continuation.resume(false)
    }
        .build().execute()
}

fun BaseModel.saveAsync(callback: () -> Unit) = executeTask { saveAndNotify(callback) }

/**
 * The post happens only after save() returns, so a save that throws never reaches the callback;
 * the callback then runs on the main thread.
 */
private fun BaseModel.saveAndNotify(callback: () -> Unit) {
    save()
    Handler(Looper.getMainLooper()).post(CallbackRunnable(callback))
}

/**
 * Adapts the Kotlin lambda to the Runnable that Handler.post expects.
 */
private class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
