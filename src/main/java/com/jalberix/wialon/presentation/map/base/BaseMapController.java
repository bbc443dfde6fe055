/*
 * Conductor controller that holds map settings, click listeners, unit markers and a centre marker
 * in fields, and shows them on a plain vertical layout of a position line and an address view.
 * Setters store their value and, when a view exists, apply it at once through applySettings.
 * onCreateView applies the stored settings and the centre to each new view, so values set while no
 * view exists are not lost. update marks the map initialised and reports readiness to the
 * OnMapReadyListener, and later attaches report again. Every instance also records its instance id
 * in a static field shared by all.
 */
package com.jalberix.wialon.presentation.map.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.jalberix.wialon.presentation.BaseMvpView;
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker;
import com.jalberix.wialon.presentation.model.PositionModel;
import com.jalberix.wialon.presentation.model.UnitModel;
import com.jalberix.wialon.presentation.support.views.AddressTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The unit map. This build draws no map tiles: the view shows the position of the marker the map
 * is centred on as text and, when showCurrentUnitAddress is on, that position's address.
 */
public class BaseMapController extends Controller implements BaseMvpView {

    /**
     * Args key under which the boolean constructor stores its flag.
     */
    private static final String KEY_FLAG = "BaseMapController.flag";

    /**
     * Shared by all instances and overwritten by each construction; nothing clears it, so it keeps
     * the newest id even after that controller is gone.
     */
    private static String lastInstanceId = "";

    private boolean disableZoomButton;
    private boolean mapEnable = true;
    private boolean showNavButton = true;
    private boolean showCurrentUnitAddress;
    private boolean appMapInitialized;
    /**
     * Left, top, right, bottom, in the order View.setPadding takes them.
     */
    private int[] mapPadding = new int[4];
    @Nullable
    private OnMapReadyListener onMapReadyListener;
    @Nullable
    private View.OnLongClickListener onMapLongClickListener;
    @Nullable
    private View.OnClickListener onMapClickListener;
    /**
     * Holds at most one marker per unit id, since addUnitMarker drops older ones first.
     */
    private final List<UnitMarker> unitMarkers = new ArrayList<>();
    @Nullable
    private UnitMarker centerMarker;

    @Nullable
    private TextView positionTextView;
    @Nullable
    private AddressTextView addressTextView;

    public BaseMapController(boolean flag) {
        this(flagArgs(flag));
    }

    public BaseMapController(@Nullable Bundle args) {
        super(args);
        lastInstanceId = getInstanceId();
    }

