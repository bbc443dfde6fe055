/*
 * Exposes app-wide objects such as the analytics repository and the initializer, plus builders
 * that open the activity, service and view components.
 */
package com.jalberix.wialon.di.component;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.initializer.AppInitializer;

public interface AppComponent {
    AnalyticsRepository getAnalyticsRepository();

    AppInitializer appInitializer();

    ActivityComponent.Builder createActivityComponent();

    ServiceComponent.Builder createServiceComponent();

    ViewComponent.Builder createViewComponent();
}
