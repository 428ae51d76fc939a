// Stand-in for the game engine's batch renderer: keeps what it is given and draws it with plain OpenGL on flush().
package com.fendano.core.graphics;

import static org.lwjgl.opengl.GL11.*;

import com.fendano.core.geom.Matrix4;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GLCapabilities;

public class GLBatchRender {
	private final List<float[]> vertices;
	private final List<Integer> indices = new ArrayList<Integer>();
	// {first index, texture} for each bind; texture 0 draws untextured
	private final List<int[]> binds = new ArrayList<int[]>();
	private Matrix4 perspective, transform = Matrix4.blankProjection();
	private Color color = Color.WHITE;
	private boolean clearOnPaint = true;

	public GLBatchRender(int size, Matrix4 projection, GLCapabilities gl, int shader) {
		vertices = new ArrayList<float[]>(size);
		perspective = projection;
		binds.add(new int[]{0, 0});
	}

	public void setClearOnPaint(boolean clearOnPaint) {
		this.clearOnPaint = clearOnPaint;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void bindTexture(int id) {
		binds.add(new int[]{indices.size(), id});
	}

	public void vertex(float x, float y, float z, float u, float v) {
		vertices.add(new float[]{x, y, z, u, v});
	}

	/** Adds the vertex n places back from the newest to the triangles. */
	public void indiceEnd(int n) {
		indices.add(vertices.size() - 1 - n);
	}

	/** Nothing to upload: flush() draws straight from what is kept. */
	public void finish() {
	}

	public void setPerspective(Matrix4 perspective) {
		this.perspective = perspective;
	}

	public void setForcedTransform(Matrix4 transform) {
		this.transform = transform;
	}

	public void flush() {
		glMatrixMode(GL_PROJECTION);
		glLoadMatrixf(perspective.get());
		glMatrixMode(GL_MODELVIEW);
		glLoadMatrixf(transform.get());
		glEnable(GL_TEXTURE_2D);
		glColor4f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, color.getAlpha() / 255f);
		for(int b = 0; b < binds.size(); b++){
			glBindTexture(GL_TEXTURE_2D, binds.get(b)[1]);
			int end = b + 1 < binds.size() ? binds.get(b + 1)[0] : indices.size();
			glBegin(GL_TRIANGLES);
			for(int i = binds.get(b)[0]; i < end; i++){
				float[] v = vertices.get(indices.get(i));
				glTexCoord2f(v[3], v[4]);
				glVertex3f(v[0], v[1], v[2]);
			}
			glEnd();
		}
		if(clearOnPaint)
			destroy();
	}

	/** Drops all that is kept; there is no GL object to free. */
	public void destroy() {
		vertices.clear();
		indices.clear();
		binds.clear();
		binds.add(new int[]{0, 0});
	}
}
