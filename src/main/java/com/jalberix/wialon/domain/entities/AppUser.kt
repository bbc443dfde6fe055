/*
 * User record that holds only a name, which may be null.
 */
package com.jalberix.wialon.domain.entities

class AppUser(val name: String?)
