// Stand-in for the game engine's images: res/textures/<file>, with a GL texture made when first asked for.
package com.fendano.core.resource;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.GL_BGRA;
import static org.lwjgl.opengl.GL12.GL_UNSIGNED_INT_8_8_8_8_REV;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class Image {
	public static final ResourceList<Image> list = new ResourceList<Image>(Image::new);
	private final BufferedImage image;
	private int id;

	public Image(String file) {
		try {
			image = ImageIO.read(new File("res/textures", file));
		} catch (IOException e) {
			throw new UncheckedIOException(file, e);
		}
	}

	public BufferedImage getImage() {
		return image;
	}

	public int getId() {
		if(id == 0)
			id = texture(0, image);
		return id;
	}

	/** Uploads img to texture id (a new one when id is 0) and returns the id. */
	public static int texture(int id, BufferedImage img) {
		if(id == 0)
			id = glGenTextures();
		glBindTexture(GL_TEXTURE_2D, id);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
		int w = img.getWidth(), h = img.getHeight();
		glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, w, h, 0, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, img.getRGB(0, 0, w, h, null, 0, w));
		return id;
	}
}
