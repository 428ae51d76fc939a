package com.fendano.LD34;

import com.fendano.core.Graphics;

import java.awt.Color;

/** The frame of the 2D view: it opens from nothing to its full width, and closes again once told to. */
public class ClipBox {
	private float width, height, current;
	private boolean expanding = true;

	public ClipBox(float width, float height){
		setBounds(width, height);
	}

	public void setBounds(float width, float height){
		this.width = width;
		this.height = height;
	}

	public void setExpanding(boolean expanding){
		this.expanding = expanding;
	}

	/** Opening or closing takes half a second, 30 delta. */
	public void tick(float delta){
		current = Math.max(0, Math.min(width, current + (expanding ? delta : -delta) * width / 30));
	}

	public boolean hidden(){
		return !expanding && current == 0;
	}

	/** How far the content sits left of the box's corner, so that it stays still while the box opens or closes. */
	public float getXOff(){
		return (current - width) / 2;
	}

	/** Draws it around (x, y) and clips what follows to its inside, the origin at its corner. */
	public void render(Graphics g, float x, float y){
		float left = x - current / 2, top = y - height / 2;
		g.setColor(Color.WHITE);
		g.fillRect(left, top, current, height);
		g.setColor(Color.DARK_GRAY);
		g.fillRect(left + 2, top + 2, current - 4, height - 4);
		g.setClip(left, top, current, height);
	}
}
