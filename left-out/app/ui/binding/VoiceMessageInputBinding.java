/*
 * Builds a typed holder for the voice message input layout. inflate creates it under the given
 * parent, attaches it, checks nine child IDs in order and throws naming the first whose lookup
 * returned null. All nine views are stored next to the root, so callers reach each control through
 * a field instead of searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.VoiceProgressView;

public final class VoiceMessageInputBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Unlike the other controls, the cancel control is a TextView, not an ImageButton.
   */
  public final TextView cancelButton;

  public final ImageButton pauseButton;

  public final ImageButton playButton;

  public final ImageButton recordButton;

  public final ImageButton sendButton;

  public final ImageButton stopButton;

  public final VoiceProgressView progress;

  public final ImageView recordingIcon;

  public final TextView timeline;

  public VoiceMessageInputBinding(ConstraintLayout rootView, TextView cancelButton,
      ImageButton pauseButton, ImageButton playButton,
      ImageButton recordButton, ImageButton sendButton,
      ImageButton stopButton, VoiceProgressView progress,
      ImageView recordingIcon, TextView timeline) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.recordButton = recordButton;
    this.sendButton = sendButton;
    this.stopButton = stopButton;
    this.progress = progress;
    this.recordingIcon = recordingIcon;
    this.timeline = timeline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VoiceMessageInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflated without attaching and then added by addView. A null parent therefore fails before
    // any lookup, and a missing child found later still leaves the root attached to parent.
    View rootView = inflater.inflate(R.layout.sb_view_voice_message_input, parent, false);
    parent.addView(rootView);
    int id;
    // Each step assigns id before fetching, so a break leaves id on the failed view. For example,
    // if ibtnSend were absent, the first four checks pass and the message names the ibtnSend
    // resource.
    missingId: {
      id = R.id.btnCancel;
      TextView cancelButton = (TextView) h_2.r0(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ibtnPause;
      ImageButton pauseButton = (ImageButton) h_2.r0(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.ibtnPlay;
      ImageButton playButton = (ImageButton) h_2.r0(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ibtnRecord;
      ImageButton recordButton = (ImageButton) h_2.r0(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.ibtnSend;
      ImageButton sendButton = (ImageButton) h_2.r0(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.ibtnStop;
      ImageButton stopButton = (ImageButton) h_2.r0(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.progress;
      // The cast expects the progress view to be a VoiceProgressView; another type there throws
      // ClassCastException instead of the missing-ID exception.
      VoiceProgressView progress = (VoiceProgressView) h_2.r0(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recordingIcon;
      ImageView recordingIcon = (ImageView) h_2.r0(rootView, id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.tvTimeline;
      TextView timeline = (TextView) h_2.r0(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      return new VoiceMessageInputBinding((ConstraintLayout) rootView, cancelButton, pauseButton,
          playButton, recordButton, sendButton, stopButton, progress, recordingIcon, timeline);
    }
    // Reached only after a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
