package com.jalberix.wialon

import java.lang.reflect.Proxy
import org.robolectric.shadows.ShadowLooper

/** An implementation of interface T whose methods answer by name from [answers]; any other call (but Object's) fails the test. */
inline fun <reified T> fake(vararg answers: Pair<String, (Array<out Any?>) -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when {
            byName.containsKey(method.name) -> byName.getValue(method.name)(args ?: emptyArray())
            method.name == "equals" -> proxy === args!![0]
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "toString" -> "fake " + T::class.java.simpleName
            else -> throw UnsupportedOperationException(method.name)
        }
    } as T
}

/** Runs the main looper until [done] holds: use cases and events deliver on the Main dispatcher. */
fun waitForMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for the main looper" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
}
