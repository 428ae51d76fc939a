package com.fendano.LD34.block;

import com.fendano.LD34.Level;
import com.fendano.core.Graphics;
import com.fendano.core.graphics.GLBatchRender;
import com.fendano.core.resource.Image;

public abstract class Block {
	protected final int x, y;
	protected final Level level;
	private final String texture;

	/** texture: the file in res/textures drawn over the tile, or null for none. */
	public Block(int x, int y, Level level, String texture){
		this.x = x;
		this.y = y;
		this.level = level;
		this.texture = texture;
	}

	public void render(Graphics g, float x, float y, float size){
		if(texture != null)
			g.drawImage(Image.list.get(texture), x, y, size, size, 0);
	}

	/** What drawStatic adds to the level's 3D buffer, 8 a quad as Level counts the floor. */
	public int getStaticVertexCount(){
		return 0;
	}

	/** Adds the block's unchanging 3D form to the level's renderer. */
	public void drawStatic(GLBatchRender r){
	}

	/** Draws what changes in 3D, each frame. */
	public void render3D(){
	}
}
