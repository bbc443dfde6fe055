/*
 * One menu entry's id, its position in the menu and whether it shows.
 */
package com.jalberix.wialon.domain.entities.menu

class NavigationMenuItem(val id: Int, val position: Int, val isVisible: Boolean)
