/*
 * Base for battle statuses: each holds a name, a turn count and the battler it acts on. Subclasses
 * supply the two drawing hooks, a per-update step and the effect.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public abstract class Status {
	public int turnsLeft;
	public String name;
	/**
	 * Null until setAffected runs; most subclass methods dereference it, so setAffected must come
	 * before drawing, updating or applying.
	 */
	public Fightant affected;
	Status(String name,int turns) {
		this.name = name;
		this.turnsLeft = turns;
	}
	
	public abstract void preDraw(Graphics g);
	
	public abstract void postDraw(Graphics g);

	public abstract void applyEffect();

	public void setAffected(Fightant f) {
		this.affected = f;
	}
	
	public abstract void update();
}
