package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The ads SDK's asset cache: one file per url in a folder.
 */
public final class AssetCacheManager {

    private final File dir;

    public AssetCacheManager(File dir) {
        this.dir = dir;
    }

    private File fileFor(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    /** The cached file for the url, or null when it is not cached. */
    public File getCachedFile(String url) {
        File file = fileFor(url);
        return file.isFile() ? file : null;
    }

    /** Stores the stream's bytes as the url's asset and returns the file. */
    public File store(String url, InputStream in) throws IOException {
        dir.mkdirs();
        File file = fileFor(url);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
