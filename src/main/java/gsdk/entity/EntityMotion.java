/*
 * Computes a mobile entity's new position for the given simulation time.
 */
package gsdk.entity;

import gsdk.geometry.Position;

public interface EntityMotion {
	Position update(double timeNow, MobileEntity mobileEntity);
}
