package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.entities.AppUnit;
import com.jalberix.wialon.domain.repository.SessionRepository;

import javax.inject.Inject;

/**
 * Written in Java so Kotlin callers may read both getVideoUnitForMap() and videoUnitForMap.
 * Null until a unit is chosen for the video map.
 */
public class GetVideoUnitForMap {
    private final SessionRepository sessionRepository;

    @Inject
    public GetVideoUnitForMap(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    public AppUnit getVideoUnitForMap() {
        return sessionRepository.getVideoUnitForMap();
    }
}
