/*
 * Declares an empty class with no properties or methods.
 */
package com.jalberix.wialon.presentation.map.base.entities

class MapCameraPosition
