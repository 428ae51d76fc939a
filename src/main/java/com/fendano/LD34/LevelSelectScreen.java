/*
 * Lets the player page through the level sections in LD34.levels and start one, with a live
 * preview of the shown level behind its name and the key hints. Q moves to the next section and
 * wraps after the last. M builds that level afresh, hands it to LD34 and closes the screen.
 */
package com.fendano.LD34;

import com.fendano.core.Core;
import com.fendano.core.Graphics;
import com.fendano.core.gui.Screen;
import com.fendano.core.input.Input;

import java.awt.Color;
import java.util.List;

public class LevelSelectScreen extends Screen {
	private List<String> names = LD34.levels.sections();
	private int shown;
	/**
	 * The preview starts on the first section, so get(0) throws if the list is empty.
	 */
	private Level preview = new Level(names.get(0), true, false);

	public LevelSelectScreen(Screen parent){
		super(parent);
	}

	public void tick(Input in, float delta){
		if(in.isPressed("left")){
			shown = (shown + 1) % names.size();
			preview = new Level(names.get(shown), true, false);
		}else if(in.isPressed("right")){
			LD34.setToLevel(new Level(names.get(shown), false, false));
			Core.setScreen(null);
			// Returning here stops the preview from being ticked once the real level has started.
			return;
		}
		preview.tick2(in, null, delta);
	}

	public void render(Graphics g, Input in){
		// The preview is resized every frame, so it follows window size changes.
		preview.onResize(Core.width, Core.height);
		preview.render(g, in);
		g.setColor(Color.WHITE);
		g.setTextAlign(1, 0);
		g.setFont("Arial:60", -1);
		g.drawString(preview.getName(), Core.width / 2, 15);
		g.setFont("Arial:26", -1);
		g.drawString("Q: next level    M: play", Core.width / 2, Core.height - 90);
		g.setTextAlign(0, 0);
	}
}
