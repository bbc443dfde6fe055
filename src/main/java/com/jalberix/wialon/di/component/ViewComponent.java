/*
 * Fills the injected fields of the streaming and playback views through the same component, built
 * by AppComponent.createViewComponent.
 */
package com.jalberix.wialon.di.component;

import com.jalberix.wialon.presentation.support.views.streaming.StreamingView;
import com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen;
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackViewFullScreen;

public interface ViewComponent {
    /**
     * Java picks an inject overload by the argument's static type, so each view class needs its
     * own method here.
     */
    void inject(StreamingView view);

    void inject(StreamingViewFullScreen view);

    void inject(PlaybackViewFullScreen view);

    interface Builder {
        ViewComponent build();
    }
}
