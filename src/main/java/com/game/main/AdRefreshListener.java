/*
 * Callback given to the ad view that restarts the container's ad timer each time it is invoked.
 */
package com.game.main;

final class AdRefreshListener implements com.google.ads.b {
    @Override
    public final void a() {
        FlashLauncher.container.restartAdTimer();
    }
}
