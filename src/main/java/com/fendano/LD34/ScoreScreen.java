/*
 * Shows a finished level's name and score. Q destroys the level and starts a fresh one from the
 * same section name, closing this screen. M sets the background and opens the level select.
 */
package com.fendano.LD34;

import com.fendano.core.Core;
import com.fendano.core.Graphics;
import com.fendano.core.gui.Screen;
import com.fendano.core.input.Input;

import java.awt.Color;

public class ScoreScreen extends Screen {
	private Level level;

	public ScoreScreen(Screen parent, Level level){
		super(parent);
		this.level = level;
	}

	public void tick(Input in, float delta){
		if(in.isPressed("left")){
			// The old level is destroyed before the new one, built from the same section, replaces
			// it in LD34.
			level.destroy();
			LD34.setToLevel(new Level(level.getININame(), false, false));
			Core.setScreen(null);
		}else if(in.isPressed("right")){
			LD34.setToBG();
			// The level select opens with no parent.
			Core.setScreen(new LevelSelectScreen(null));
		}
	}

	public void render(Graphics g, Input in){
		g.setColor(Color.WHITE);
		g.setTextAlign(1, 1);
		g.setFont("Arial:60", -1);
		g.drawString(level.getName(), Core.width / 2, Core.height / 2 - 120);
		g.setFont("Arial:100", -1);
		g.drawString("Score: " + level.getScore(), Core.width / 2, Core.height / 2);
		g.setFont("Arial:26", -1);
		g.drawString("Q: play again    M: level select", Core.width / 2, Core.height / 2 + 110);
		g.setTextAlign(0, 0);
	}
}
