/*
 * Polls the owner's status URL, stores the reply text on the owner, and switches the owner on only
 * when the reply is "ON" in any letter case. When enabled, given an ad URL and a counter that is a
 * multiple of twelve, it requests the ad and then sends a ping with app, platform and network IDs.
 */
package unnamed;

import java.util.Hashtable;

final class ActivePingTask implements Runnable {

    private final String adUrl;

    private final AdManager owner;

    ActivePingTask(AdManager owner, String adUrl) {
        this.owner = owner;
        this.adUrl = adUrl;
    }

    public final void run() {
        try {
            byte[] responseBytes;
            // Clearing the reply first means a failed or null request leaves it null, so the owner
            // is disabled.
            this.owner.response = null;
            String statusUrl = AdManager.statusUrl(owner);
            if ((responseBytes = AdManager.request(owner, statusUrl, null)) != null)
                this.owner.response = new String(responseBytes);
            if ((this.owner.response != null)
                    && (this.owner.response.equalsIgnoreCase("ON")))
                AdManager.setEnabled(this.owner, true);
            else
                AdManager.setEnabled(this.owner, false);
            // Example: a counter of 24 passes because 24 % 12 == 0, but 25 does not.
            if ((this.adUrl != null) && (AdManager.isEnabled(owner))
                    && (AdManager.getCounter() % 12 == 0)) {
                AdManager.request(this.owner, this.adUrl, null);
                Hashtable params = new Hashtable();
                params.put("SMAppID", "" + AdManager.getAppId(owner));
                params.put("PlatformID", "3");
                params.put("AdsNetworkID", this.owner.adsNetworkId);
                AdManager.request(this.owner,
                        AdManager.pingUrl(owner), params);
            }
            return;
        } catch (Exception exception) {
            System.out.println(" Exception  in handleInnerActiveSuv = "
                    + exception);
        }
    }
}
