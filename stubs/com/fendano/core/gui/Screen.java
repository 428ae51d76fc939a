// Stand-in for the game engine's screen: the engine ticks and renders the active one after the game.
package com.fendano.core.gui;

import com.fendano.core.Graphics;
import com.fendano.core.input.Input;

public abstract class Screen {
	protected final Screen parent;

	public Screen(Screen parent) {
		this.parent = parent;
	}

	public abstract void tick(Input in, float delta);

	public abstract void render(Graphics g, Input in);
}
