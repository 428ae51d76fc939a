// Stand-in for the game engine's fonts: "Name" or "Name:size" as an AWT font.
package com.fendano.core;

import com.fendano.core.resource.ResourceList;

import java.awt.Font;

public class CoreFont {
	public static final ResourceList<CoreFont> list = new ResourceList<CoreFont>(CoreFont::new);
	private final Font font;

	public CoreFont(String name) {
		String[] parts = name.split(":");
		font = new Font(parts[0], Font.PLAIN, parts.length > 1 ? Integer.parseInt(parts[1]) : 16);
	}

	public Font getFont() {
		return font;
	}
}
