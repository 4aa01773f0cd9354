// Stand-in for AndEngine's MusicManager: given by the engine when the EngineOptions ask for music; holds nothing.
package org.andengine.audio.music;

public class MusicManager {
}
