/*
 * Carries one BridgeCall through the event dispatcher to its subscribers.
 */
package com.telbero.android.core.logger.crash;

import com.telbero.android.core.event.Event;

final class BridgeEvent extends Event {
	final BridgeCall call;

	BridgeEvent(BridgeCall call) {
		this.call = call;
	}
}
