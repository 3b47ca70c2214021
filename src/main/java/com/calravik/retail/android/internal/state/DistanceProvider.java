/*
 * Contract that returns, as doubles, a distance to an optional LocationWithAccuracy and a separate
 * radius value.
 */
package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.util.Optional;

public interface DistanceProvider {
	double getDistanceTo(Optional<LocationWithAccuracy> location);
	double getRadius();
}
