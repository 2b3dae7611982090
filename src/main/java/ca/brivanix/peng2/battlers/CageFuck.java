/*
 * Player character whose special menu offers magic attacks. The constructor fixes its battle
 * position, its menu spot and a 0.5 FIRE resistance. createSpecialMenu returns eleven entries.
 * Each entry's Runnable tries to pay its magic cost, and only when that succeeds does it store a
 * new nextAction and switch bms to CHOOSE_TARGET, so the player picks the target next. updateState
 * adds no per-tick behaviour.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.MenuItem;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.attack.players.Germify;
import ca.brivanix.peng2.attack.players.MagicSpell;
import ca.brivanix.peng2.attack.players.Saddener;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class CageFuck extends PlayerChar
{
	public CageFuck(int health, int magic, int attack, int defense, BufferedImage sprite)
	{
		super(health, magic, attack, defense, sprite);
		x = 474;
		y = 194;
		name = "CageFuck";
		baseDodge = 0.05F;
		// The menu sits up and to the left of the sprite: 310, 96 against the sprite's 474, 194.
		battleMenu.moveTo(310, 96);
		resistances.put(DAMAGE_TYPE.FIRE, 0.5f);
	}

	@Override
	ArrayList<MenuItem> createSpecialMenu()
	{
		// Entries appear in the order they are added: three 15-cost spells, three 30-cost spells,
		// three 75-cost spells, then :( and Germify. Each label's bracketed number is typed
		// separately from its removeMagic amount. The two currently match, so change them
		// together.
		ArrayList<MenuItem> rv = new ArrayList<>();
		rv.add(new MenuItem("Flamey [15]",
				new Runnable(){
					@Override
					public void run()
					{
						// If removeMagic returns false, the Runnable changes nothing and leaves
						// nextAction and bms as they were.
						if(removeMagic(15))
						{
							// The third argument grows with the tier: 400 here, 1000 for the
							// 30-cost spells and 4000 for the 75-cost ones. The fifth argument is
							// the same for an element's small and medium spells and changes at the
							// large tier.
							nextAction = new MagicSpell("Flamey", ResourceManager.rm.getImg("file/eFFECTS/SmallFire.png"), 400, DAMAGE_TYPE.FIRE, 25);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Coldy [15]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(15))
						{
							nextAction = new MagicSpell("Coldy", ResourceManager.rm.getImg("file/eFFECTS/SmallIce.png"), 400, DAMAGE_TYPE.ICE, 26);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Electricy [15]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(15))
						{
							nextAction = new MagicSpell("Electricy", ResourceManager.rm.getImg("file/eFFECTS/SmallLightning.png"), 400, DAMAGE_TYPE.ELEC, 16);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Flamer [30]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(30))
						{
							// Same element and fifth argument as Flamey. Only the cost, the image
							// and the third argument rise.
							nextAction = new MagicSpell("Flamer", ResourceManager.rm.getImg("file/eFFECTS/MediumFire.png"), 1000, DAMAGE_TYPE.FIRE, 25);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Colder [30]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(30))
						{
							nextAction = new MagicSpell("Colder", ResourceManager.rm.getImg("file/eFFECTS/MediumIce.png"), 1000, DAMAGE_TYPE.ICE, 26);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Electricer [30]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(30))
						{
							nextAction = new MagicSpell("Electricer", ResourceManager.rm.getImg("file/eFFECTS/MediumLightning.png"), 1000, DAMAGE_TYPE.ELEC, 16);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Melting [75]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(75))
						{
							// At the 75-cost tier, each element's fifth argument differs from its
							// lower tiers: 29, 28 and 27.
							nextAction = new MagicSpell("Melting", ResourceManager.rm.getImg("file/eFFECTS/LargeFire.png"), 4000, DAMAGE_TYPE.FIRE, 29);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Freezing [75]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(75))
						{
							nextAction = new MagicSpell("Freezing", ResourceManager.rm.getImg("file/eFFECTS/LargeIce.png"), 4000, DAMAGE_TYPE.ICE, 28);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Pulsing [75]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(75))
						{
							nextAction = new MagicSpell("Pulsing", ResourceManager.rm.getImg("file/eFFECTS/LargeLightning.png"), 4000, DAMAGE_TYPE.ELEC, 27);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem(":( [52]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(52))
						{
							// Saddener and Germify take no arguments, so everything about their
							// effect is set inside those classes.
							nextAction = new Saddener();
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Germify [33]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(33))
						{
							nextAction = new Germify();
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		// A fresh list is built on each call, with new Runnables bound to this character.
		return rv;
	}

	@Override
	public void updateState()
	{

	}
	
	@Override
	public Point getCenter()
	{
		// At the starting position this gives 544, 284.
		return new Point(x + 70, y + 90);
	}
}
