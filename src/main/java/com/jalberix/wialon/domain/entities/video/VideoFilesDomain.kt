/*
 * Immutable pairing of an optional file URL with its list of tags.
 */
package com.jalberix.wialon.domain.entities.video

class VideoFilesDomain(val url: String?, val tags: List<VideoFilesTagsDomain>)
