/*
 * Implements it.u971 by forwarding both callbacks to static methods of it. The one-argument call
 * passes the owner, the received tag and the stored tag, and the no-argument call passes only the
 * owner.
 */
package unnamed;

import com.flurry.sdk.ads.it;

public final class AdCallbackForwarder implements it.u971 {
    public final it owner;
    public final String tag;

    public AdCallbackForwarder(it owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void a(String tag) {
        it.ศ(this.owner, tag, this.tag);
    }

    @Override
    public final void a() {
        it.ใ(this.owner);
    }
}
