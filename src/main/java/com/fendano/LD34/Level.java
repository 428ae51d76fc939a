/*
 * Holds one grid, either playable or a preview, built from a level image whose red channel marks
 * walls, plus per-level settings read from the levels INI. render draws it in two passes: a 3D
 * view from a static batch built on first use, placed by a camera translation and tilt, and a
 * top-down 2D view inside a ClipBox sized from the window height. tick moves the entities, while
 * tick2 animates the box and opens the ScoreScreen once the box is hidden, or after hide2D when 2D
 * is off. select marks the level-select preview, which has no player and a smaller 2D view;
 * background suppresses the 2D view.
 */
package com.fendano.LD34;

import com.fendano.LD34.block.Block;
import com.fendano.LD34.entity.Entity;
import com.fendano.LD34.entity.EntityPlayer;
import com.fendano.LD34.entity.WallBlock;
import com.fendano.core.Core;
import com.fendano.core.Graphics;
import com.fendano.core.audio.AudioEngine;
import com.fendano.core.geom.Matrix4;
import com.fendano.core.graphics.GLBatchRender;
import com.fendano.core.input.Input;
import com.fendano.core.resource.Image;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;

public class Level {
	public List<Entity> entities = new ArrayList<Entity>();
	public Block[][] data;
	public GLBatchRender swr;
	private int rx, ry;

	private Matrix4
	transform = Matrix4.blankProjection(), rot = Matrix4.blankProjection(), trans = Matrix4.blankProjection();

	/**
	 * Created on the first 2D render; until then hidden() reports false, and hide2D and onResize
	 * leave it alone.
	 */
	private ClipBox box;
	private int eatAmt;
	private int spikeMin = 0, spikeMax = 0;
	/**
	 * Guards the ScoreScreen so that tick2 opens it only once per run.
	 */
	private boolean dead = false;
	private boolean select, background;
	private String name;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	private String iniName;
	private EntityPlayer player;
	private int score = 0;

