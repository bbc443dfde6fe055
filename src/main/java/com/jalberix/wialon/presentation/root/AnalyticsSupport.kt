/*
 * Constant holder with two parallel groups, for the rate dialog and the survey, each with two
 * count limits, a category, a label and two answer strings.
 */
package com.jalberix.wialon.presentation.root

/**
 * Names and limits of the rate and survey analytics events.
 */
object AnalyticsSupport {
    /**
     * Both rate limits are 3, and so are both survey limits below.
     */
    const val SHOW_RATE_DIALOG_LATER_MAX_COUNT = 3
    const val SHOW_RATE_DIALOG_MAX_COUNT = 3
    const val TRACKER_CATEGORY_RATE = "Rate"
    const val TRACKER_LABEL_LIKE = "Like"
    /**
     * Rate and survey share the answer values "_yes" and "later"; only their categories and labels
     * differ.
     */
    const val RATE_DIALOG_POSITIVE_ANSWER = "_yes"
    const val RATE_DIALOG_LATER = "later"

    const val SHOW_SURVEY_DIALOG_LATER_MAX_COUNT = 3
    const val SHOW_SURVEY_DIALOG_MAX_COUNT = 3
    const val TRACKER_CATEGORY_SURVEY = "Survey1"
    const val TRACKER_LABEL_SKIPPED = "skipped"
    const val SURVEY_POSITIVE_ANSWER = "_yes"
    const val SURVEY_LATER = "later"
}
