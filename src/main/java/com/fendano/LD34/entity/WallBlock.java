/*
 * A wall tile that kills the snake when it moves onto one; in 3D it adds its top to the level's
 * static buffer.
 */
package com.fendano.LD34.entity;

import com.fendano.LD34.Level;
import com.fendano.LD34.Util3D;
import com.fendano.LD34.block.Block;
import com.fendano.core.graphics.GLBatchRender;
import com.fendano.core.resource.Image;

public class WallBlock extends Block {
	public WallBlock(int x, int y, Level level){
		super(x, y, level, "Wall.png");
	}

	/** Its top and up to four sides, which Level adds. */
	public int getStaticVertexCount(){
		return 5 * 8;
	}

	public void drawStatic(GLBatchRender r){
		// Row y maps to z = -y, as in Util3D.drawCell, so the top lies over the same cell one unit
		// up.
		Util3D.tex2D(r, Image.list.get("Wall.png"), x, 1, -y, 1, false, false);
	}
}
