/*
 * Lets the reader tune the article view from a bottom sheet. The slider and the switch start from
 * the values stored in Utilities. Each change is written back to Utilities first and then passed
 * to the host's callback, if one is set. The host can therefore use either the value it is handed
 * or the stored one.
 */
package cyvolia.studio.newshealth.DetailUrl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Utilities;

/**
 * Bottom sheet with a text-zoom slider and a reading-mode switch. Both values are stored through
 * Utilities and reported to the host through callbacks the host sets after show(). A sheet that
 * Android recreates, as after a rotation, has no callbacks and only stores the values.
 */
public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {
    SeekBar appCompatSeekBar;
    private SwitchCompat mSwitch;
    /**
     * Both callbacks stay null until the host sets them, and each listener checks for null at the
     * moment the user moves a control.
     */
    private OnSeekBar mOnSeekBar;
    private OnSwitchRegimeRead mOnSwitchRegimeRead;
    Utilities utilities;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView reads the stored zoom and mode from it to set the
        // controls' starting state.
        utilities = new Utilities(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_content_dialog_bottom_sheet, container, false);
        appCompatSeekBar = (SeekBar) v.findViewById(R.id.seekBarSize);
        mSwitch = (SwitchCompat) v.findViewById(R.id.swRegimeRead);

        // The slider runs from 0 to 200, but any value up to 90 is stored as 90. Moving to 50
        // stores 90 and passes 90 to the callback, while 150 is stored and passed as 150. The
        // thumb itself stays where the user left it.
        appCompatSeekBar.setMax(200);
        appCompatSeekBar.setProgress(utilities.getSizeTextZoom());

        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // text zoom never goes below 90
                if (progress <= 90) {
                    utilities.setSizeTextZoom(90);
                }else {
                    utilities.setSizeTextZoom(progress);
                }
                if (mOnSeekBar != null) {
                    // The value is read back from Utilities, so the host gets the clamped zoom
                    // rather than the raw progress.
                    mOnSeekBar.OnClickSeekBar(utilities.getSizeTextZoom());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The stored state is set before the listener is attached, so it is not written back and
        // no callback fires.
        mSwitch.setChecked(utilities.getRegimeRead());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch callback carries no value, so the host reads the new mode from
                // Utilities.
                utilities.setRegimeRead(b);
                if (mOnSwitchRegimeRead != null) {
                    mOnSwitchRegimeRead.OnClick();
                }
            }
        });

        return v;
    }
    public void setProgressChangedSeekBar(OnSeekBar onSeekBar){
        mOnSeekBar = onSeekBar;
    }
    public void setOnSwitchRegimeRead(OnSwitchRegimeRead onSwitchRegimeRead){
        mOnSwitchRegimeRead = onSwitchRegimeRead;
    }
}
