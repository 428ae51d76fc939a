package com.fendano.LD34.entity;

import com.fendano.LD34.Level;
import com.fendano.core.Graphics;
import com.fendano.core.audio.AudioEngine;
import com.fendano.core.input.Input;

public abstract class Entity {
	protected final Level level;

	public Entity(Level level){
		this.level = level;
	}

	public abstract void tick(Input in, AudioEngine ae, float delta);

	/** Draws it in the 2D view, whose tiles are size wide from (xOff, yOff). */
	public abstract void render(Graphics g, Input in, float size, float xOff, float yOff);

	public abstract void draw3D();

	/** Shows the keys' effect now, under the 2D view. */
	public abstract void drawControl(Graphics g);
}
