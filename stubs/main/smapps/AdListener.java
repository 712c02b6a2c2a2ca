/*
 * Stand-in for the listener interface of the smapps ad SDK, which can't be had here: only the
 * members that the game implements.
 */
package smapps;

public interface AdListener {

	/* Called with AdManager.EVENT_CLOSE when a full-screen ad is closed. */
	void handleSmappsEvent(int eventType);

	void onSmappsUpdate();
}
