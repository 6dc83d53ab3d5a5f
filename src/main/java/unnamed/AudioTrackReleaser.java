/*
 * Releases the AudioTrack on its own thread once started, so the caller of start() does not block
 * on release().
 */
package unnamed;

import android.media.AudioTrack;

import com.google.android.exoplayer2.audio.AudioSink;

public class AudioTrackReleaser extends Thread {
    public final AudioTrack track;

    public AudioTrackReleaser(AudioSink owner, AudioTrack track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void run() {
        track.release();
    }

    public final AudioSink owner;
}
