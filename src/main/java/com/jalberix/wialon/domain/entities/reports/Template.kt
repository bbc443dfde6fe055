/*
 * A report template's numeric id paired with its display name.
 */
package com.jalberix.wialon.domain.entities.reports

class Template(val id: Long, val name: String)
