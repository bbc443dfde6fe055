/*
 * Maps video file domain records to presentation models, one model per record, keeping the
 * collection's iteration order.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.video.VideoFilesDomain
import com.jalberix.wialon.presentation.model.VideoFilesModel

fun Collection<VideoFilesDomain>.toPresentation(): List<VideoFilesModel> {
    return this.map {
        it.toPresentationModel()
    }
}

fun VideoFilesDomain.toPresentationModel(): VideoFilesModel {
    // Tag fields come only from the first tag, so tags must be non-empty and hold non-null values;
    // a null URL becomes an empty string.
    return VideoFilesModel(
        url = this.url ?: "",
        eventTime = tags.first().eventTime!!,
        type = tags.first().type!!,
        channel = tags.first().channel!!,
        duration = tags.first().duration!!
    )
}
