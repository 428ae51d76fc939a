/*
 * An apple tile that stores how many spikes eating it brings; in 3D it is drawn flat at height
 * 0.1, below the snake's segments at 0.2.
 */
package com.fendano.LD34;

import com.fendano.LD34.block.Block;

public class AppleBlock extends Block {
	private final int spikes;

	/** spikes: how many spikes eating it brings. */
	public AppleBlock(int x, int y, Level level, int spikes){
		super(x, y, level, "Apple.png");
		this.spikes = spikes;
	}

	public int getSpikes(){
		return spikes;
	}

	public void render3D(){
		Util3D.drawCell(level, "Apple.png", x, y, 0.1f, 0);
	}
}
