package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Reads data described by a DataSpec: open it, read into caller buffers, then close it.
 */
public interface DataSource {

    interface Factory {
        /**
         * Creates a new {@link DataSource}.
         *
         * @return A new {@link DataSource}.
         */
        DataSource createDataSource();
    }

    void close() throws IOException;

    @Nullable
    Uri getUri();

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;
}
