/*
 * Runs a report end to end for the reports screens. A template is run on the server over an item
 * and a time interval, and the result is exported as PDF bytes. Those bytes are then stored as the
 * last report, and REPORT_READY is announced. All steps run in one blocking call on the caller's
 * thread, and they share a single sid that is read once from SessionLocal.
 */
package com.jalberix.wialon.data.repository.reports

import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class ReportsDataRepository @Inject constructor(
    private val reportsRemote: ReportsRemote,
    private val reportsLocal: ReportsLocal,
    private val sessionLocal: SessionLocal,
    private val geoFenceRemote: GeoFenceRemote,
    private val batchRemote: BatchRemote,
    private val itemRemote: ItemRemote,
    private val eventObservable: EventObservable
) : ReportsRepository {

    /**
     * Runs the report on the server, keeps its PDF in ReportsLocal and notifies REPORT_READY.
     */
    override fun generateReport(itemId: Long, itemResourceId: Long, name: String, template: Template,
                                intervalFrom: Long, intervalTo: Long, pageOrientation: String): ReportResult? {
        val sid = sessionLocal.getSid() ?: ""
        // The server builds the report first, and exportPdfReport then exports that report, so
        // this order matters. If generateReport throws, for example when the report has no data,
        // nothing is exported or stored and no event is sent.
        reportsRemote.generateReport(itemResourceId, template.id, itemId, intervalFrom, intervalTo, sid)
        val pdf = reportsRemote.exportPdfReport(name, pageOrientation, sid)
        // The report is stored before the event is sent, so a listener that reads ReportsLocal on
        // REPORT_READY finds the new name and PDF.
        reportsLocal.setLastReport(name, pdf)
        eventObservable.notify(Event.REPORT_READY)
        return ReportResult(name, pdf)
    }
}
