/*
 * An immutable message with id, time, body text, source and read flag.
 */
package com.jalberix.wialon.domain.entities

class UserMessage(val id: Int, val time: Long, val body: String, val source: String, val isRead: Boolean)
