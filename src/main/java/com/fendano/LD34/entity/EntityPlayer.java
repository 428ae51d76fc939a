package com.fendano.LD34.entity;

import com.fendano.LD34.AppleBlock;
import com.fendano.LD34.BlankBlock;
import com.fendano.LD34.LD34;
import com.fendano.LD34.Level;
import com.fendano.LD34.SpikeBlock;
import com.fendano.LD34.Util3D;
import com.fendano.LD34.block.Block;
import com.fendano.core.Core;
import com.fendano.core.Graphics;
import com.fendano.core.audio.AudioEngine;
import com.fendano.core.input.Input;
import com.fendano.core.resource.Image;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EntityPlayer extends Entity {
	// head first
	private List<Point> body = new ArrayList<Point>();
	private int dx = 1, dy = 0, nextX = 1, nextY = 0, grow = 2;
	private float move = 20, time;
	private boolean dead;

	public EntityPlayer(int x, int y, Level level){
		super(level);
		body.add(new Point(x, y));
	}

	/** The delta between two steps. */
	public void setMove(float move){
		this.move = move;
	}

	public void tick(Input in, AudioEngine ae, float delta){
		if(dead)
			return;
		// Q turns up along x and left along y, M down or right, counted from the way it last moved
		if(in.isPressed("left") || in.isPressed("right")){
			int turn = in.isPressed("left") ? -1 : 1;
			nextX = dx == 0 ? turn : 0;
			nextY = dx == 0 ? 0 : turn;
		}
		for(time += delta; time >= move && !dead; time -= move)
			step();
	}

	private void step(){
		dx = nextX;
		dy = nextY;
		Point head = new Point(Math.floorMod(body.get(0).x + dx, level.getWidth()), Math.floorMod(body.get(0).y + dy, level.getHeight()));
		Block b = level.getBlock(head.x, head.y);
		// the tip of the tail moves on unless the snake grows
		if(b instanceof WallBlock || b instanceof SpikeBlock || body.subList(0, body.size() - (grow > 0 ? 0 : 1)).contains(head)){
			dead = true;
			LD34.ded();
			return;
		}
		body.add(0, head);
		if(grow > 0)
			grow--;
		else
			body.remove(body.size() - 1);
		if(b instanceof AppleBlock)
			eat((AppleBlock)b, head);
	}

	private void eat(AppleBlock apple, Point at){
		level.setScore(level.getScore() + 1);
		grow += level.getEatAmt();
		level.setBlock(at.x, at.y, new BlankBlock(at.x, at.y, level));
		Random r = new Random();
		for(int i = 0; i < apple.getSpikes();){
			int x = r.nextInt(level.getWidth()), y = r.nextInt(level.getHeight());
			if(level.getBlock(x, y) instanceof BlankBlock && !body.contains(new Point(x, y))){
				level.setBlock(x, y, new SpikeBlock(x, y, level));
				i++;
			}
		}
		level.spawnApple();
	}

	public void render(Graphics g, Input in, float size, float xOff, float yOff){
		for(int i = body.size() - 1; i >= 0; i--)
			g.drawImage(Image.list.get(part(i)), body.get(i).x * size + xOff, body.get(i).y * size + yOff, size, size, turns(i) * 90);
	}

	public void draw3D(){
		for(int i = 0; i < body.size(); i++)
			Util3D.drawCell(level, part(i), body.get(i).x, body.get(i).y, 0.2f, turns(i));
	}

	public void drawControl(Graphics g){
		g.setColor(Color.WHITE);
		g.setTextAlign(1, 1);
		g.setFont("Arial:26", -1);
		g.drawString(dx == 0 ? "Q: left    M: right" : "Q: up    M: down", Core.width / 2, 28);
		g.setTextAlign(0, 0);
	}

	private String part(int i){
		if(i == 0)
			return "head.png";
		if(i == body.size() - 1)
			return "tail.png";
		return corner(i) ? "snakeCorner.png" : "snakeLine.png";
	}

	/** One step from segment i towards segment j, across the edge where the snake went off it. */
	private Point dir(int i, int j){
		int x = body.get(j).x - body.get(i).x, y = body.get(j).y - body.get(i).y;
		return new Point(Integer.signum(x) * (Math.abs(x) > 1 ? -1 : 1), Integer.signum(y) * (Math.abs(y) > 1 ? -1 : 1));
	}

	private boolean corner(int i){
		Point a = dir(i, i - 1), b = dir(i, i + 1);
		return a.x + b.x != 0 || a.y + b.y != 0;
	}

	/** Quarter turns clockwise of segment i's image: head, body and tail face the way it goes, a corner's image joins its left and bottom sides. */
	private int turns(int i){
		Point a = i == 0 ? new Point(dx, dy) : dir(i, i - 1);
		if(i > 0 && i < body.size() - 1 && corner(i)){
			Point b = dir(i, i + 1);
			return (int)Math.round(Math.atan2(a.y + b.y, a.x + b.x) / (Math.PI / 2) - 1.5) & 3;
		}
		return (int)Math.round(Math.atan2(a.y, a.x) / (Math.PI / 2)) & 3;
	}
}
