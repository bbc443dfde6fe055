/*
 * Launches the Python server script as a child process, then waits until its port accepts
 * connections before handing back the base URL.
 */
package com.jalberix.wialon

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** The tracking-server stand-in (stubs/server/server.py), started once per test JVM on a free local port. */
object StubServer {
    val url: String by lazy { start() }

    private fun start(): String {
        // The probe socket is closed before the script starts so that the script can bind the same
        // port.
        val port = ServerSocket(0).use { it.localPort }
        val log = File("target/stub-server-$port.log").apply { parentFile.mkdirs() }
        val process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "$port")
            .redirectErrorStream(true).redirectOutput(log).start()
        // The child process is destroyed when the JVM exits, since nothing else stops it.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                Socket("127.0.0.1", port).close()
                return "http://127.0.0.1:$port"
            } catch (e: Exception) {
                // A connection attempt is retried every 100 ms. The wait fails with the log text
                // if the process has died or 10 seconds have passed.
                check(process.isAlive && System.currentTimeMillis() < end) { "stand-in server did not start: ${log.readText()}" }
                Thread.sleep(100)
            }
        }
    }
}
