// Stand-in for AndEngine's Sound: keeps play, volume and looping state; plays nothing.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
}
