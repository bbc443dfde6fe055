/*
 * Callback that delivers a search hint, which may be null.
 */
package com.jalberix.wialon.presentation

interface SearchHintReadyListener {
    fun onSearchHintReady(hint: String?)
}
