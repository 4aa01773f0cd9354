// Stand-in for AndEngine's SoundManager: given by the engine when the EngineOptions ask for sound; holds nothing.
package org.andengine.audio.sound;

public class SoundManager {
}
