/*
 * Injectable class whose constructor takes a CommandRepository and an ItemRepository and keeps
 * each in a private property.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class GetCommand @Inject constructor(
    private val commandRepository: CommandRepository,
    private val itemRepository: ItemRepository
)