    private static Bundle flagArgs(boolean flag) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_FLAG, flag);
        return args;
    }

    /**
     * The instance id of the map controller created last, for routing permission results to it.
     */
    public static String getLastInstanceId() {
        return lastInstanceId;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                                @Nullable Bundle savedViewState) {
        LinearLayout layout = new LinearLayout(container.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        positionTextView = new TextView(container.getContext());
        layout.addView(positionTextView);
        addressTextView = new AddressTextView(getActivity());
        layout.addView(addressTextView);
        // Settings are applied first, then the centre, so a new view shows everything that was set
        // while there was no view.
        applySettings(layout);
        showCenter();
        return layout;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        positionTextView = null;
        // Without this, the show methods would write into a destroyed view; instead, showCenter
        // returns early until the next view exists.
        addressTextView = null;
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Once initialised, every later attach reports ready again, so the listener can be called
        // more than once and must cope with repeats.
        if (appMapInitialized && onMapReadyListener != null) {
            onMapReadyListener.onMapReady();
        }
    }

    /**
     * An active map is initialised and, as a map that has loaded, reports ready after the caller's
     * step (posted to the main thread) once it has a view.
     */
    @Override
    public void update(boolean isActive) {
        if (!isActive) {
            return;
        }
        // The flag is never set back to false; an inactive update leaves it as it was.
        appMapInitialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked when the posted step runs, so a controller detached in the meantime reports
            // nothing; its next attach reports instead.
            if (isAttached() && onMapReadyListener != null) {
                onMapReadyListener.onMapReady();
            }
        });
    }

    @Override
    public void isVisible(boolean visible) {
    }

    public boolean isAppMapInitialized() {
        return appMapInitialized;
    }

    public boolean getDisableZoomButton() {
        return disableZoomButton;
    }

    public void setDisableZoomButton(boolean disableZoomButton) {
        this.disableZoomButton = disableZoomButton;
    }

    @Nullable
    public OnMapReadyListener getOnMapReadyListener() {
        return onMapReadyListener;
    }

    public void setOnMapReadyListener(@Nullable OnMapReadyListener onMapReadyListener) {
        this.onMapReadyListener = onMapReadyListener;
    }

    @Nullable
    public View.OnLongClickListener getOnMapLongClickListener() {
        return onMapLongClickListener;
    }

    public void setOnMapLongClickListener(@Nullable View.OnLongClickListener onMapLongClickListener) {
        this.onMapLongClickListener = onMapLongClickListener;
        // Before a view exists, getView is null and only the field changes; onCreateView applies
        // the value later.
        applySettings(getView());
    }

    public void setOnMapClickListener(@Nullable View.OnClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
        applySettings(getView());
    }

    public boolean getMapEnable() {
        return mapEnable;
    }

    public void setMapEnable(boolean mapEnable) {
        this.mapEnable = mapEnable;
        applySettings(getView());
    }

    public boolean getShowNavButton() {
        return showNavButton;
    }

    public void setShowNavButton(boolean showNavButton) {
        this.showNavButton = showNavButton;
    }

    public boolean getShowCurrentUnitAddress() {
        return showCurrentUnitAddress;
    }

    public void setShowCurrentUnitAddress(boolean showCurrentUnitAddress) {
        this.showCurrentUnitAddress = showCurrentUnitAddress;
        showCenter();
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        mapPadding = new int[]{left, top, right, bottom};
        applySettings(getView());
    }

    /**
     * A unit without a position gets no marker.
     */
    @Nullable
    public UnitMarker createUnitMarker(@NonNull UnitModel unit, boolean flag) {
        return unit.getPosition() == null ? null : new UnitMarker(unit);
    }

    /**
     * A marker for a unit already on the map replaces the old one.
     */
    public void addUnitMarker(@NonNull UnitMarker marker) {
        // Walking backwards keeps removals from shifting the indexes still to be checked.
        for (int i = unitMarkers.size() - 1; i >= 0; i--) {
            if (unitMarkers.get(i).getUnit().getId() == marker.getUnit().getId()) {
                unitMarkers.remove(i);
            }
        }
        // New markers go to the end; the centre marker is a separate reference and is not updated
        // when a marker is replaced here.
        unitMarkers.add(marker);
    }

    public void centerOnUnitMarker(@NonNull UnitMarker marker, boolean animate) {
        // animate has no effect here. The marker need not be in the marker list, and the text
        // shows its unit's position as read at each refresh.
        centerMarker = marker;
        showCenter();
    }

    private void applySettings(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(mapEnable);
        view.setPadding(mapPadding[0], mapPadding[1], mapPadding[2], mapPadding[3]);
        view.setOnClickListener(onMapClickListener);
        view.setOnLongClickListener(onMapLongClickListener);
        // setOnClickListener and setOnLongClickListener turn clickability on even for a null
        // listener, so the flags are set from the listeners afterwards.
        view.setClickable(onMapClickListener != null);
        view.setLongClickable(onMapLongClickListener != null);
    }

    private void showCenter() {
        if (positionTextView == null || addressTextView == null) {
            return;
        }
        // A missing centre and a centre without a position are handled alike: empty text and no
        // address.
        PositionModel position = centerMarker == null ? null : centerMarker.getUnit().getPosition();
        if (position == null) {
            positionTextView.setText("");
            addressTextView.setVisibility(View.GONE);
            return;
        }
        // Locale.US keeps a dot as the decimal separator on every device; six places are rounded,
        // so 12.3456789 and -7.5 show as "12.345679, -7.500000".
        positionTextView.setText(String.format(Locale.US, "%.6f, %.6f",
                position.getLatitude(), position.getLongitude()));
        // The address is shown, and looked up, only when showCurrentUnitAddress is on;
        // setShowCurrentUnitAddress refreshes this at once.
        addressTextView.setVisibility(showCurrentUnitAddress ? View.VISIBLE : View.GONE);
        if (showCurrentUnitAddress) {
            addressTextView.setPosition(position.getLatitude(), position.getLongitude(), false);
        }
    }
}
