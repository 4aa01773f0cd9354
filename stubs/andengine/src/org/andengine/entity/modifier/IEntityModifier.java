// Stand-in for AndEngine's IEntityModifier: changes an entity over time until it is finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** Returns the seconds used. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();
}
