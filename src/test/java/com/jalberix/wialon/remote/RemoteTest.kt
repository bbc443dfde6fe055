/*
 * Calls the remote classes built by RemoteCreator against StubServer, with every UrlSource address
 * pointed at it before each test. Most tests first log in by token to get a session id, then use
 * the item, command or video remote with it. Errors reach the caller as EnterpriseException with a
 * numeric code, and a few tests expect one. Two tests change StubServer's state directly: one
 * posts a position to /test/message between two event polls, and another changes a unit's video
 * settings before asking for its stream.
 */
package com.jalberix.wialon.remote

import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.di.RemoteCreator
import com.jalberix.wialon.root.VIEWER_TOKEN
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The present remote classes, as RemoteCreator builds them, against the tracking-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RemoteTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own RemoteCreator.
     */
    private val remote = RemoteCreator()

    @Before
    fun pointAtStandIn() {
        // UrlSource is global, so all three addresses are set again before every test in case
        // another test changed them.
        UrlSource.mainApiUrl = StubServer.url
        UrlSource.serverAuthUrl = StubServer.url
        UrlSource.videoApiUrl = StubServer.url
    }

    private fun login(): SessionData = remote.makeSessionRemote().loginToken("com.jalberix.wialon", 1, DEMO_TOKEN)

    @Test
    fun tokenLoginThenSessionCheck() {
        val session = login()
        assertEquals("demo", session.user.name)
        // No value is returned; the check passes as long as checkSession does not throw for the
        // live session id.
        remote.makeSessionRemote().checkSession(session.sessionId)
    }

    @Test
    fun anErrorReplyReachesTheCallerAsItsCode() {
        // An unknown session comes back as code 1, and a wrong token fails login with the same
        // exception type.
        val error = assertThrows(EnterpriseException::class.java) { remote.makeSessionRemote().checkSession("no-such-session") }
        assertEquals(1, error.code)
        assertThrows(EnterpriseException::class.java) { remote.makeSessionRemote().loginToken("com.jalberix.wialon", 1, "wrong") }
    }

    @Test
    fun videoUnitSearchWithTheirVideoSettings() {
        val sid = login().sessionId
        val items = remote.makeItemRemote()
        val units = items.loadAllUnitsWithVideoParamsProperty(sid)
        assertEquals(listOf(1001L, 1002L), units.map { it.id }.sorted())
        val settings = items.getVideoSettings(longArrayOf(1001, 1002), sid)
        assertEquals(listOf("Front", "Cabin"), settings[1001L]!!.map { it.third })
        // The viewer may not see 1001: its entry in the batch is an error, and 1002 keeps its own settings.
        val viewer = remote.makeSessionRemote().loginToken("com.jalberix.wialon", 1, VIEWER_TOKEN).sessionId
        // The batch reply holds an error entry for 1001, which is dropped from the map, so only
        // 1002 appears, with its own camera names.
        assertEquals(mapOf(1002L to listOf("Road")), items.getVideoSettings(longArrayOf(1001, 1002), viewer).mapValues { e -> e.value.map { it.third } })
        assertTrue(remote.makeCommandsRemote().getAvailableVideoCommands(longArrayOf(1001), sid)[0].contains("_video_live"))
    }

    @Test
    fun anEventsPollBringsANewPosition() {
        val sid = login().sessionId
        val items = remote.makeItemRemote()
        // The first poll comes before the message is posted, so the second poll has to return the
        // new position.
        items.updateDataFlagsPositionData(listOf(1002L), true, sid)
        items.loadAvlEvents(mapOf(ItemType.AVL_UNIT to setOf(1002L)), sid)
        val message = """{"unit":1002,"lat":53.9,"lon":27.56,"speed":42}"""
        OkHttpClient().newCall(Request.Builder().url("${StubServer.url}/test/message")
            .post(message.toRequestBody("application/json".toMediaType())).build()).execute().close()

        val events = items.loadAvlEvents(mapOf(ItemType.AVL_UNIT to setOf(1002L)), sid)
        // The position may come back either as the updated unit's position or as the last new
        // message for 1002, and either one passes.
        val moved = events.updatedUnits.firstOrNull { it.id == 1002L }?.position ?: events.newMessages[1002L]?.last()
        assertNotNull(moved)
    }

    @Test
    fun aDeviceVideoCommandGivesTheStreamLink() {
        val session = login()
        // The video remote takes the video token, not the session id, so one is fetched or created
        // for the user first.
        val token = remote.makeSessionRemote().getOrCreateVideoToken(session.user.id, session.sessionId)
        remote.makeCommandsRemote().executeCommand(longArrayOf(1001), "_video_live", "", session.sessionId)
        val link = remote.makeVideoRemote().getStreamFromDevice(null, 1001, 1, token)
        assertTrue(link, link.startsWith(StubServer.url) && link.endsWith(".m3u8"))
    }

    /**
     * The call waits on a device that never answers, so the test gets a long timeout rather than
     * running open-ended.
     */
    @Test(timeout = 120_000)
    fun aStreamTheDeviceNeverAnswersEndsInAnError() {
        val session = login()
        val token = remote.makeSessionRemote().getOrCreateVideoToken(session.user.id, session.sessionId)
        // Car 12's device streams no channel (it has no video_channel_mask), whatever its cameras say.
        remote.makeItemRemote().updateVideoSettings(session.sessionId, 1003, listOf(Triple(1, 1, "Dash")))
        assertThrows(EnterpriseException::class.java) { remote.makeVideoRemote().getStreamFromDevice(null, 1003, 1, token) }
    }

    companion object {
        /** The demo account's token in stubs/server/data.json. */
        const val DEMO_TOKEN = "1187d167499199d07b085b62967600be6c642f06f763c4b35658ba323bb79fc3b26a374f"
    }
}
