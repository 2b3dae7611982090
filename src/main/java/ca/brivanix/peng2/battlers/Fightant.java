/*
 * Holds the shared combat state of one battle participant (hit points, magic, attack, defense,
 * dodge, per-type resistances, statuses and floating hit numbers) and the rules that change it.
 * Each frame, update runs the subclass's updateState, then ticks statuses and the floating
 * numbers, while draw wraps drawSelf between every status's preDraw and postDraw. Subclasses pick
 * a move in chooseAttack by storing it in nextAction, which performAction hands back. They also
 * supply getCenter, which places the health bar and the numbers. Turn order comes from
 * rollForInitiative together with the initiative ordering in compareTo.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Numbers;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.status.Status;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Fightant implements Comparable
{
	public int hp;
	public int hpMax;
	public int mp;
	public int mpMax;

	public int attack;
	public int baseAttack;

	public float defens;
	public float baseDefens;

	public float dodge;
	public float baseDodge;

	public BufferedImage sprite;

	public float damagemod = 1f;

	public int x;
	public int y;

	public int initiative;

	public int speed;

	/**
	 * Frames of hit shake left; set to 15 by a landed hit and counted down once per drawSelf.
	 */
	int owTimer;
	
	public boolean exist = true;

	public BattleAction nextAction;

	Map<DAMAGE_TYPE, Float> resistances;

	public String name;

	List<Numbers> nubs = new ArrayList<Numbers>();

	private List<Status> statuses = new ArrayList<Status>();

	public int scriptstate;
	
	public boolean introspected = false;

	public Fightant(int h, int m, int a, int d, BufferedImage s)
	{
		hpMax = h;
		hp = hpMax;
		mpMax = m;
		mp = m;
		baseAttack = a;
		attack = a;
		// Defense arrives as a percentage, so 25 becomes 0.25, the fraction of non-pure damage
		// removed.
		baseDefens = d / 100f;
		defens = baseDefens;
		sprite = s;

		resistances = new HashMap<DAMAGE_TYPE, Float>();
		resistances.put(DAMAGE_TYPE.ELEC, 1f);
		resistances.put(DAMAGE_TYPE.FIRE, 1f);
		resistances.put(DAMAGE_TYPE.ICE, 1f);
		resistances.put(DAMAGE_TYPE.PHYS, 1f);
		resistances.put(DAMAGE_TYPE.PURE, 1f);
	}

	public void draw(Graphics g)
	{
		if (exist)
		{
			// A private copy, so clips or composites set by a status's preDraw do not leak to
			// later drawing; disposed at the end.
			g = g.create();
			for (Status s : getStatuses())
				s.preDraw(g);
			drawSelf(g);
			for(Status s : getStatuses())
				s.postDraw(g);
			g.dispose();
		}
	}

	public void drawSelf(Graphics g)
	{
		int yoff =0;
		if (owTimer > 0)
		{
			owTimer--;
			// While shaking, the sprite is offset by a random -8..7 pixels vertically.
			yoff = Peng2Ap.appRand.nextInt(16) - 8;
		}
		BufferedImage tome = ResourceManager.rm.getImg(ResourceManager.ded);
		if (hp > 0)
			g.drawImage(sprite, x, y + yoff, null);
		else
			g.drawImage(tome, x, y + yoff, null);
	}

	public void update()
	{
		updateState();
		updateStatuses();
		updateNums();
	}

	protected void updateStatuses()
	{
		for (Status s : getStatuses())
			s.update();
	}

	public void addStatus(Status sin, boolean onlyOne)
	{
		// Statuses are refused once exist is false or dodge has reached 1.
		if (exists() && dodge < 1)
		{
			sin.setAffected(this);
			if (onlyOne)
				for (Status s : getStatuses())
					if (s.getClass() == sin.getClass())
					{
						// With onlyOne, at most one earlier status of the exact same class is
						// replaced; the break ends the loop right after the removal.
						statuses.remove(s);
						break;
					}
			getStatuses().add(sin);
		}
	}

	public abstract void updateState();

	public void rollForInitiative()
	{
		// Initiative is a roll of 0..99 plus speed, so a speed of 20 gives 20..119.
		initiative = Peng2Ap.appRand.nextInt(100);
		initiative += speed;
	}

	/**
	 * Pick one attack to use
	 *
	 * @param targets the target to attack (someone on the other side)
	 * @param input a KeyUpdate object to take input from - in case userInputted
	 */
	public abstract int chooseAttack(List<Fightant> targets, KeyUpdate input);

	public BattleAction performAction()
	{
		return nextAction;
	}

	public void applyDamage(int power, DAMAGE_TYPE type)
	{
		double hitAmt = power;
		if (type != DAMAGE_TYPE.PURE)
		{
			// Example: power 100 against defens 0.25 gives 75, then the random term adds between
			// -5 and just under +5, so about 70..80 before resistance.
			hitAmt = power * (1.0 - defens);
			double randomness = ((Peng2Ap.appRand.nextDouble() / 10) - 0.05);
			hitAmt += power * randomness;
		}
		hitAmt *= resistances.get(type);

		// Pure damage skips the defense, the randomness and this dodge roll, but still goes
		// through its resistance multiplier.
		if (type == DAMAGE_TYPE.PURE || Peng2Ap.appRand.nextDouble() > dodge)
		{
			// Damage is capped at the remaining hp, so the shown number never exceeds what was
			// lost.
			if (hitAmt > hp)
				hitAmt = hp;

			nubs.add(new Numbers((int) -hitAmt));

			// The compound assignment truncates the double back to int.
			hp -= hitAmt;
			owTimer = 15;
		}
		else
			nubs.add(new Numbers("Miss!"));

		if (hp <= 0)
		{
			statuses.clear();
		}
	}

	public void applyHeal(int amt, boolean canRevive)
	{
		// Overflow is trimmed first: hp 90 of 100 healed by 30 adds only 10.
		if (hp + amt > hpMax)
			amt = hpMax - hp;
		
		// Reviving heals only a defeated fighter, and a non-reviving heal only a living one; the
		// other two combinations change nothing.
		if (hp <= 0 && canRevive)
		{
			hp += amt;
			nubs.add(new Numbers(amt));
		}
		else if (hp > 0 && !canRevive)
		{
			hp += amt;
			nubs.add(new Numbers(amt));
		}
	}

	public void updateNums()
	{
		// Finished numbers are collected and removed after the loop, since removing inside the
		// for-each would break the iteration.
		ArrayList<Numbers> remove = new ArrayList<Numbers>();
		for (Numbers n : nubs)
			if (n.update())
				remove.add(n);
		nubs.removeAll(remove);
	}

	public abstract Point getCenter();

	public void drawHealth(Graphics g)
	{
		Point me = getCenter();
		BufferedImage hpBase = ResourceManager.rm.getImg(ResourceManager.hp1);
		BufferedImage hpBar = ResourceManager.rm.getImg(ResourceManager.hp2);
		int baseW = hpBase.getWidth();
		int bx = me.x - (baseW / 2);
		// Bar width scales with hp/hpMax: hp 50 of 200 over an 80-pixel base fills 20 pixels.
		int by = me.y - 73;
		int wide = (int) (((float)hp / hpMax) * baseW);
		
		g.drawImage(hpBase, bx, by, null);
		g.drawImage(hpBar, bx, by, bx + wide, by + hpBar.getHeight(), 0, 0, wide, hpBar.getHeight(), null);
		
	}

	public void drawHitNumbers(Graphics g)
	{
		Point me = getCenter();
		for (Numbers n : nubs)
			n.draw(g, me);
	}

	public int compareTo(Object other)
	{
		if (other instanceof Fightant)
			return ((Integer) initiative).compareTo(((Fightant) other).initiative);
		return 0;
	}

	public void disableMenu(int ...vals)
	{
		//Do nothing by default.
	}

	public boolean exists()
	{
		return exist;
	}

	public List<Status> getStatuses()
	{
		return statuses;
	}
	
	/**
	 * Restores attack, defense, dodge and the damage modifier to their base values and sets speed
	 * to zero; hp and mp are left as they are.
	 */
	public void rebase()
	{
		attack = baseAttack;
		defens = baseDefens;
		speed = 0;
		dodge = baseDodge;
		damagemod = 1f;
		exist = true;
	}
	
	public void restoreMagic(int mag)
	{
		mp += mag;
		
		// MP is capped at mpMax, but the floating number still shows the full amount requested.
		if (mp > mpMax)
			mp = mpMax;
		nubs.add(new Numbers(mag, Color.magenta));
	}
}
