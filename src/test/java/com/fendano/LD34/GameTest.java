package com.fendano.LD34;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.GL_BGRA;
import static org.lwjgl.opengl.GL12.GL_UNSIGNED_INT_8_8_8_8_REV;
import static org.lwjgl.system.MemoryUtil.NULL;

import com.fendano.core.Core;
import com.fendano.core.Graphics;
import com.fendano.core.input.Input;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL;

class GameTest {
	private final LD34 game = new LD34();
	private final Input in = new Input();

	@BeforeEach
	void start() throws Exception {
		LD34.level = null;
		LD34.threeD = false;
		LD34.twoD = true;
		Core.width = Core.height = 410;
		game.init(in);
	}

	private void tick(float delta, char... keys) throws Exception {
		for(char k : keys)
			in.press(k);
		Core.tick(game, in, delta);
	}

	private void frame() throws Exception {
		Core.render(game, new Graphics(new BufferedImage(410, 410, BufferedImage.TYPE_INT_ARGB)), in);
	}

	/** From the level select, skips levels with Q and plays the one then shown, its apple out of the way. */
	private Level play(int skip) throws Exception {
		for(int i = 0; i < skip; i++)
			tick(0, 'Q');
		tick(0, 'M');
		apple(1, 1, 0);
		return LD34.level;
	}

	/** Leaves one apple, at (x, y), bringing spikes. */
	private void apple(int x, int y, int spikes){
		Level l = LD34.level;
		for(int i = 0; i < 16 * 16; i++)
			if(l.getBlock(i % 16, i / 16) instanceof AppleBlock)
				l.setBlock(i % 16, i / 16, new BlankBlock(i % 16, i / 16, l));
		l.setBlock(x, y, new AppleBlock(x, y, l, spikes));
	}

	private int count(Class<?> type){
		int n = 0;
		for(int i = 0; i < 16 * 16; i++)
			if(type.isInstance(LD34.level.getBlock(i % 16, i / 16)))
				n++;
		return n;
	}

	/** Presses Q: true when a score screen was open, which then starts the level again. */
	private boolean over() throws Exception {
		Level l = LD34.level;
		tick(0, 'Q');
		return LD34.level != l && LD34.level.getININame().equals(l.getININame());
	}

	private int pixel(int x, int y){
		int[] p = new int[1];
		glReadPixels(x, y, 1, 1, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, p);
		return p[0] & 0xffffff;
	}

	// "snake": from 7,5 to the right, a step each 20, an apple makes it 3 longer; walls around, open at 7-8
	@Test
	void playingTurnEatGrowDie() throws Exception {
		Level l = play(0);
		frame();
		apple(7, 4, 0);
		tick(0, 'M');
		tick(20, 'Q');
		assertEquals(1, l.getScore());
		assertFalse(l.getBlock(7, 4) instanceof AppleBlock);
		assertEquals(1, count(AppleBlock.class));
		// left, down, right: back onto 7,5, which only a grown snake still covers
		tick(20, 'Q');
		tick(20, 'M');
		tick(20, 'M');
		tick(30);
		assertTrue(over());
	}

	@Test
	void qAndMTurnByTheWayItGoes() throws Exception {
		Level l = play(0);
		tick(0, 'M');
		int[][] path = {{7, 6, 'M'}, {6, 6, 'Q'}, {6, 7, 'M'}, {7, 7, 'M'}};
		for(int[] p : path){
			apple(p[0], p[1], 0);
			tick(20, (char)p[2]);
		}
		assertEquals(4, l.getScore());
	}

	@Test
	void stepsEachMoveStartsPausedEscapePauses() throws Exception {
		Level l = play(0);
		apple(8, 5, 0);
		tick(20);
		tick(0, 'M');
		tick(19);
		assertEquals(0, l.getScore());
		tick(1);
		assertEquals(1, l.getScore());
		apple(9, 5, 0);
		tick(0, (char)GLFW_KEY_ESCAPE);
		tick(40);
		assertEquals(1, l.getScore());
		tick(0, 'Q');
		tick(20);
		assertEquals(2, l.getScore());
	}

	@Test
	void appleBringsSpikesOffTheSnakeAndSpikesKill() throws Exception {
		Level l = play(0);
		LD34.twoD = false;
		apple(8, 5, 3);
		tick(0, 'M');
		tick(20);
		assertEquals(3, count(SpikeBlock.class));
		assertFalse(l.getBlock(7, 5) instanceof SpikeBlock || l.getBlock(8, 5) instanceof SpikeBlock);
		l.setBlock(9, 5, new SpikeBlock(9, 5, l));
		tick(20);
		assertTrue(over());
	}

	// "field": from 2,2 to the right, a step each 15, no walls on its row
	@Test
	void offTheEdgeItComesInOnTheOtherSide() throws Exception {
		Level l = play(1);
		apple(0, 2, 0);
		tick(0, 'M');
		tick(14 * 15);
		assertEquals(1, l.getScore());
	}

	@Test
	void levelSelectQShowsTheNextMPlaysIt() throws Exception {
		assertEquals("field", play(1).getININame());
		Core.setScreen(new LevelSelectScreen(null));
		assertEquals("snake", play(3).getININame());
	}

	@Test
	void endOfLevelBoxClosesThenScoreScreenQAgainMBack() throws Exception {
		play(0);
		frame();
		tick(30);
		tick(0, 'M');
		tick(7 * 20);
		tick(20);
		assertFalse(over());
		tick(10);
		assertTrue(over());
		frame();
		tick(0, 'M');
		tick(8 * 20 + 30);
		tick(0, 'M');
		assertNull(LD34.level);
		assertEquals("snake", play(0).getININame());
	}

	@Test
	void without2DDeathOpensTheScoreScreen() throws Exception {
		LD34.twoD = false;
		play(0);
		tick(0, 'M');
		tick(8 * 20);
		assertTrue(over());
	}

	@Test
	void drawsTheLevelIn3D() throws Exception {
		assertTrue(glfwInit());
		glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
		long window = glfwCreateWindow(320, 240, "3D", NULL, NULL);
		glfwMakeContextCurrent(window);
		Core.gl = GL.createCapabilities();
		Core.width = 320;
		Core.height = 240;
		LD34.threeD = true;
		LD34.twoD = false;
		play(0);
		for(int i = 0; i < 2; i++){
			glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
			frame();
		}
		// near row: wall tops and their sides, the opening at 7-8; far wall's side; the head at 7,5
		assertEquals(0x3060c0, pixel(40, 31));
		assertEquals(0x203880, pixel(40, 16));
		assertEquals(0x8b5a2b, pixel(160, 31));
		assertEquals(0x203880, pixel(120, 139));
		assertEquals(0xf0d020, pixel(154, 121));
		// levels that are not square, one wider than tall and one taller than wide, in 3D and 2D
		LD34.twoD = true;
		Level wide = new Level("snake", false, false), tall = new Level("snake", false, false);
		for(int x = 0; x < 16; x++)
			wide.data[x] = Arrays.copyOf(wide.data[x], 6);
		tall.data = Arrays.copyOf(tall.data, 8);
		LD34.level = wide;
		frame();
		LD34.level = tall;
		frame();
		glfwDestroyWindow(window);
	}
}
