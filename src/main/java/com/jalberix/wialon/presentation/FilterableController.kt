/*
 * A filterable screen: query filtering, a search hint, and a listener for hints.
 */
package com.jalberix.wialon.presentation

interface FilterableController {
    fun filter(query: String)
    fun getSearchHint(unitsSize: Int): String?
    fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?)
}
