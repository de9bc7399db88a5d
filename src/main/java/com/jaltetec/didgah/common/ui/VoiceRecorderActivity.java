package com.jaltetec.didgah.common.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.logging.MultiCallback;

import com.jaltetec.didgah.mobileassetcollector.R;

import inspection.DialogActionListener;

/**
 * Hosts VoiceRecorderFragment. Started for result with requestCode; asks for RECORD_AUDIO first.
 * Leaving while recording asks to stop (DialogActionListener action 3).
 */
public class VoiceRecorderActivity extends AppCompatActivity {

    public static int requestCode = 503;

    public VoiceRecorderFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recorder);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new MultiCallback(12));
        fragment = (VoiceRecorderFragment) getSupportFragmentManager().findFragmentById(R.id.activity_voice_recorder__container);
        if (fragment == null) {
            fragment = new VoiceRecorderFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_voice_recorder__container, fragment).commit();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.isRecording) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.activity_voice_recorder__message_stop_recording)
                    .setPositiveButton(R.string.dialog__positive_button_title_yes, new DialogActionListener(3, fragment))
                    .setNegativeButton(R.string.dialog__negative_button_title_return, null)
                    .show();
            return;
        }
        super.onBackPressed();
    }
}
