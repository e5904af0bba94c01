/*
 * Small helpers to bind a ThreadLocal value into a coroutine context and to read the current
 * thread's id.
 */
package app.filelock

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.asContextElement

public fun <T> ThreadLocal<T>.toContextElement(value: T): CoroutineContext.Element {
    return asContextElement(value)
}

public fun getCurrentThreadId(): Long {
    return Thread.currentThread().id
}
