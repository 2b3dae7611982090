/*
 * Shows multi-line text in a translucent box, revealing it one character at a time. Holding jump
 * speeds the reveal up. A jump press after the last line runs a one-shot trigger. The view scrolls
 * as lines go past the box height. setText or appendText loads text, update advances it per frame,
 * and draw renders the lines revealed so far.
 */
package ca.brivanix.peng2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Arrays;

public class DialogBox {
	int x;
	int y;
	int w;
	int h;
	
	int textoffset = 0;
	int currentLine, currentChar;
	boolean paused = false;
	boolean triggered = false;
	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public static Rectangle defaultDagSize = new Rectangle(20,240,600,100);
	static Font dialogFont = new Font("SansSerif",Font.PLAIN,18);
	int txtDelay;
	enum TEXT_ALIGN{
		LEFT,
		CENTER,
		RIGHT
	}
	TEXT_ALIGN align = TEXT_ALIGN.LEFT;
	Runnable trigger;
	String[] text = new String[0];
	String[] lines = new String[0];
	int textH = 20;
	DialogBox(int x,int y,int w,int h){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	DialogBox(Rectangle r){
		this.x = r.x;
		this.y = r.y;
		this.w = r.width;
		this.h = r.height;
	}
	public void setTrigger(Runnable r){
		trigger = r;
		triggered = false;
	}
	/**
	 * With immediate set, every line is shown at once and currentLine is at the end, so the
	 * trigger can fire on the first jump press.
	 */
	public void setText(String t,boolean immediate){
		text = t.split("\n");
		lines = new String[text.length];
		Arrays.fill(lines, "");
		currentLine = 0; textoffset = 0;
		currentChar = 0;
		paused = false;
		if( immediate ){
			lines = text; currentLine = lines.length;
		}
	}
	public void draw(Graphics g){
		g.setColor(new Color(0,0,0,128));
		g.fillRect(x,y,w,h);
		textH = g.getFontMetrics(dialogFont).getHeight();
		g.setClip(x+8,y+8,w-16,h-16);
		g.setFont(dialogFont);
		g.setColor(Color.white);
		for( int i = 0; i < lines.length; i++ ){
			switch( align ){
			case LEFT:
				g.drawString(lines[i], x+8, y+8+(i+1)*textH - textoffset );
				break;
			case CENTER:
				int stringw = g.getFontMetrics().stringWidth(lines[i]);
				int myw = g.getClipBounds().width-16;
				g.drawString(lines[i], x+8+(myw-stringw)/2, y+8+(i+1)*textH - textoffset );
				break;
			case RIGHT:
				break;
			default:
				break;
			}
		}
	}
	public void update(KeyUpdate update) {
		if( update.pressed(KeyMapping.GAMEKEYS.KEY_JUMP) ){
			paused = false;
			if(trigger != null && currentLine == text.length && !triggered){
				triggered = true;
				trigger.run();
			}
		}
		if( currentLine < text.length && !paused ){
			// The delay is reset to 4 after each character. That reveals one character every 4
			// updates, or every update while jump is held.
			txtDelay -= update.held(KeyMapping.GAMEKEYS.KEY_JUMP) ? 4 : 1;
			if( txtDelay <= 0 ){
				txtDelay = 4;
				// An empty line makes charAt(0) throw. The exception is ignored, and currentChar
				// becomes 1, which is at least the length 0, so the line is skipped.
				try{
				lines[currentLine] += text[currentLine].charAt(currentChar);
				}catch(Exception e){
					
				}
				currentChar++;
				SoundPlayer.player.playSound(3, 2);
				if( currentChar >= text[currentLine].length() ){
					currentChar = 0;
					currentLine++;
				}
			}
		}
		// Scrolling reserves one extra line while text is still appearing. With textH 20, h 100
		// and currentLine 4, targety is 120, so textoffset rises 4 per update until it reaches 20.
		int targety = 
				currentLine == lines.length ?
				(currentLine+1) * textH :
				(currentLine+2) * textH ;
		if( targety > textoffset + h )textoffset+=4;
	}
	/**
	 * The new lines start empty and currentLine is not reset, so a box that had finished resumes
	 * revealing from the first appended line.
	 */
	public void appendText(String s, boolean b) {
		String[] split = s.split("\n");
		int oldLen = text.length;
		int newLen = text.length + split.length;
		text = Arrays.copyOfRange(text, 0, newLen);
		lines = Arrays.copyOfRange(lines, 0, newLen);
		for(int i = 0;i < newLen-oldLen; i++){
			text[i+oldLen] = split[i];
			lines[i+oldLen] = "";
		}
	}
}
