// Stand-in for the game engine's base game class (the maker's engine can't be had): the members the engine calls.
package com.fendano.core;

import com.fendano.core.audio.AudioEngine;
import com.fendano.core.gui.Screen;
import com.fendano.core.input.Input;

public abstract class AbstractCoreGame {
	public abstract String getName();

	public abstract void openGLInit() throws Exception;

	public abstract void init(Input in) throws Exception;

	public abstract void postInit() throws Exception;

	public abstract void tick(Input in, AudioEngine ae, float delta, Screen activeScreen) throws Exception;

	public abstract void render(Graphics g, Input in) throws Exception;

	public abstract void close() throws Exception;
}
