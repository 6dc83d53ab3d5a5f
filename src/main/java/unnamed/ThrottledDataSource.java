package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

/**
 * A data source that waits on a priority throttle before each open and read.
 */
public final class ThrottledDataSource implements DataSource {

    public final DataSource upstream;
    public final PriorityThrottle throttler;
    public final int priority;

    /**
     *
     * @param upstream upstream datasource
     * @param throttler throttle module
     * @param priority priority passed to the throttle
     */
    public ThrottledDataSource( DataSource upstream,PriorityThrottle throttler, int priority ) {
        // Both collaborators are checked at construction, so open and read never see a null
        // throttle or upstream.
        Assertions.checkNotNull(upstream);
        this.upstream = upstream;

        Assertions.checkNotNull(throttler);
        this.throttler = throttler;

        this.priority = priority;
    }

    /**
     *@see DataSource#open( DataSpec )
     */
    @Override
    public long open( DataSpec dataSpec ) throws IOException {
        // The throttle is consulted with this source's priority before every open and read.
        // getUri() and close() go straight to upstream.
        throttler.proceed( priority );
        return upstream.open( dataSpec );
    }

    /**
     *@see DataSource#read( byte[], int, int )
     */
    @Override
    public int read( byte[] data, int offset, int readLength ) throws IOException {
        throttler.proceed( priority );
        return upstream.read( data, offset, readLength );
    }

    /**
     *@see DataSource#getUri()
     */
    @Nullable
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    /**
     *@see DataSource#close()
     */
    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
