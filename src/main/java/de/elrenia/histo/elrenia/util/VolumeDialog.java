/*
 * Shows a dialog with one seek bar tied to the stored volume. onCreateDialog injects the
 * preferences, inflates and binds the layout, sets the bar from the stored value and only then
 * starts listening. Every move of the bar writes the new value at once, so the OK button only
 * closes the dialog, and there is no cancel that brings back the old value.
 */
package de.elrenia.histo.elrenia.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.R;

import javax.inject.Inject;

/**
 * Sets the sound volume, 0-100, stored as int preference "volume" (QuestionActivity reads it with
 * 100 as default). Made by DialogFragment.instantiate, so it keeps the public no-arg constructor.
 */
public class VolumeDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    public static final String VOLUME = "volume";

    @Inject
    SharedPreferences mPreferences;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    public VolumeDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Done here and not in the constructor, because getActivity is null until the fragment is
        // attached.
        Application.inject(this, getActivity());

        // The null root gives the view no layout params; AlertDialog's setView places it in its
        // own container.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.volume_dialog, null);
        ButterKnife.bind(this, view);

        // Set before the listener, so showing the dialog writes nothing.
        mSeekBar.setProgress(mPreferences.getInt(VOLUME, 100));
        mSeekBar.setOnSeekBarChangeListener(this);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.volume_dialog_title)
                .setView(view)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a setProgress call made after the listener is set also
        // writes. apply changes the in-memory value at once and saves to disk asynchronously.
        mPreferences.edit().putInt(VOLUME, progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
