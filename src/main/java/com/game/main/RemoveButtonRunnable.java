/*
 * Posted by the long-press handler; when it runs, it takes the close button off the container.
 */
package com.game.main;

final class RemoveButtonRunnable implements Runnable {
	final FlashContainerView container;
	final FlashLauncher page;

	RemoveButtonRunnable(FlashContainerView container, FlashLauncher page) {
		this.container = container;
		this.page = page;
	}

	@Override
	public final void run() {
		container.removeView(container.closeButton);
	}
}
