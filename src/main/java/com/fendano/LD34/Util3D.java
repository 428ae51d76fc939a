package com.fendano.LD34;

import com.fendano.core.Core;
import com.fendano.core.graphics.GLBatchRender;
import com.fendano.core.resource.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util3D {
	/** Every renderer the game makes, for new perspectives after a resize and for close. */
	public static List<GLBatchRender> renderers = new ArrayList<GLBatchRender>();
	private static Map<String, GLBatchRender> cells = new HashMap<String, GLBatchRender>();

	/**
	 * The image lying flat at height y over x..x+size and z..z+size, its top towards +z, seen from above; turn and
	 * flip turn it clockwise by a quarter and a half.
	 */
	public static void tex2D(GLBatchRender r, Image image, float x, float y, float z, float size, boolean turn, boolean flip){
		float[] u = {0, 1, 1, 0}, v = {1, 1, 0, 0};
		int k = (turn ? 1 : 0) + (flip ? 2 : 0);
		r.bindTexture(image.getId());
		for(int i = 0; i < 4; i++)
			r.vertex(x + (i == 1 || i == 2 ? size : 0), y, z + (i > 1 ? size : 0), u[(i + k) % 4], v[(i + k) % 4]);
		r.indiceEnd(3);
		r.indiceEnd(2);
		r.indiceEnd(1);
		r.indiceEnd(3);
		r.indiceEnd(1);
		r.indiceEnd(0);
	}

	/** Draws an image flat over a level cell at height h, turned clockwise by quarter turns, on the renderer kept for that image. */
	public static void drawCell(Level level, String image, int x, int y, float h, int turns){
		GLBatchRender r = cells.computeIfAbsent(image, i -> {
			GLBatchRender made = new GLBatchRender(4, LD34.proj(), Core.gl, -1);
			renderers.add(made);
			return made;
		});
		tex2D(r, Image.list.get(image), x, h, -y, 1, (turns & 1) == 1, (turns & 2) == 2);
		r.setForcedTransform(level.getTrans().mul(level.getRot()));
		r.flush();
	}
}
