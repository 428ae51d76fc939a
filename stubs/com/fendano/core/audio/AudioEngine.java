// Stand-in for the game engine's audio engine: only used in signatures, the game plays no sound.
package com.fendano.core.audio;

public class AudioEngine {
}
