/*
 * Runs the snake game on the core engine. init loads fonts and textures, keeps CPU-side copies of
 * some textures in maps, builds a background level, opens the level select screen and binds Q, M
 * and escape. Static fields hold the active level, the background level and the pause and 2D/3D
 * flags that screens and levels read. Each frame, render draws the active level, or the background
 * level when none is active, and tick advances the active level only while unpaused.
 */
package com.fendano.LD34;

import com.fendano.LD34.launcher.Launcher;
import com.fendano.core.AbstractCoreGame;
import com.fendano.core.Core;
import com.fendano.core.CoreFont;
import com.fendano.core.Graphics;
import com.fendano.core.Graphics3D;
import com.fendano.core.audio.AudioEngine;
import com.fendano.core.config.INIFile;
import com.fendano.core.geom.Matrix4;
import com.fendano.core.graphics.GLBatchRender;
import com.fendano.core.gui.Screen;
import com.fendano.core.input.Input;
import com.fendano.core.resource.Image;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class LD34 extends AbstractCoreGame{
	public static  Level level;
	public static Level back;
	public static INIFile levels = new INIFile(new File("res/levels/levels.ini"));
	private static boolean dead;
	public static boolean paused = true;
	public static boolean threeD = true, twoD = true;

	public static Map<String, BufferedImage> maps = new HashMap<String, BufferedImage>();

	public static boolean loaded3d;

	/**
	 * Assumes an active level and tells it to collapse its 2D view.
	 */
	public static void ded(){
		level.hide2D();
	}

	/**
	 * Releases every batch renderer registered in Util3D.renderers, which includes the static mesh
	 * each level builds.
	 */
	public void close() throws Exception {
		for(GLBatchRender r : Util3D.renderers)
			r.destroy();
	}

	public String getName() {
		return "QM Snake";
	}

	public void init(Input in) throws Exception{
		CoreFont.list.load("Tahoma");
		CoreFont.list.load("Arial:100");
		CoreFont.list.load("Arial:26");
		CoreFont.list.load("Arial:60");
		Image.list.load("X.png");
		Image.list.load("Z.png");
		Image.list.load("Apple.png");
		Image.list.load("Wall.png");
		Image.list.load("Spike.png");
		Image.list.load("snakeCorner.png");
		Image.list.load("snakeLine.png");
		Image.list.load("tail.png");
		Image.list.load("head.png");
		Image.list.load("sideWall.png");
		Image.list.load("plus.png");

		//preload all 
		mkMap("head.png");
		mkMap("snakeCorner.png");
		mkMap("snakeLine.png");
		mkMap("head.png");
		mkMap("tail.png");
		mkMap("Apple.png");
		mkMap("Spike.png");
		mkMap("Wall.png");

		back = new Level("snake", false, true);
		

		Image.list.load("dirt.png");

		Core.setScreen(new LevelSelectScreen(null));
		in.createBind("LEFT/UP (Q)", "left", Input.OS_KEYBOARD,"Q");
		in.createBind("RIGHT/DOWN (M)", "right", Input.OS_KEYBOARD,"M");
		in.createBind("Pause", "pause", Input.OS_KEYBOARD,"escape");
	}

	/**
	 * Discards the active level along with its GL batch, and builds a fresh background level so
	 * render has something to draw while level is null.
	 */
	public static void setToBG(){
		level.destroy();
		level = null;
		back=new Level("snake", false, true);
	}

	/**
	 * Swaps in the chosen level, frees the background level's GL data and starts paused, so play
	 * waits for the first Q or M press.
	 */
	public static void setToLevel(Level l){
		level = l;
		back.destroy();
		paused = true;
	}

	/**
	 * Entries are keyed by the bare file name; on an IOException the trace is printed and no entry
	 * is added.
	 */
	public static void mkMap(String t){
		try {
			maps.put(t, ImageIO.read(new File("res/textures",t)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void openGLInit() throws Exception {

	}

	public void postInit() throws Exception {

	}

	/**
	 * Compares against the last seen window size, so the projection of every registered renderer
	 * and the level's clip box are rebuilt only when the size changes.
	 */
	public void render(Graphics g, Input in) throws Exception {
		if(lWidth!=Core.width|| lHeight!=Core.height){
			lWidth=Core.width;
			lHeight=Core.height;
			for(GLBatchRender r : Util3D.renderers){
				r.setPerspective(LD34.proj());
			}
			if(level != null){
				level.onResize(Core.width, Core.height);
			}
		}
		if(level!=null)
			level.render(g, in);
		else
			back.render(g, in);
		loaded3d=true;
		if(dead){
			g.setColor(Color.WHITE);
			g.setTextAlign(1, 1);
			g.setFont("Arial:100", -1);
			g.drawString("You Failed", Core.width/2, Core.height/2);
			g.setTextAlign(0, 0);
		}
	}

	/**
	 * These start at the window size when the game object is created, so the first frame runs no
	 * resize pass unless the window has changed since then.
	 */
	private int lWidth = Core.width, lHeight = Core.height;

	public void drawBG(float x, float y, float width, float height) {
		
	}

	/**
	 * Uses a 75 degree field of view and a width/height aspect ratio. The cast makes the division
	 * floating point, so 1280x720 gives 1.777 rather than 1. The near plane is 0.01 and the far
	 * plane is 1000.
	 */
	public static Matrix4 proj(){
		return Matrix4.projection(75, (float)Core.width/Core.height, 0.01f, 1000f);
	}
	
	public void render(Graphics3D g, Input in) throws Exception {
		
	}

	/**
	 * The level's movement tick runs only while unpaused, but tick2 (clip box animation and the
	 * end-of-run check) runs every frame. Pause is tested after the steer keys, so if both are
	 * pressed in the same tick the game stays paused.
	 */
	public void tick(Input in, AudioEngine ae, float delta, Screen activeScreen) throws Exception {
		if(level!= null && !paused)
			level.tick(in, ae, delta);
		if(level!=null)
			level.tick2(in, ae, delta);
		if(in.isPressed("left")||in.isPressed("right"))
			paused = false;
		if(in.isPressed("pause"))
			paused = true;
	}
	
	/**
	 * The native library path and the Java2D setting are set before the launcher is created.
	 */
	public static void main(String[] args) {
		System.setProperty("org.lwjgl.librarypath", "lib/native");
		System.setProperty("sun.java2d.opengl", "false");

		Core.targetFPS = 120;
		Core.showFPS = false;
		Core.forceAr = false;
		Core.doDynamicResChanges = true;
		new Launcher();
	}


}
