package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * Reads data described by a DataSpec: open it, read into caller buffers, then close it.
 */
public interface DataSource extends com.google.android.exoplayer2.upstream.DataSource {

    interface Factory extends com.google.android.exoplayer2.upstream.DataSource.Factory {
        /**
         * Creates a new {@link DataSource}.
         *
         * @return A new {@link DataSource}.
         */
        DataSource createDataSource();
    }

    /** This source reports its transfers to no listener. */
    @Override
    default void addTransferListener(TransferListener transferListener) {
    }

    void close() throws IOException;

    @Nullable
    Uri getUri();

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;
}
