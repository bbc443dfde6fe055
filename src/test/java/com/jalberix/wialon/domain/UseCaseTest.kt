/*
 * Checks SearchVideoUnits against fake repositories. The use case's execute hands an Either to its
 * callback later, and the helper waits on the main looper for it. One test checks which units come
 * back and that each keeps its video settings. The other checks that an exception thrown by a
 * repository arrives as Failure.UnknownFailure rather than escaping.
 */
package com.jalberix.wialon.domain

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.interactor.video.SearchVideoUnits
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.fake
import com.jalberix.wialon.waitForMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {

    private fun unit(id: Long) = AppUnit(id, "unit $id", null, 0)

    private fun execute(useCase: SearchVideoUnits): Either<Failure, List<AppUnit>> {
        var result: Either<Failure, List<AppUnit>>? = null
        useCase.execute { result = it }
        waitForMain { result != null }
        return result!!
    }

    @Test
    fun resultKeepsUnitsWithVideoCommandsAndTheirSettings() {
        val items = fake<ItemRepository>(
            "searchVideoUnits" to { _ -> listOf(unit(1), unit(2), unit(3)) },
            "getVideoSettings" to { _ -> mapOf(1L to listOf(Triple<Int?, Int?, String>(0, 1, "front"))) })
        // Unit 1 has a video command and a settings entry, unit 2 only an engine command, and unit
        // 3 no commands at all; only unit 1 is expected back.
        val commands = fake<CommandRepository>(
            "getAvailableVideoCommands" to { _ -> mapOf(1L to listOf("get_video_stream"), 2L to listOf("engine_off")) })

        var found: List<AppUnit>? = null
        // The failure branch throws, so a failure fails the test here instead of leaving found
        // null.
        execute(SearchVideoUnits(items, commands)).either({ throw AssertionError(it) }, { found = it; it })

        assertEquals(listOf(1L), found!!.map { it.id })
        assertEquals("front", found!![0].videoSettings!![0].third)
    }

    @Test
    fun anExceptionInRunArrivesAsUnknownFailure() {
        val items = fake<ItemRepository>("searchVideoUnits" to { _ -> throw IllegalStateException("no session") })
        var failure: Failure? = null
        // The command fake has no answers; the expected failure comes from the items fake's
        // searchVideoUnits.
        execute(SearchVideoUnits(items, fake())).either(failureBlock = { failure = it; it }, successBlock = { it })
        assertEquals(Failure.UnknownFailure, failure)
    }
}
