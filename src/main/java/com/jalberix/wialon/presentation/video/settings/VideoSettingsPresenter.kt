/*
 * Sends one unit's edited camera settings to the UpdateUnitVideoSettings interactor, which is
 * given its params and then executed with a result callback. A failure is only logged through e,
 * and success changes nothing on the view.
 */
package com.jalberix.wialon.presentation.video.settings

import com.jalberix.wialon.domain.interactor.video.UpdateUnitVideoSettings
import com.jalberix.wialon.e
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class VideoSettingsPresenter @Inject constructor(private val updateVideoSettings: UpdateUnitVideoSettings)
    : MvpBasePresenter<VideoSettingsContract.ContractView>(), VideoSettingsContract.Presenter {

    override fun updateVideoSettings(unitId: Long, videoSettings: List<Triple<Int, Int, String>>) {
        updateVideoSettings
                .params(unitId, videoSettings)
                .execute {
                    it.either({ e("handle error while update video settings")}, {
                        //do nothing
                    })

                }
    }

}
