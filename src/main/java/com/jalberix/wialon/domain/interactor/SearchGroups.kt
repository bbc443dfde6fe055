/*
 * Holds an injected ItemRepository in a private field; declares nothing else.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class SearchGroups @Inject constructor(private val itemRepository: ItemRepository)
