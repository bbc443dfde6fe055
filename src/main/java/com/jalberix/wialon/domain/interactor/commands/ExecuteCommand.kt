/*
 * Injectable class that keeps the CommandRepository it is given in a private property.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.repository.CommandRepository
import javax.inject.Inject

class ExecuteCommand @Inject constructor(private val commandRepository: CommandRepository)
