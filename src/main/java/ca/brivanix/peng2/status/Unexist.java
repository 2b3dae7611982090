/*
 * Takes a caller-chosen name and, once attached, marks the battler as not existing and sets its
 * dodge to 1; it draws nothing and does nothing on update.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public class Unexist extends Status {
	public Unexist(String name, int turns) {
		super(name, turns);
	}

	@Override
	public void preDraw(Graphics g) {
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
		this.affected.exist = false;
		this.affected.dodge  = 1;
	}

	@Override
	public void update() {
	}
}
