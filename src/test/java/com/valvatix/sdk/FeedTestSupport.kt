package com.valvatix.sdk

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.FeedRoutes
import stubserver.StubServer
import java.time.Duration

/** A stub server with the feed's routes, which the SDK reaches through pz.server.url. */
fun feedServer(): StubServer = StubServer().also { FeedRoutes.register(it) }.start(0)
    .also { System.setProperty("pz.server.url", it.url()) }

/** Runs the main looper (and the clock) until the condition holds, at most ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
