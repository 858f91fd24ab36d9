/*
 * Abstract though it declares no abstract method, so a listener is a subclass, often anonymous,
 * that may even be empty. Any event a subclass leaves unoverridden is silently ignored, and super
 * calls cost nothing.
 */
package cn.pritanor.android.listener;

/**
 * Receives what AudioStateManager hears from the system: headphones unplugged, audio focus lost or
 * regained, and ducking. Every method does nothing here, so a listener overrides only what it
 * needs and may call super.
 */
public abstract class MyAudioStateListener {

    public void onAudioBecomingNoisy() {
    }

    /**
     * @param isDoPause true when focus is lost and playback should pause, false when it is back
     * @param shouldRetriggerAudioFocus the second flag AudioStateManager passes with the change
     */
    public void onAudioFocusChanged(boolean isDoPause, boolean shouldRetriggerAudioFocus) {
    }

    /**
     * @param isLowerVolume true while another app may duck this one's volume
     */
    public void onVolumeChanging(boolean isLowerVolume) {
    }
}
