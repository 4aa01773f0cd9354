// Stand-in for AndEngine's IEntity: the part of the entity interface that the game and the stand-in use.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

public interface IEntity extends IUpdateHandler, ITouchArea {
	boolean hasParent();

	IEntity getParent();

	void setParent(IEntity pEntity);

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	void setColor(Color pColor);
}
