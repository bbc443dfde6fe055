package com.jalberix.wialon.presentation.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.settings.logout.LogoutController
import com.jalberix.wialon.presentation.settings.maplayers.MapLayersController
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible

/**
 * The settings tab. Every change is handed to the presenter at once; the presenter saves them all
 * again when the screen goes away.
 */
class SettingsController : BaseController<SettingsContract.ContractView, SettingsContract.Presenter>,
    SettingsContract.ContractView, MapLayersController.MapLayersListener {

    constructor() : super()
    constructor(args: Bundle) : super(args)

    private var userName: String? = null
    private var mapLayer = MapLayers.Layers.JALBERIX_MAPS.layer
    private var binding = false

    private var userTextView: TextView? = null
    private var infoMessagesButton: Button? = null
    private var mapLayerButton: Button? = null
    private var screenModeGroup: RadioGroup? = null
    private var pushesSwitch: SwitchCompat? = null
    private val switches = mutableMapOf<String, SwitchCompat>()

    override fun createPresenter(): SettingsContract.Presenter = component.settingsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val padding = dpToPx(16f)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        userTextView = TextView(context).also { content.addView(it) }
        infoMessagesButton = Button(context).apply {
            text = INFO_MESSAGES
            setOnClickListener { presenter.onInfoMessagesClicked() }
        }.also { content.addView(it) }

        content.addView(TextView(context).apply { text = KEEP_SCREEN_ON })
        screenModeGroup = RadioGroup(context).apply {
            SCREEN_MODES.forEachIndexed { index, name ->
                addView(RadioButton(context).apply {
                    id = index + 1
                    text = name
                })
            }
            setOnCheckedChangeListener { _, checkedId ->
                if (binding || checkedId < 1) return@setOnCheckedChangeListener
                presenter.setBlockScreenSetting(checkedId - 1)
                (activity as? MainActivity)?.initScreenMode(checkedId - 1)
            }
        }.also { content.addView(it) }

        mapLayerButton = Button(context).apply {
            setOnClickListener { showMapLayers() }
        }.also { content.addView(it) }

        pushesSwitch = SwitchCompat(context).apply {
            text = PUSH_NOTIFICATIONS
            setOnCheckedChangeListener { _, isChecked ->
                if (binding) return@setOnCheckedChangeListener
                if (isChecked) presenter.registerPushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
                else presenter.unregisterPushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
            }
        }.also { content.addView(it) }

        addSwitch(content, DISPLAY_NOTIFICATIONS) { presenter.setDisplayNotifications(it) }
        addSwitch(content, USE_ICON) { presenter.setUseIcon(it) }
        addSwitch(content, USE_NAME) { presenter.setUseName(it) }
        addSwitch(content, SHOW_GEOFENCES) { presenter.setShowGeofence(it) }
        addSwitch(content, GEOFENCE_INSTEAD_ADDRESS) { presenter.setGeofenceInsteadAddressEnable(it) }
        addSwitch(content, ZOOM_BUTTONS) { presenter.setShowZoomButtons(it) }
        addSwitch(content, GOOGLE_TRAFFIC) { presenter.setUseGoogleTraffic(it) }

        content.addView(Button(context).apply {
            text = FEEDBACK
            setOnClickListener { presenter.showFeedback() }
        })
        content.addView(Button(context).apply {
            text = DOCUMENTATION
            setOnClickListener { presenter.openDocumentation() }
        })
        content.addView(Button(context).apply {
            setText(R.string.logout)
            setOnClickListener { showLogout() }
        })
        showUser(userName)
        showMapLayer()
        return ScrollView(context).apply { addView(content) }
    }

    private fun addSwitch(content: LinearLayout, name: String, onChange: (Boolean) -> Unit) {
        switches[name] = SwitchCompat(content.context).apply {
            text = name
            setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                if (!binding) onChange(isChecked)
            }
        }.also { content.addView(it) }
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
        presenter.checkPushesForSwitchInit(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
        presenter.checkAccountExpiration()
    }

    private fun appName(): String = activity?.let { it.applicationInfo.loadLabel(it.packageManager).toString() } ?: ""

    private fun showMapLayers() {
        router.pushController(RouterTransaction.with(MapLayersController(mapLayer, this))
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(true)))
    }

    private fun showLogout() {
        router.pushController(RouterTransaction.with(LogoutController(userName ?: ""))
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(true)))
    }

    private fun showMapLayer() {
        val context = activity ?: return
        mapLayerButton?.text = context.getString(R.string.map_layers) + ": " + MapLayers.getLayerName(mapLayer, context)
    }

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
        binding = true
        mapLayer = settings.mapLayer
        showMapLayer()
        screenModeGroup?.check(settings.blockScreenMode + 1)
        switches[DISPLAY_NOTIFICATIONS]?.isChecked = settings.isShowNotificationEventsInHistory
        switches[USE_ICON]?.isChecked = settings.isUseUnitIcon
        switches[USE_NAME]?.isChecked = settings.isUseUnitName
        switches[SHOW_GEOFENCES]?.isChecked = settings.isUseGeoFences
        switches[GEOFENCE_INSTEAD_ADDRESS]?.isChecked = settings.isUseGeoFencesInsteadAddress
        switches[ZOOM_BUTTONS]?.isChecked = settings.isShowZoomButton
        switches[GOOGLE_TRAFFIC]?.isChecked = settings.isUseGoogleTraffic
        binding = false
    }

    override fun showBadges(newMessages: Boolean, expiration: Boolean) {
        infoMessagesButton?.text = if (newMessages) "$INFO_MESSAGES \u2022" else INFO_MESSAGES
        userTextView?.text = (userName ?: "") + if (expiration) " \u2022 $ACCOUNT_EXPIRES" else ""
    }

    override fun setPushesSwitchAvailable(available: Boolean) {
        pushesSwitch?.let { setVisible(available, it) }
    }

    override fun togglePushesSwitch(isChecked: Boolean) {
        binding = true
        pushesSwitch?.isChecked = isChecked
        binding = false
    }

    override fun requestAvoidDuplication() {
        presenter.updatePushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
    }

    companion object {
        const val INFO_MESSAGES = "Info messages"
        const val KEEP_SCREEN_ON = "Keep the screen on"
        val SCREEN_MODES = listOf("While charging", "Always", "Never")
        const val PUSH_NOTIFICATIONS = "Push notifications"
        const val DISPLAY_NOTIFICATIONS = "Notification events in history"
        const val USE_ICON = "Unit icon in geofence notifications"
        const val USE_NAME = "Unit name in geofence notifications"
        const val SHOW_GEOFENCES = "Show geofences"
        const val GEOFENCE_INSTEAD_ADDRESS = "Geofence instead of address"
        const val ZOOM_BUTTONS = "Zoom buttons"
        const val GOOGLE_TRAFFIC = "Traffic"
        const val FEEDBACK = "Feedback"
        const val DOCUMENTATION = "Documentation"
        const val ACCOUNT_EXPIRES = "The account expires soon"
    }
}
