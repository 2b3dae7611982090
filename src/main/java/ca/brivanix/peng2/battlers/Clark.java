/*
 * Support-focused player character. Its special menu spends magic on a single heal, a group heal,
 * a shield, a revive, a blinding light and a whisper. As in CageFuck, each entry sets nextAction
 * and moves to target choice only when removeMagic succeeds. updateState adds no per-tick
 * behaviour.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.MenuItem;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.attack.players.BlindingLight;
import ca.brivanix.peng2.attack.players.GroupHeal;
import ca.brivanix.peng2.attack.players.MagicShield;
import ca.brivanix.peng2.attack.players.Revive;
import ca.brivanix.peng2.attack.players.SingleHeal;
import ca.brivanix.peng2.attack.players.SternWhisper;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class Clark extends PlayerChar
{
	public Clark(int health, int magic, int attack, int defense, BufferedImage sprite)
	{
		super(health, magic, attack, defense, sprite);
		x = 206;
		y = 205;
		name = "Clark";
		baseDodge = 0.1321F;
		battleMenu.moveTo(156, 111);
		// ELEC is the only resistance this constructor sets, at 0.75.
		resistances.put(DAMAGE_TYPE.ELEC, 0.75f);
	}

	@Override
	ArrayList<MenuItem> createSpecialMenu()
	{
		ArrayList<MenuItem> rv = new ArrayList<>();
		rv.add(new MenuItem("Heal [38]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(38))
						{
							// SingleHeal passes 6000 unchanged to applyHeal on its first update.
							nextAction = new SingleHeal("Heal", 6000);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Heal All [56]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(56))
						{
							// The 2000 goes to GroupHeal. Changing it does not affect the single
							// Heal entry's 6000.
							nextAction = new GroupHeal("Heal All", 2000);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Magic Cover [59]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(59))
						{
							nextAction = new MagicShield();
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Give Life [40]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(40))
						{
							// The .25 fraction is the only setting passed to Revive from this
							// menu.
							nextAction = new Revive(.25d);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));

		rv.add(new MenuItem("Blinding Light [66]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(66))
						{
							nextAction = new BlindingLight();
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		rv.add(new MenuItem("Stern Whisper [32]",
				new Runnable(){
					@Override
					public void run()
					{
						if(removeMagic(32))
						{
							// Clark.this passes the character, not the anonymous Runnable.
							// SternWhisper reads its centre immediately as the bubble's starting
							// point.
							nextAction = new SternWhisper(Clark.this);
							bms = BATTLEMENU_STATE.CHOOSE_TARGET;
						}
					}
				}));
		
		return rv;
	}

	@Override
	public void updateState()
	{
		
	}
	
	@Override
	public Point getCenter()
	{
		// At the starting position this gives 253, 278, which is where Stern Whisper's bubble
		// begins.
		return new Point(x + 47, y + 73);
	}

}
