// Stand-in for AndEngine's IUpdateHandler: something the update loop calls once per tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