	/**
	 * Each pixel of res/levels/<lName>.png becomes one cell, with x taken from the column and y
	 * from the row; a red value of 0 makes a wall and any other red value makes a blank cell.
	 */
	public Level(String lName, boolean select, boolean background){
		this.select=select;
		this.background=background;
		iniName = lName;

		try {
			BufferedImage iData = ImageIO.read(new File("res/levels", lName+".png"));
			data = new Block[iData.getWidth()][iData.getHeight()];
			
			int x,y;
			for(x = 0; x < data.length; x++){
				for(y = 0; y < data[0].length; y++){
					Color c = new Color(iData.getRGB(x, y));
					switch(c.getRed()){
					case 0: data[x][y] = new WallBlock(x,y,this); break;
					default: data[x][y] = new BlankBlock(x,y, this); break;
					}
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Settings come from the INI section named lName, with these defaults when a key is
		// absent: eat 3, spike 1-3, name lName, pos 7,5, move 20.
		eatAmt = Integer.parseInt(LD34.levels.get(lName, "eat", "3"));
		// spike is written as min-max, for example 2-5.
		String[] spikeS = LD34.levels.get(lName, "spike", "1-3").split("-");
		spikeMin = Integer.parseInt(spikeS[0]);
		spikeMax = Integer.parseInt(spikeS[1]);
		name = LD34.levels.get(lName, "name", lName);

		String[] spawnSplt = LD34.levels.get(lName, "pos", "7,5").split(",");
		// Preview levels get no player, so player stays null and move is not applied.
		if(!select)
			entities.add(player = new EntityPlayer(Integer.parseInt(spawnSplt[0].trim()), Integer.parseInt(spawnSplt[1].trim()), this));
		if(player!=null)
			player.setMove(Float.parseFloat(LD34.levels.get(lName, "move", "20")));
		spawnApple();
	}

	public String getName() {
		return name;
	}
	/**
	 * Stops the clip box from growing. With the 2D view off no box ever closes, so dead is set
	 * here directly and tick2 then opens the score screen.
	 */
	public void hide2D(){
		if(box!=null){
			box.setExpanding(false);
		}
		if(!LD34.twoD)
			dead = true;
	}

	public int getEatAmt() {
		return eatAmt;
	}

	public void render(Graphics g, Input in){
		if(!select&&LD34.threeD){
			// The static mesh is built once, on the first 3D frame, and registered in
			// Util3D.renderers so that window resizes update its projection.
			if(swr==null){
				// Capacity is 8 plus the static vertex count of every block.
				int size = 8;
				for(int x = 0; x < data.length; x++){
					for(int y = 0; y < data[0].length; y++){
						size+=data[x][y].getStaticVertexCount();
					}
				}
				swr = new GLBatchRender(size, LD34.proj(), Core.gl, -1);
				swr.setClearOnPaint(false);
				swr.setColor(Color.WHITE);
				Util3D.renderers.add(swr);
				
				Util3D.tex2D(swr, Image.list.get("dirt.png"), 0, 0, -(data.length)+1, data.length, false, false);
				for(int x = 0; x < data.length; x++){
					for(int y = 0; y < data[0].length; y++){
						data[x][y].drawStatic(swr);
					}
				}
				// side faces of walls that border a non-wall tile or the level edge
				for(int x = 0; x < data.length; x++){
					for(int y = 0; y < data[0].length; y++){
						if(data[x][y] instanceof WallBlock){
							swr.bindTexture(Image.list.get("sideWall.png").getId());
							// The edge test short-circuits before the neighbour is indexed, so a
							// wall on the last row always gets this face.
							if(y > data[0].length-2 || !(data[x][y + 1] instanceof WallBlock)){
								// Grid row y maps to z = -y, and each face is a unit quad from
								// height 0 to 1. Indices 3,2,1 and 3,1,0 form its two triangles,
								// and their winding decides which side survives face culling.
								swr.vertex(x,0,-(y),0,0);
								swr.vertex(x+1,0,-(y),1,0);
								swr.vertex(x+1,1,-(y),1,1);
								swr.vertex(x,1,-(y),0,1);
								swr.indiceEnd(3);
								swr.indiceEnd(2);
								swr.indiceEnd(1);
								swr.indiceEnd(3);
								swr.indiceEnd(1);
								swr.indiceEnd(0);
							}
							if(y < 1 || !(data[x][y - 1] instanceof WallBlock)){
								swr.vertex(x+1,0,-y+1,0,0);
								swr.vertex(x,0,-y+1,1,0);
								swr.vertex(x,1,-y+1,1,1);
								swr.vertex(x+1,1,-y+1,0,1);
								swr.indiceEnd(3);
								swr.indiceEnd(2);
								swr.indiceEnd(1);
								swr.indiceEnd(3);
								swr.indiceEnd(1);
								swr.indiceEnd(0);
							}
							if(x < 1 || !(data[x -1][y] instanceof WallBlock)){
								swr.vertex(x,0,-y+1,0,0);
								swr.vertex(x,0,-y,1,0);
								swr.vertex(x,1,-y,1,1);
								swr.vertex(x,1,-y+1,0,1);
								swr.indiceEnd(3);
								swr.indiceEnd(2);
								swr.indiceEnd(1);
								swr.indiceEnd(3);
								swr.indiceEnd(1);
								swr.indiceEnd(0);
							}
							if(x > data.length-2 || !(data[x +1][y] instanceof WallBlock)){
								swr.vertex(x+1,0,-y,0,0);
								swr.vertex(x+1,0,-y+1,1,0);
								swr.vertex(x+1,1,-y+1,1,1);
								swr.vertex(x+1,1,-y,0,1);
								swr.indiceEnd(3);
								swr.indiceEnd(2);
								swr.indiceEnd(1);
								swr.indiceEnd(3);
								swr.indiceEnd(1);
								swr.indiceEnd(0);
							}

						}
					}
				}
				
				swr.finish();
			}

			// Culling and depth testing apply only to the 3D pass; the alpha test discards texels
			// with alpha of 0.5 or less. Depth testing and culling are switched off again before
			// the 2D view.
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			GL11.glEnable(GL11.GL_ALPHA_TEST);
			GL11.glAlphaFunc(GL11.GL_GREATER, 0.5f);

			
			transform.clear();
			// Integer division centres the grid and pulls the camera back by the grid height; for
			// a 20x16 grid the offset is (-10, -9.2, 19).
			transform = transform.mul(trans=Matrix4.translate(-(data.length/2),-5.2f-(data[0].length/4),data[0].length+data[0].length/5));

			// Blocks and entities draw while transform holds only the translation; the tilt is
			// multiplied in afterwards, before the batch is flushed.
			for(int x = 0; x < data.length; x++){
				for(int y = 0; y < data[0].length; y++){
					data[x][y].render3D();
					
				}
			}

			for(int i = 0; i < entities.size(); i++){
				entities.get(i).draw3D();
			}
			// The tilt grows with grid height: 16 rows give 30 + 2 = 32 degrees about x.
			transform = transform.mul(rot = Matrix4.rotation(30+data[0].length/8, 0, 0));
			swr.setForcedTransform(transform);
			swr.flush();
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glDisable(GL11.GL_CULL_FACE);
		}

		// Background levels, and play with the 2D view off, stop after the 3D pass.
		if(background||(!LD34.twoD&&!select))
			return;
		// Cell size is the window height minus a margin (260 in select, 90 in play), divided by
		// the column count. A 720-high window with 20 columns in play gives about 31 pixels per
		// cell.
		float size = (Core.height-(select?260:90))/data.length;

		if(box == null)
			box = new ClipBox(size*data.length+16, size*data[0].length+16);
		float xOff = 8+box.getXOff(), yOff = 8;
		// The box is centred on the window, shifted 20 up for the preview and 20 down in play.
		box.render(g, Core.width/2, Core.height/2 + (select?-20:20));

		g.setColor(Color.WHITE);
		for(int x = 0; x < data.length; x++){
			for(int y = 0; y < data[0].length; y++){
				data[x][y].render(g, x*size+xOff, y*size+yOff, size);
			}
		}

		for(int i = 0; i < entities.size(); i++){
			entities.get(i).render(g, in, size,xOff, yOff);
		}
		g.resetClip();

		// Control hints are drawn only in play, and only while the box is still visible.
		if(!select)
			for(int i = 0; i < entities.size(); i++){
				if(!hidden())
					entities.get(i).drawControl(g);
			}
	}


	public void onResize(int width, int height) {
		// Uses the same sizing as render so the box follows the new window height; the width and
		// height arguments are not read.
		float size = (Core.height-(select?260:90))/data.length;
		if(box!=null)
			box.setBounds(size*data.length+16, size*data[0].length+16);
	}

	public Matrix4 getTransform(){
		return transform;
	}

	public Matrix4 getRot() {
		return rot;
	}

	public Matrix4 getTrans() {
		return trans;
	}

	/**
	 * Picks random cells until it finds a BlankBlock, so at least one must exist. The spike count
	 * is uniform over spikeMin..spikeMax inclusive: 1-3 gives 1, 2 or 3. A spikeMax below spikeMin
	 * makes nextInt throw.
	 */
	public void spawnApple(){
		Random r = new Random();
		int x,y;
		do{
			x = r.nextInt(data.length);
			y = r.nextInt(data[0].length);
		}while(!(getBlock(x, y) instanceof BlankBlock));
		data[x][y] = new AppleBlock(x, y, this, spikeMin + r.nextInt(spikeMax - spikeMin + 1));
	}

	public int getWidth(){
		return data.length;
	}
	public int getHeight(){
		return data[0].length;
	}

	public Block getBlock(int x, int y) {
		return data[x][y];
	}

	public void tick(Input in, AudioEngine ae, float delta) {		
		for(int i = 0; i < entities.size(); i++){
			entities.get(i).tick(in, ae, delta);
		}
		rx-=delta;
	}

	public void setBlock(int x, int y, Block block) {
		data[x][y] = block;
	}

	/**
	 * Reports false until the box exists; in play with 2D off, the level counts as hidden.
	 */
	public boolean hidden() {
		return box==null?false:(box.hidden()||(!LD34.twoD&&!select));
	}

	/**
	 * Runs even while paused. When the box finishes hiding in play, dead is set and the score
	 * screen opens. The second branch covers runs where 2D is off and hide2D has set dead; it
	 * clears dead after opening the screen.
	 */
	public void tick2(Input in, AudioEngine ae, float delta) {
		if(box!=null){
			box.tick(delta);
			if(box.hidden()&&!dead&&!select){
				dead = true;
				Core.setScreen(new ScoreScreen(null, this));
			}
		}
		if(!LD34.twoD&&dead&&!select){
			dead = false;
			Core.setScreen(new ScoreScreen(null, this));
		}
		}

	/**
	 * Frees the static GL batch, if one was built.
	 */
	public void destroy(){
		if(swr!=null)
			swr.destroy();
	}
	
	public String getININame()
	{
		return iniName;
	}
	
	public EntityPlayer getPlayer()
	{
		return player;
	}

}
