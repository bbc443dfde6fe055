package com.jalberix.wialon.domain.entities.reports

class ReportResult
