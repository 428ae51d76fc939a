// Stand-in for the game engine's 3D graphics type: only used in a signature.
package com.fendano.core;

public class Graphics3D {
}
