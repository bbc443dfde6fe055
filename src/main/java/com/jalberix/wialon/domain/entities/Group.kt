/*
 * Value type that pairs a group id with its name; equality compares both.
 */
package com.jalberix.wialon.domain.entities

data class Group(val id: Long, val name: String)
