/*
 * A spike tile: the snake dies when it moves onto one, and in 3D it is drawn flat at apple height.
 */
package com.fendano.LD34;

import com.fendano.LD34.block.Block;

public class SpikeBlock extends Block {
	public SpikeBlock(int x, int y, Level level){
		super(x, y, level, "Spike.png");
	}

	public void render3D(){
		Util3D.drawCell(level, "Spike.png", x, y, 0.1f, 0);
	}
}
