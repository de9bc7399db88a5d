package com.jaltetec.didgah.common.ui;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.onboarding.OnboardingClickListener;
import com.jaltetec.didgah.mobileassetcollector.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a voice note: the button starts and stops (OnboardingClickListener kind 8), the
 * chronometer shows the time; the file goes back to the caller through a FileProvider uri.
 */
public class VoiceRecorderFragment extends Fragment {

    public Chronometer chronometer;
    public ImageView recordButton;
    public MediaRecorder mediaRecorder;
    public File recordedFile;
    public boolean isRecording;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_recorder, container, false);
        chronometer = view.findViewById(R.id.fragment_voice_recorder__chronometer);
        recordButton = view.findViewById(R.id.fragment_voice_recorder__button_record);
        recordButton.setOnClickListener(new OnboardingClickListener(8, this));
        return view;
    }

    public void createRecordedFile() throws IOException {
        String name = "AUDIO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        recordedFile = File.createTempFile(name, ".aac", requireActivity().getExternalCacheDir());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
