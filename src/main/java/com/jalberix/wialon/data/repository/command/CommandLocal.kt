/*
 * A member-less interface that CommandDataRepository receives by injection.
 */
package com.jalberix.wialon.data.repository.command

interface CommandLocal
