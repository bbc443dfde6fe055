/*
 * Receives interactors for loading a commands list, executing a command and posting analytics,
 * plus the app navigator, all through its injected constructor, and declares nothing else.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class CommandsListPresenter @Inject constructor(
    private val getCommandsList: GetCommandsList,
    private val executeCommand: ExecuteCommand,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val appNavigator: AppNavigator
)
