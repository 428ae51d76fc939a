// Stand-in for the game engine's 2D drawing: Java2D into the image that the engine lays over the 3D frame.
package com.fendano.core;

import com.fendano.core.resource.Image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class Graphics {
	private final Graphics2D g;
	private int alignH, alignV;

	/** Clears the image to transparent and draws on it. */
	public Graphics(BufferedImage image) {
		g = image.createGraphics();
		g.setComposite(AlphaComposite.Clear);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setComposite(AlphaComposite.SrcOver);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public void setColor(Color color) {
		g.setColor(color);
	}

	/** h: 0 left, 1 centre; v: 0 top, 1 centre. */
	public void setTextAlign(int h, int v) {
		alignH = h;
		alignV = v;
	}

	/** A font loaded in CoreFont.list, at size, or at its loaded size for -1. */
	public void setFont(String name, int size) {
		java.awt.Font font = CoreFont.list.get(name).getFont();
		g.setFont(size == -1 ? font : font.deriveFont((float)size));
	}

	public void drawString(String text, float x, float y) {
		FontMetrics fm = g.getFontMetrics();
		float dx = alignH == 1 ? -fm.stringWidth(text) / 2f : 0;
		float dy = alignV == 1 ? (fm.getAscent() - fm.getDescent()) / 2f : fm.getAscent();
		g.drawString(text, x + dx, y + dy);
	}

	public void fillRect(float x, float y, float width, float height) {
		g.fill(new Rectangle2D.Float(x, y, width, height));
	}

	/** Draws the image over the rectangle, turned clockwise by rotation degrees about its centre. */
	public void drawImage(Image image, float x, float y, float width, float height, float rotation) {
		AffineTransform t = g.getTransform();
		g.translate(x + width / 2, y + height / 2);
		g.rotate(Math.toRadians(rotation));
		g.drawImage(image.getImage(), Math.round(-width / 2), Math.round(-height / 2), Math.round(width), Math.round(height), null);
		g.setTransform(t);
	}

	/** Clips to the rectangle and moves the origin to its corner. */
	public void setClip(float x, float y, float width, float height) {
		g.translate(x, y);
		g.clip(new Rectangle2D.Float(0, 0, width, height));
	}

	public void resetClip() {
		g.setTransform(new AffineTransform());
		g.setClip(null);
	}
}
