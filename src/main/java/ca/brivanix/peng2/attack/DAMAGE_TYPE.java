/*
 * Kinds of damage passed to battlers' applyDamage calls.
 */
package ca.brivanix.peng2.attack;

public enum DAMAGE_TYPE {
	PHYS,
	FIRE,
	ICE,
	ELEC,
	PURE;
	
	
}
