/*
 * Sets the battler's dodge to 0.75 when attached and makes it blink by toggling show on each
 * update.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Rectangle;

public class Intangible extends Status {
	boolean show = true;

	public Intangible(int turns) {
		super("Intangible", turns);
	}

	@Override
	public void preDraw(Graphics g) {
		// An empty clip rectangle makes whatever is drawn next on this Graphics produce nothing,
		// hiding it on alternate updates.
		if(show)g.setClip(new Rectangle(0,0,0,0));
	}
	
	@Override
	public void setAffected(Fightant affected) {
		super.setAffected(affected);
		this.applyEffect();
	}


	@Override
	public void postDraw(Graphics g) {
	}

	@Override
	public void applyEffect() {
		this.affected.dodge = 0.75f;
	}

	@Override
	public void update() {
		this.show = !this.show;
	}
}
