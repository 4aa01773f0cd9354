// Stand-in for AndEngine's Music: keeps play, volume and looping state; plays nothing.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
}
