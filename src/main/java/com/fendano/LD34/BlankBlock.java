/*
 * An empty tile with a null texture, so nothing is drawn over it.
 */
package com.fendano.LD34;

import com.fendano.LD34.block.Block;

public class BlankBlock extends Block {
	public BlankBlock(int x, int y, Level level){
		super(x, y, level, null);
	}
}
