/*
 * Holds the injected interactors for getting a command, executing it and posting analytics events,
 * and declares no members beyond them.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommand
import javax.inject.Inject

class CommandPresenter @Inject constructor(
    private val getCommand: GetCommand,
    private val executeCommand: ExecuteCommand,
    private val analyticsPostEvent: AnalyticsPostEvent
)
