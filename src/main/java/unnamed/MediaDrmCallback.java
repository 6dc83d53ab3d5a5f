/*
 * Executes DRM key and provisioning requests for a scheme UUID and returns the response bytes. A
 * key request may also carry an optional license server URL.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.util.UUID;

public interface MediaDrmCallback {
    byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest, @Nullable String licenseServerUrl) throws Exception;

    byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws Exception;
}
