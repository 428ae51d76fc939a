// Stand-in for the game engine's core: one GLFW window with an OpenGL context, the game loop, and the 2D layer laid over each 3D frame.
package com.fendano.core;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.MemoryUtil.NULL;

import com.fendano.core.gui.Screen;
import com.fendano.core.input.Input;
import com.fendano.core.resource.Image;

import java.awt.image.BufferedImage;

import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GLCapabilities;

public class Core {
	public static int width, height, targetFPS = 60;
	public static boolean showFPS, forceAr, doDynamicResChanges;
	public static GLCapabilities gl;
	private static Screen screen;

	public static void setScreen(Screen s) {
		screen = s;
	}

	/** args: -wm 0 fullscreen, 1 borderless, 2 windowed; -w and -h the size, else width and height. Runs the game on a thread of its own. */
	public static void loadGame(String[] args, int width, int height, AbstractCoreGame game) {
		int mode = 2;
		Core.width = width;
		Core.height = height;
		for(int i = 0; i + 1 < args.length; i += 2){
			int value = Integer.parseInt(args[i + 1]);
			switch(args[i]){
			case "-wm": mode = value; break;
			case "-w": Core.width = value; break;
			case "-h": Core.height = value; break;
			}
		}
		int windowMode = mode;
		new Thread(() -> run(windowMode, game), "Core").start();
	}

	private static void run(int mode, AbstractCoreGame game) {
		try {
			GLFWErrorCallback.createPrint(System.err).set();
			if(!glfwInit())
				throw new IllegalStateException("GLFW could not start");
			glfwWindowHint(GLFW_DECORATED, mode == 1 ? GLFW_FALSE : GLFW_TRUE);
			long window = glfwCreateWindow(width, height, game.getName(), mode == 0 ? glfwGetPrimaryMonitor() : NULL, NULL);
			if(window == NULL)
				throw new IllegalStateException("no window");
			glfwMakeContextCurrent(window);
			gl = GL.createCapabilities();
			Input in = new Input();
			glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
				if(action == GLFW_PRESS)
					in.press(key);
			});
			glfwSetFramebufferSizeCallback(window, (w, fw, fh) -> {
				width = fw;
				height = fh;
			});
			game.openGLInit();
			game.init(in);
			game.postInit();
			BufferedImage layer = null;
			int layerTexture = 0;
			long last = System.nanoTime();
			while(!glfwWindowShouldClose(window)){
				glfwPollEvents();
				long now = System.nanoTime();
				tick(game, in, (now - last) / 1e9f * 60);
				last = now;
				if(layer == null || layer.getWidth() != Math.max(width, 1) || layer.getHeight() != Math.max(height, 1))
					layer = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
				glViewport(0, 0, width, height);
				glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
				render(game, new Graphics(layer), in);
				layerTexture = Image.texture(layerTexture, layer);
				drawLayer();
				glfwSwapBuffers(window);
				long wait = last + 1000000000L / targetFPS - System.nanoTime();
				if(wait > 0)
					Thread.sleep(wait / 1000000);
			}
			game.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		glfwTerminate();
		System.exit(0);
	}

	/** One tick: the game, then the screen that was active when it began. */
	public static void tick(AbstractCoreGame game, Input in, float delta) throws Exception {
		in.poll();
		Screen active = screen;
		game.tick(in, null, delta, active);
		if(active != null)
			active.tick(in, delta);
	}

	public static void render(AbstractCoreGame game, Graphics g, Input in) throws Exception {
		game.render(g, in);
		if(screen != null)
			screen.render(g, in);
	}

	/** Lays the bound 2D layer texture over the whole window. */
	private static void drawLayer() {
		glDisable(GL_DEPTH_TEST);
		glDisable(GL_CULL_FACE);
		glDisable(GL_ALPHA_TEST);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glEnable(GL_TEXTURE_2D);
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();
		glColor4f(1, 1, 1, 1);
		glBegin(GL_QUADS);
		glTexCoord2f(0, 1);
		glVertex2f(-1, -1);
		glTexCoord2f(1, 1);
		glVertex2f(1, -1);
		glTexCoord2f(1, 0);
		glVertex2f(1, 1);
		glTexCoord2f(0, 0);
		glVertex2f(-1, 1);
		glEnd();
	}
}
