// Stand-in for AndEngine's IBackground: what a scene accepts as its background.
package org.andengine.entity.scene.background;

public interface IBackground {
}
