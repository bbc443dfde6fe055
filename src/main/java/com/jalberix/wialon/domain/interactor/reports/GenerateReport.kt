/*
 * Builds a report through the reports repository from values that params stores on the instance
 * before run executes. params fills every field and returns the same object, so a caller can set
 * values and run it in one chain. run only calls the repository once the unit id and both interval
 * bounds are set; otherwise it returns Failure.UnknownFailure through left.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GenerateReport @Inject constructor(private val reportsRepository: ReportsRepository) : UseCase<ReportResult?>() {

    /**
     * Null until params runs; run checks this field, together with both interval bounds, to decide
     * between calling the repository and returning a failure.
     */
    private var itemId: Long? = null
    private var name: String = ""
    private var itemResourceId: Long? = null
    private var intervalFrom: Long? = null
    private var intervalTo: Long? = null
    private var pageOrientation: String = "portrait"
    /**
     * Read only in the branch where itemId is set, and params assigns both together, so it is
     * initialised whenever run reads it.
     */
    private lateinit var template: Template

    fun params(itemId: Long,
               itemResourceId: Long?,
               name: String,
               template: Template,
               intervalFrom: Long,
               intervalTo: Long,
               pageOrientation: String): GenerateReport {
        this.itemId = itemId
        this.itemResourceId = itemResourceId
        this.template = template
        this.intervalFrom = intervalFrom
        this.intervalTo = intervalTo
        this.name = name
        this.pageOrientation = pageOrientation
        return this
    }

    override suspend fun run(): Either<Failure, ReportResult?> {
        return when {
            // The fields are mutable, so Kotlin cannot smart-cast them after this check; that is
            // why the arguments below still use !!.
            itemId != null && intervalFrom != null && intervalTo != null -> {
                right(reportsRepository.generateReport(
                        itemId!!,
                        itemResourceId ?: -1L,
                        name,
                        template,
                        intervalFrom!!,
                        intervalTo!!,
                        pageOrientation
                ))
            }
            else -> left(Failure.UnknownFailure)
        }
    }

}
