package unnamed;

import androidx.annotation.Nullable;

import java.util.UUID;

public interface MediaDrmCallback {
    /**
     * Both requests are keyed by the DRM scheme UUID. The third argument may be null.
     */
    byte[] executeKeyRequest(UUID uuid, DrmRequests.KeyRequest keyRequest, @Nullable String str) throws Exception;

    byte[] executeProvisionRequest(UUID uuid, DrmRequests.ProvisionRequest provisionRequest) throws Exception;
}
