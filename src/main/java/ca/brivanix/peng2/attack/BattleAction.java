/*
 * Base for a timed battle move: targets are set, then update is called once per frame until it
 * returns true, with draw called between updates. Subclasses give their targeting kind and count
 * frames in the protected timer.
 */
package ca.brivanix.peng2.attack;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BattleAction implements Serializable {

	public List<Fightant> targets;

	public String name;
	int state;

	public void setTarget(List<Fightant> targets) {
		this.targets = targets;
	}

	protected abstract TARGET_TYPE setTargetType();

	public enum TARGET_TYPE {
		SINGLE_ENEMY,
		SINGLE_FRIEND,
		TEAM_ENEMY,
		TEAM_FRIEND,
		AUTOMATIC
	}

	/**
	 * setTargetType runs in this initializer during superclass construction, before any subclass
	 * field is set, so overrides must not read their own fields.
	 */
	public TARGET_TYPE ttype = setTargetType();
	protected int timer;

	protected BattleAction(String attackname) {
		name = attackname;
	}

	/**
	 * Routes through setTarget(List), so a subclass override of that method also applies to
	 * varargs calls.
	 */
	public void setTarget(Fightant... fighters) {
		targets = new ArrayList<Fightant>();
		Collections.addAll(targets, fighters);
		setTarget(targets);
	}
	
	public abstract boolean update(KeyUpdate u);
	public abstract void draw(Graphics g);
	

}
