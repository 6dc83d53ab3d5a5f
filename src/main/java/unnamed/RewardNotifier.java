/*
 * Runnable that forwards a MaxReward to the owner's listener. When run, it calls onUserRewarded
 * with the placement id of the owner's host.
 */
package unnamed;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class RewardNotifier implements Runnable {

    public final MediationAdapterHost.MediationAdapterListener  owner;
    public final MaxReward reward;

    public RewardNotifier(MediationAdapterHost.MediationAdapterListener owner, MaxReward reward) {
        this.owner =  owner;
        this.reward = reward;
    }

    @Override public void run() {
        // Only a MaxRewardedAdListener gets the callback, and listeners of any other type are
        // skipped.
        if ( MediationAdapterHost.MediationAdapterListener.getListener(this.owner) instanceof MaxRewardedAdListener )
        {
            ((MaxRewardedAdListener) MediationAdapterHost.MediationAdapterListener.getListener(this.owner)).onUserRewarded( MediationAdapterHost.getPlacementId(this.owner.host), this.reward );
        }
    }

}
