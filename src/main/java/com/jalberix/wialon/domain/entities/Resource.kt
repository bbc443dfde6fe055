/*
 * Declares an empty class with no properties, parameters or methods.
 */
package com.jalberix.wialon.domain.entities

class Resource
