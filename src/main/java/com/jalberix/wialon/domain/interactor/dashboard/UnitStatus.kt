/*
 * Declares UnitStatus, a class with only a default no-argument constructor.
 */
package com.jalberix.wialon.domain.interactor.dashboard

class UnitStatus
