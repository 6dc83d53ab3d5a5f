/*
 * Keeps ad instances for each format in three insertion-ordered maps keyed by instance id.
 * getItemMap picks the map by comparing format names ignoring case, and every lookup and insert
 * goes through it. The add methods build an AdInstance from a config or from raw params and store
 * it under its id, replacing any instance already stored with that id.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AdConstants.AdFormat;

public class AdRegistry {

    public Map<String, AdInstance> rewardedVideoItems;
    public Map<String, AdInstance> interstitialItems;
    public Map<String, AdInstance> bannerItems;

    public AdRegistry() {
        rewardedVideoItems = new LinkedHashMap<>();
        interstitialItems = new LinkedHashMap<>();
        bannerItems = new LinkedHashMap<>();
    }

    /**
     * Any format other than the three gives null, which the callers below treat as nothing stored.
     */
    private Map<String, AdInstance> getItemMap(AdFormat adFormat) {
        if (adFormat.name().equalsIgnoreCase(AdFormat.RewardedVideo.name())) {
            return rewardedVideoItems;
        } else if (adFormat.name().equalsIgnoreCase(AdFormat.Interstitial.name())) {
            return interstitialItems;
        } else if (adFormat.name().equalsIgnoreCase(AdFormat.Banner.name())) {
            return bannerItems;
        }
        return null;
    }

    /**
     * Returns the map's live values view in insertion order, so later adds appear in it; an
     * unknown format gets a new empty list.
     */
    public Collection<AdInstance> getItems(AdFormat adFormat) {
        Map<String, AdInstance> itemMap = getItemMap(adFormat);
        if (itemMap != null) {
            return itemMap.values();
        }
        return new ArrayList<>();
    }

    public AdInstance getItem(AdFormat adFormat, String instanceId) {
        if (!TextUtils.isEmpty(instanceId)) {
            Map<String, AdInstance> itemMap = getItemMap(adFormat);
            if (itemMap != null) {
                return itemMap.get(instanceId);
            }
        }
        return null;
    }

    private void putItem(AdFormat adFormat, String instanceId, AdInstance adInstance) {
        // An empty id or a null instance is skipped without error, so the add methods can return
        // an instance that is not in any map.
        if (!TextUtils.isEmpty(instanceId) && adInstance != null) {
            Map<String, AdInstance> itemMap = getItemMap(adFormat);
            if (itemMap != null) {
                itemMap.put(instanceId, adInstance);
            }
        }
    }

    public AdInstance addItem(AdFormat adFormat, InstanceConfig instanceConfig) {
        String instanceId = instanceConfig.getInstanceId();
        AdInstance adInstance = new AdInstance(instanceId, instanceConfig.getInstanceName(),
                instanceConfig.getParams(), instanceConfig.getSettings());
        putItem(adFormat, instanceId, adInstance);
        return adInstance;
    }

    public AdInstance addItemWithParams(AdFormat adFormat, String instanceId, Map<String, String> instanceParams, InstanceSettings instanceSettings){
        // The instance id is also used as the instance name.
        final AdInstance adInstance = new AdInstance(instanceId, instanceId, instanceParams, instanceSettings);
        putItem(adFormat, instanceId, adInstance);
        return adInstance;
    }
}
