/*
 * The sheet's whole view is a single play/pause button. The MediaPlayer is created in
 * onCreateView, driven by that button and released in onDismiss.
 */
package app.permission;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that plays the recorded voice at the "key_voice_uri" argument, with a play/pause
 * button. Playback stops when the sheet closes.
 */
public class AudioPlayerSheet extends BottomSheetDialogFragment {

    public MediaPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageButton button = new ImageButton(requireContext());
        button.setImageResource(android.R.drawable.ic_media_pause);
        // With no arguments or no "key_voice_uri" entry, the uri is null and the sheet shows a
        // disabled button.
        Uri uri = getArguments() != null ? (Uri) getArguments().getParcelable("key_voice_uri") : null;
        // MediaPlayer.create returns null when it cannot prepare the source, which leads to the
        // same disabled case.
        player = uri != null ? MediaPlayer.create(requireContext(), uri) : null;
        // The early return attaches no listeners, and player stays null, so onDismiss has nothing
        // to release.
        if (player == null) {
            button.setEnabled(false);
            return button;
        }
        // After playback ends, isPlaying is false, so the next click calls start(), which plays
        // again from the beginning.
        player.setOnCompletionListener(mp -> button.setImageResource(android.R.drawable.ic_media_play));
        button.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
                button.setImageResource(android.R.drawable.ic_media_play);
            } else {
                player.start();
                button.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
        // Playback starts right away, which is why the button first shows the pause icon.
        player.start();
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting player to null after release keeps a second dismiss from releasing it twice.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
