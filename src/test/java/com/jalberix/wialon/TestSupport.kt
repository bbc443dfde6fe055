package com.jalberix.wialon

import java.lang.reflect.Proxy
import org.robolectric.shadows.ShadowLooper

/** An implementation of interface T whose methods answer by name from [answers]; any other call fails the test. */
inline fun <reified T> fake(vararg answers: Pair<String, (Array<out Any?>) -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        (byName[method.name] ?: throw UnsupportedOperationException(method.name))(args ?: emptyArray())
    } as T
}

/** Runs the main looper until [done] holds: use cases and events deliver on the Main dispatcher. */
fun waitForMain(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for the main looper" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
}
