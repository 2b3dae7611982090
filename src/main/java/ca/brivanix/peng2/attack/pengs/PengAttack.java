/*
 * Base for enemy moves: it holds the attacker, a base damage and a damage type that defaults to
 * physical. Its targeting kind is automatic, and only classes in this package can extend it.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

public abstract class PengAttack extends BattleAction {

	Fightant peng;
	int dmg;
	DAMAGE_TYPE type = DAMAGE_TYPE.PHYS;

	PengAttack(String attackname,Fightant me, int attack) {
		super(attackname);
		dmg = attack;
		peng = me;
	}

	@Override
	protected TARGET_TYPE setTargetType() {
		return TARGET_TYPE.AUTOMATIC;
	}
	

}
