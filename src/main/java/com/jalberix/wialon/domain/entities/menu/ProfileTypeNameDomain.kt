/*
 * Declares an empty class without constructor parameters, properties or methods.
 */
package com.jalberix.wialon.domain.entities.menu

class ProfileTypeNameDomain
