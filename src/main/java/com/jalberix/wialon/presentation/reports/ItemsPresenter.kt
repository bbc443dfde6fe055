/*
 * Injected presenter in the reports package holding five item sources as private fields: unit
 * search, group search, report templates, geofence groups and geofences.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import javax.inject.Inject

class ItemsPresenter @Inject constructor(
    private val searchUnits: SearchUnits,
    private val searchGroups: SearchGroups,
    private val getTemplates: GetTemplates,
    private val getGeoFencesGroups: GetGeoFencesGroups,
    private val getGeoFences: GetGeoFences
)
