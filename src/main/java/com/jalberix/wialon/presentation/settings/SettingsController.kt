/*
 * Builds the settings tab from its layout, wires every control to the presenter, and fills the
 * controls when the presenter sends back the settings, the user, the badges and the pushes switch
 * state. A binding flag is set while the code itself changes checked states, so the listeners can
 * tell those changes from user taps and do not send them back. Eight plain switches are kept in a
 * map by view id, and SCREEN_MODE_IDS maps radio button ids to mode numbers. View references are
 * dropped in onDestroyView, and on every attach the presenter is asked to check pushes and account
 * expiry.
 */
package com.jalberix.wialon.presentation.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.settings.logout.LogoutController
import com.jalberix.wialon.presentation.settings.maplayers.MapLayersController
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_settings.view.*

/**
 * The settings tab. Every change is handed to the presenter at once; the presenter saves them all
 * again when the screen goes away.
 */
class SettingsController : BaseController<SettingsContract.ContractView, SettingsContract.Presenter>,
    SettingsContract.ContractView, MapLayersController.MapLayersListener {

    constructor() : super()
    constructor(args: Bundle) : super(args)

    // The name is kept apart from the text view so that the logout screen and the badge text can
    // still use it after the view is rebuilt.
    private var userName: String? = null
    // Starts on JALBERIX_MAPS until loaded settings or the map layers screen set another layer.
    // This is the layer handed to MapLayersController.
    private var mapLayer = MapLayers.Layers.JALBERIX_MAPS.layer
    // True while showSettings or togglePushesSwitch set controls, so every change listener returns
    // early. It must go back to false afterwards, or user taps would stop reaching the presenter.
    private var binding = false

    private var userTextView: TextView? = null
    private var infoMessagesButton: Button? = null
    private var mapLayerButton: Button? = null
    private var screenModeGroup: RadioGroup? = null
    private var pushesSwitch: SwitchCompat? = null
    // Keyed by view id so that showSettings can find each switch by its R.id. The map is cleared
    // together with the view.
    private val switches = mutableMapOf<Int, SwitchCompat>()

    override fun createPresenter(): SettingsContract.Presenter = component.settingsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_settings, container, false)
        userTextView = view.settings_user
        infoMessagesButton = view.settings_info_messages.apply {
            setOnClickListener { presenter.onInfoMessagesClicked() }
        }

        screenModeGroup = view.settings_screen_mode.apply {
            setOnCheckedChangeListener { _, checkedId ->
                val mode = SCREEN_MODE_IDS.indexOf(checkedId)
                if (binding || mode < 0) return@setOnCheckedChangeListener
                presenter.setBlockScreenSetting(mode)
            }
        }

        mapLayerButton = view.settings_map_layer.apply {
            setOnClickListener { showMapLayers() }
        }

        pushesSwitch = view.settings_pushes.apply {
            setOnCheckedChangeListener { _, isChecked ->
                if (binding) return@setOnCheckedChangeListener
                // Turning the switch on registers pushes and turning it off unregisters them, both
                // with the app label, application id and device model.
                if (isChecked) presenter.registerPushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
                else presenter.unregisterPushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
            }
        }

        addSwitch(view.settings_display_notifications) { presenter.setDisplayNotifications(it) }
        addSwitch(view.settings_use_icon) { presenter.setUseIcon(it) }
        addSwitch(view.settings_use_name) { presenter.setUseName(it) }
        addSwitch(view.settings_show_geofences) { presenter.setShowGeofence(it) }
        addSwitch(view.settings_clustering) { presenter.setClusteringEnable(it) }
        addSwitch(view.settings_geofence_instead_address) { presenter.setGeofenceInsteadAddressEnable(it) }
        addSwitch(view.settings_zoom_buttons) { presenter.setShowZoomButtons(it) }
        addSwitch(view.settings_google_traffic) { presenter.setUseGoogleTraffic(it) }

        view.settings_feedback.setOnClickListener { presenter.showFeedback() }
        view.settings_documentation.setOnClickListener { presenter.openDocumentation() }
        view.settings_logout.setOnClickListener { showLogout() }
        // Reapplies the name and layer kept in fields, because a recreated view starts with the
        // layout's defaults.
        showUser(userName)
        showMapLayer()
        return view
    }

    // Every switch added here stays silent during binding, and its map entry lets showSettings set
    // it later.
    private fun addSwitch(switch: SwitchCompat, onChange: (Boolean) -> Unit) {
        switches[switch.id] = switch.apply {
            setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                if (!binding) onChange(isChecked)
            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        userTextView = null
        infoMessagesButton = null
        mapLayerButton = null
        screenModeGroup = null
        pushesSwitch = null
        switches.clear()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on each attach, so the switch visibility and the expiry badge are refreshed
        // whenever the tab comes back.
        presenter.checkPushesForSwitchInit(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
        presenter.checkAccountExpiration()
    }

    // Uses the application label from the activity's application info, or an empty string while no
    // activity is attached.
    private fun appName(): String = activity?.let { it.applicationInfo.loadLabel(it.packageManager).toString() } ?: ""

    private fun showMapLayers() {
        // This controller is passed as the listener, so the chosen layer comes back through
        // layerChanged.
        router.pushController(RouterTransaction.with(MapLayersController(mapLayer, this))
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(true)))
    }

    private fun showLogout() {
        // A missing name is passed as an empty string.
        router.pushController(RouterTransaction.with(LogoutController(userName ?: ""))
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(true)))
    }

    private fun showMapLayer() {
        // Without an activity no string resources can be read, so the button keeps its current
        // text.
        val context = activity ?: return
        mapLayerButton?.text = context.getString(R.string.map_layers) + ": " + MapLayers.getLayerName(mapLayer, context)
    }

    // The layer is stored first so that showMapLayer and any later showMapLayers use the new
    // value.
    override fun layerChanged(currentMapLayer: Int) {
        mapLayer = currentMapLayer
        presenter.setCurrentMapLayer(currentMapLayer)
        showMapLayer()
    }

    override fun showUser(name: String?) {
        userName = name
        userTextView?.text = name ?: ""
    }

    override fun showSettings(settings: Settings) {
        // Set before the checks so that each listener ignores them. Without it, every loaded value
        // would be sent back to the presenter as a change.
        binding = true
        mapLayer = settings.mapLayer
        showMapLayer()
        // A blockScreenMode outside 0 to 2 finds no id, and the radio group is left as it was.
        SCREEN_MODE_IDS.getOrNull(settings.blockScreenMode)?.let { screenModeGroup?.check(it) }
        switches[R.id.settings_display_notifications]?.isChecked = settings.isShowNotificationEventsInHistory
        switches[R.id.settings_use_icon]?.isChecked = settings.isUseUnitIcon
        switches[R.id.settings_use_name]?.isChecked = settings.isUseUnitName
        switches[R.id.settings_show_geofences]?.isChecked = settings.isUseGeoFences
        switches[R.id.settings_clustering]?.isChecked = settings.isGroupUnits
        switches[R.id.settings_geofence_instead_address]?.isChecked = settings.isUseGeoFencesInsteadAddress
        switches[R.id.settings_zoom_buttons]?.isChecked = settings.isShowZoomButton
        switches[R.id.settings_google_traffic]?.isChecked = settings.isUseGoogleTraffic
        binding = false
    }

    override fun showBadges(newMessages: Boolean, expiration: Boolean) {
        val context = activity ?: return
        val infoMessages = context.getString(R.string.info_messages)
        // A bullet after the label marks new messages.
        infoMessagesButton?.text = if (newMessages) "$infoMessages \u2022" else infoMessages
        // Rebuilds the whole user line from userName, adding or removing the expiry note on each
        // call. A later showUser replaces it with the bare name.
        userTextView?.text = (userName ?: "") + if (expiration) " \u2022 ${context.getString(R.string.account_expires_soon)}" else ""
    }

    override fun setPushesSwitchAvailable(available: Boolean) {
        // false makes the switch GONE rather than just invisible, so the layout closes the gap.
        pushesSwitch?.let { setVisible(available, it) }
    }

    override fun togglePushesSwitch(isChecked: Boolean) {
        // binding keeps this programmatic check from triggering registerPushes or
        // unregisterPushes.
        binding = true
        pushesSwitch?.isChecked = isChecked
        binding = false
    }

    override fun requestAvoidDuplication() {
        // Reads the same app and device values as the switch listener.
        presenter.updatePushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
    }

    // The list is used in both directions: indexOf on a tap and getOrNull when loading settings.
    // Reordering it changes which stored mode each button stands for.
    companion object {
        /**
         * The keep-screen-on radio buttons, indexed by mode: 0 while charging, 1 always, 2 never.
         */
        val SCREEN_MODE_IDS = listOf(
            R.id.settings_screen_mode_while_charging,
            R.id.settings_screen_mode_always,
            R.id.settings_screen_mode_never
        )
    }
}
