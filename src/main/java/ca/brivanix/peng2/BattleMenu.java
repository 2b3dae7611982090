/*
 * Draws a character's battle panel: name, an MP bar cut to the mp/mpMax share of its width with
 * the numbers centred above it, and a four-row scrolling window onto the inherited option list.
 * update keeps the selected row inside the window; draw clears active, so the selection marker
 * shows only in frames where active was set again.
 */
package ca.brivanix.peng2;

import ca.brivanix.peng2.battlers.PlayerChar;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.List;

public class BattleMenu extends Menu {
	PlayerChar pc;
	int cursOffset;
	public void resetCursor() {
		this.cursOffset=0;
		this.selection=0;
	}
	public void setOptions(List<MenuItem> opt) {
		super.setOptions(opt);
		this.resetCursor();
	}
	
	Font nameFont = new Font("monospaced", Font.BOLD, 24);
	
	public BattleMenu(int x, int y, PlayerChar owner) {
		super(x,y,0,0);
		this.pc = owner;
	}
	
	/**
	 * The window shows options cursOffset to cursOffset+3: with offset 0, selecting index 4 moves
	 * it to 1.
	 */
	public void update(KeyUpdate update) { 
		super.update(update);
		if(selection<cursOffset)
			cursOffset--;
		if(selection>cursOffset+3)
			cursOffset++;
	}
	
	public void draw(Graphics g) {
		g.drawImage(ResourceManager.rm.getImg(ResourceManager.battlemenu), x,y, null);
		
		//print name
		BufferedImage mp = ResourceManager.rm.getImg(ResourceManager.mpbar);
		g.setFont(nameFont);
		g.setColor(Color.white);
		g.drawString(pc.name, x+10, y+30);
		
		//print MP
		int mpBarLen= mp.getWidth();
		// Example: mp 30 of 120 on a 200-px image draws 50 px; the float casts stop 30/120 from
		// truncating to 0.
		int displayLen = (int)((float)(pc.mp)/(float)(pc.mpMax)*mpBarLen);
		g.drawImage(mp, 
			x+208, y+31, x+208+displayLen, y+31+mp.getHeight(),
			0,0,mpBarLen,mp.getHeight(),
			null
		);
		
		//print number like MP
		g.setFont(dialogFont);
		g.setColor(Color.green);
		String mpstr = pc.mp+"/"+pc.mpMax;
		int mpstrlen = g.getFontMetrics().stringWidth(mpstr);
		g.drawString(mpstr, x+208+(mpBarLen/2)-(mpstrlen/2), y+25);
		
		
		//print menu options
		g.setColor(Color.decode("0x42A5C6"));
		for(int i=0;i<4;i++) {
			int textH = g.getFontMetrics(dialogFont).getHeight();
			// Rows past the end of the option list throw and are skipped.
			try{
				String txt = options.get(i+cursOffset).text;
				if(selection==(i+cursOffset) && active) {
					if(disabledIDs.contains(selection))
						txt = "X "+txt;
					else
						txt = "\u25B6 "+txt;
				}
				g.drawString(txt, 
						x+25, y+44+((i+1)*textH)-textoffset);
			} catch(IndexOutOfBoundsException e) {
				continue;
			}
		}
		
		active=false;
		drawn=true;
	}



}
