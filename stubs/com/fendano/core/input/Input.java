// Stand-in for the game engine's input: key binds on GLFW key events; a bind is pressed when its key went down since the last tick.
package com.fendano.core.input;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Input {
	public static final int OS_KEYBOARD = 0;
	private final Map<String, Integer> binds = new HashMap<String, Integer>();
	private Set<Integer> pending = new HashSet<Integer>(), pressed = new HashSet<Integer>();

	/** key: one letter, or "escape". */
	public void createBind(String description, String name, int device, String key) {
		binds.put(name, key.equalsIgnoreCase("escape") ? GLFW_KEY_ESCAPE : (int)Character.toUpperCase(key.charAt(0)));
	}

	public boolean isPressed(String name) {
		return pressed.contains(binds.get(name));
	}

	/** A key went down (a GLFW key code). */
	public void press(int key) {
		pending.add(key);
	}

	/** Starts a tick: the keys that went down since the last one count as pressed. */
	public void poll() {
		pressed = pending;
		pending = new HashSet<Integer>();
	}
}
