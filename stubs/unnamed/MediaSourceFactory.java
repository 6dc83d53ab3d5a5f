package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Stand-in for older ExoPlayer's media source factory interface (2.19.1's builds from a
 * MediaItem): makes a source for a URI.
 */
public interface MediaSourceFactory {

    interface Factory {
        MediaSource createMediaSource(Uri uri);

        int[] getSupportedTypes();
    }
}
