/*
 * Wraps a message body, with data-class equality and copy.
 */
package com.jalberix.wialon.data.model

data class MessageContents(val body: String)
