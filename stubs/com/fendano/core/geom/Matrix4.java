// Stand-in for the game engine's matrices, on JOML. a.mul(b) applies a first, then b.
package com.fendano.core.geom;

import org.joml.Matrix4f;

public class Matrix4 {
	private final Matrix4f m;

	private Matrix4(Matrix4f m) {
		this.m = m;
	}

	/** A left-handed perspective: the camera looks along +z. */
	public static Matrix4 projection(float fov, float aspect, float near, float far) {
		return new Matrix4(new Matrix4f().perspectiveLH((float)Math.toRadians(fov), aspect, near, far));
	}

	public static Matrix4 blankProjection() {
		return new Matrix4(new Matrix4f());
	}

	public static Matrix4 translate(float x, float y, float z) {
		return new Matrix4(new Matrix4f().translation(x, y, z));
	}

	/** In degrees; a positive x angle tips far points (+z) up. */
	public static Matrix4 rotation(float x, float y, float z) {
		return new Matrix4(new Matrix4f().rotationXYZ((float)Math.toRadians(-x), (float)Math.toRadians(-y), (float)Math.toRadians(-z)));
	}

	public Matrix4 mul(Matrix4 b) {
		return new Matrix4(new Matrix4f(b.m).mul(m));
	}

	public void clear() {
		m.identity();
	}

	/** Column-major, as glLoadMatrixf takes it. */
	public float[] get() {
		return m.get(new float[16]);
	}
}
