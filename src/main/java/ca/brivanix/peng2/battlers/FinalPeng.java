/*
 * Drives a boss fighter whose scriptstate selects between floating, a pixel-scatter effect, a
 * burst of circles and a collapse sequence. updateState advances that script, ages the circle and
 * dust particles and cycles the health-meter animation frame, and drawSelf draws whichever look
 * the current state calls for. chooseAttack picks a weighted random move. Two moves set a flag
 * that forces the next turn's move: Goodbye, or a DubAttack built from two rolls of dubAttack.
 * yOff is kept in hundredths of a pixel and divided by 100 wherever it places the sprite or
 * getCenter.
 */
package ca.brivanix.peng2.battlers;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.attack.pengs.BasicPengAttack;
import ca.brivanix.peng2.attack.pengs.DubAttack;
import ca.brivanix.peng2.attack.pengs.Goodbye;
import ca.brivanix.peng2.attack.pengs.HairFlip;
import ca.brivanix.peng2.attack.pengs.PengCry;
import ca.brivanix.peng2.attack.pengs.PengPity;
import ca.brivanix.peng2.attack.pengs.PengSun;
import ca.brivanix.peng2.attack.pengs.Release;
import ca.brivanix.peng2.attack.pengs.SilentLaugh;
import ca.brivanix.peng2.attack.pengs.TheOver;
import ca.brivanix.peng2.attack.pengs.Unreality;
import ca.brivanix.peng2.attack.players.MagicSpell;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * scriptstate drives the animation. 0 is bobbing, 1..99 is the scatter effect, 100 bursts circles
 * and goes back to bobbing, and 101..104 is the collapse sequence.
 */
public class FinalPeng extends Fightant
{
	int scripttimer;

	int dy = 0;
	int yOff = -200;

	boolean goodbye = false;
	boolean doubleact = false;

	//Animation frame for the hp meter fill and sparkle.
	int hpframe;

	ArrayList<Circ> circs = new ArrayList<Circ>();

	ArrayList<PengDust> dusts = new ArrayList<PengDust>();

	public FinalPeng(int h, int m, int a, int d, BufferedImage s)
	{
		super(h, m, a, d, s);
		name = "Arisen Penguin";
	}

	public void updateState()
	{
		// Scatter states 2..99 step down by one every six ticks; the decrement stops once the
		// state reaches 1.
		if ((scriptstate > 1) && (scriptstate <= 99))
		{
			scripttimer++;
			if (scripttimer > 5)
			{
				scripttimer = 0;
				scriptstate--;
			}
		}

		ArrayList<Circ> deadCircs = new ArrayList<Circ>();
		for (Circ c : circs)
		{
			c.update();
			if (c.timer > 120)
				deadCircs.add(c);
		}
		circs.removeAll(deadCircs);

		ArrayList<PengDust> ddust = new ArrayList<PengDust>();
		for(PengDust c : dusts)
		{
			if(c.update())
				ddust.add(c);
		}
		dusts.removeAll(ddust);

		switch (scriptstate)
		{
			default:
				break;
			//Bobbing up and down in the air
			case (0):
			{
				// Acceleration always points back toward zero, so starting at -200 with dy 0 the
				// offset swings up and down like a spring.
				dy += (yOff >= 0) ? -2 : 2;
				yOff += dy;
			}
			break;
			case (100):
				// State 100 is a one-shot: it emits 300 circles from the sprite's center and
				// returns straight to bobbing.
				scriptstate = 0;
				for (int i = 0; i < 300; i++)
					circs.add(new Circ(x + sprite.getWidth() / 2, y + sprite.getHeight() / 2));
				break;
			case (101):
			{
				// Steps the offset 100 (one pixel) at a time toward zero; once within a pixel it
				// snaps to zero, plays a sound and moves on.
				if (yOff > 0)
					yOff -= 100;
				if (yOff < 0)
					yOff += 100;
				if (Math.abs(yOff) < 100)
				{
					scriptstate++;
					SoundPlayer.player.playSound(10);
					yOff = 0;
					dy = 0;
					scripttimer = 0;
				}
			}
			break;
			case(102):
			{
				scripttimer++;
				// Waits 151 ticks. scripttimer is not reset here, so state 103 starts counting
				// from 151.
				if(scripttimer > 150)
					scriptstate++;
			}
			break;
			case(103):
			{
				scripttimer++;
				if(scripttimer % 20 ==0 && scripttimer < 480)
					SoundPlayer.player.playSound(38);
				
				Point pc = getCenter();
				// dustY is the smaller of 250 and 530 - scripttimer. It stays at 250 until tick
				// 280 and then rises with the collapsing edge. Dust spawns while it is above 50
				// (scripttimer below 480), and the state ends at scripttimer 530.
				int dustY = (250 < 530 - scripttimer)?250:530-scripttimer;
				if(dustY> 50)
					for(int i = 0; i < 5; i++)
						dusts.add(new PengDust(pc.x-10, dustY));
				if(dustY <= 0)
				{
					scriptstate++;
				}
			}
			break;
		}

		// hpframe cycles 0..35, giving meter-fill images 1..12 and sparkle images 1..3 in
		// drawSelf.
		if (++hpframe >= 36)
			hpframe = 0;
	}

	public int chooseAttack(List<Fightant> targets, KeyUpdate input)
	{
		double attack = Peng2Ap.appRand.nextDouble();

		// Flags set on an earlier turn take precedence over the random roll and are cleared as
		// they are used.
		if (goodbye)
		{
			goodbye = false;
			nextAction = new Goodbye(this);
			nextAction.setTarget(targets);
			return 1;
		}
		else if (doubleact)
		{
			doubleact = false;
			nextAction = new DubAttack(this, dubAttack(targets), dubAttack(targets));
			return 1;
		}
		else if (attack < .15)
			nextAction = new BasicPengAttack("Flex", this, 4000, new File("file/eFFECTS/HeavyStrike.png"), DAMAGE_TYPE.PHYS);
		else if (attack < .33)
			nextAction = new HairFlip(this);
		else if (attack < .38)
		{
			nextAction = new SilentLaugh(this, "Penguin laughs silently...");
			goodbye = true;
		}
		else if (attack < .43)
			nextAction = new Unreality(this);
		else if (attack < .58)
		{
			doubleact = true;
			nextAction = new SilentLaugh(this, "Nigh");
		}
		else if (attack < .63)
			nextAction = new PengSun(this);
		else if (attack < .68)
			nextAction = new Release(this);
		else if (attack < .78)
			nextAction = new PengCry(this);
		else if (attack < .88)
		{
			// The spell hits one target drawn from the first four entries, so targets must hold at
			// least four fighters here.
			int target = Peng2Ap.appRand.nextInt(4);
			int spell = Peng2Ap.appRand.nextInt(3);
			switch (spell)
			{
				case (0):
					nextAction = new MagicSpell("Melting", ResourceManager.rm.getImg("file/eFFECTS/LargeFire.png"), 4000, DAMAGE_TYPE.FIRE, 29);
					break;
				case (1):
					nextAction = new MagicSpell("Freezing", ResourceManager.rm.getImg("file/eFFECTS/LargeIce.png"), 4000, DAMAGE_TYPE.ICE, 28);
					break;
				case (2):
					nextAction = new MagicSpell("Pulsing", ResourceManager.rm.getImg("file/eFFECTS/LargeLightning.png"), 4000, DAMAGE_TYPE.ELEC, 27);
					break;
			}
			nextAction.setTarget(targets.get(target));
			return 1;
		}
		else if (attack < .95)
			nextAction = new PengPity(this);
		else
			nextAction = new TheOver(this);
		nextAction.setTarget(targets);
		return 1;
	}

	/**
	 * Uses its own weights and includes neither setup move, so a double action can never chain
	 * into another forced turn.
	 */
	private BattleAction dubAttack(List<Fightant> targets)
	{
		double attack = Peng2Ap.appRand.nextDouble();

		BattleAction nextAction = null;
		if (attack < .2)
			nextAction = new BasicPengAttack("Flex", this, 4000, new File("file/eFFECTS/HeavyStrike.png"), DAMAGE_TYPE.PHYS);
		else if (attack < .4)
			nextAction = new HairFlip(this);
		else if (attack < .5)
			nextAction = new Unreality(this);
		else if (attack < .6)
			nextAction = new PengSun(this);
		else if (attack < .65)
			nextAction = new Release(this);
		else if (attack < .75)
			nextAction = new PengCry(this);
		else if (attack < .85)
		{
			int target = Peng2Ap.appRand.nextInt(4);
			int spell = Peng2Ap.appRand.nextInt(3);
			switch (spell)
			{
				case (0):
					nextAction = new MagicSpell("Melting", ResourceManager.rm.getImg("file/eFFECTS/LargeFire.png"), 4000, DAMAGE_TYPE.FIRE, 29);
					break;
				case (1):
					nextAction = new MagicSpell("Freezing", ResourceManager.rm.getImg("file/eFFECTS/LargeIce.png"), 4000, DAMAGE_TYPE.ICE, 28);
					break;
				case (2):
					nextAction = new MagicSpell("Pulsing", ResourceManager.rm.getImg("file/eFFECTS/LargeLightning.png"), 4000, DAMAGE_TYPE.ELEC, 27);
					break;
			}
			assert nextAction != null;
			nextAction.setTarget(targets.get(target));
			return nextAction;
		}
		else if (attack < .95)
			nextAction = new PengPity(this);
		else
			nextAction = new TheOver(this);
		nextAction.setTarget(targets);
		return nextAction;
	}

	public Point getCenter()
	{
		// The x position is fixed; only the bobbing offset moves the center vertically.
		return new Point(320, 145 + yOff / 100);
	}

	public void drawSelf(Graphics g)
	{
		BufferedImage hpfill = ResourceManager.rm.getImg("file/superhpfill" + ((hpframe / 3) + 1) + ".png");
		BufferedImage hpspark = ResourceManager.rm.getImg("file/eFFECTS/sparkle" + (((hpframe / 2) % 3) + 1) + ".png");
		if ((scriptstate > 0) && (scriptstate <= 99))
		{
			Graphics2D g2d = (Graphics2D) g.create();
			for (int y = 0; y < sprite.getHeight(); y++)
			{
				for (int x = 0; x < sprite.getWidth(); x++)
				{
					// Only pixels with a nonzero red channel are scattered. Each becomes a single
					// dot displaced by up to half of scriptstate*4, so at state 50 that is
					// -100..99 pixels. A state above 0 keeps nextInt's bound positive.
					if ((sprite.getRGB(x, y) & 0x00FF0000) != 0)
					{
						int scatterAmt = scriptstate * 4;
						int rx = x + Peng2Ap.appRand.nextInt(scatterAmt) - scatterAmt / 2;
						int ry = y + Peng2Ap.appRand.nextInt(scatterAmt) - scatterAmt / 2;
						g2d.setColor(new Color(sprite.getRGB(x, y)));
						g2d.drawLine(rx, ry, rx, ry);
					}
				}
			}
			g2d.dispose();
		}
		else if (scriptstate >= 101 && scriptstate < 200)
		{
			Graphics2D g2 = (Graphics2D) g.create();
			int bottomcut = 0;
			int quake = 0;
			if (scriptstate == 103)
			{
				quake = Peng2Ap.appRand.nextInt(3) - 1;
				// In state 103 the bottom of both images is cut away one row per tick past 150,
				// matching the dust line that rises in updateState.
				bottomcut = scripttimer - 150;
			}
			if(scriptstate == 104)
				bottomcut = 380;
			g2.translate(quake, 0);
			g2.drawImage(sprite, 0, y + yOff / 100, sprite.getWidth(), sprite.getHeight() - bottomcut, 0, 0, sprite.getWidth(), sprite.getHeight() - bottomcut, null);
			// The dark overlay fades in over 151 ticks of scripttimer and stays opaque after that.
			float composite = (float) (scripttimer + 1) / 151;
			if (composite > 1)
				composite = 1;
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, composite));
			g2.drawImage(ResourceManager.rm.getImg(ResourceManager.darkPeng), 0, y + yOff / 100, sprite.getWidth(), sprite.getHeight() - bottomcut, 0, 0, sprite.getWidth(), sprite.getHeight() - bottomcut, null);
			g2.dispose();
		}
		else
		{
			Graphics g2 = g.create();
			// The clip is cleared so the meter can be drawn at -160,100, and the sparkle sits at
			// the fill's right edge only while hp is below max.
			g2.setClip(null);
			float hpleft = (float)hp / hpMax;
			int hpw = (int) (hpfill.getWidth() * hpleft);
			g2.drawImage(ResourceManager.rm.getImg(ResourceManager.finalhp), -160, 100, null);
			if (hp > 0)
			{
				g2.drawImage(hpfill, -160, 100, -160 + hpw, 100 + hpfill.getHeight(), 0, 0, hpw, hpfill.getHeight(), null);
				if (hp < hpMax)
					g2.drawImage(hpspark, -160 + hpw, 96, null);
			}

			g.drawImage(sprite, 0, y + yOff / 100, null);
			g2.dispose();
		}

		Graphics g2 = g.create();
		g2.setClip(null);
		// Copies, because the game thread adds and removes circles and dust while this paints.
		for (Circ c : new ArrayList<Circ>(circs))
			c.draw(g2);

		for (PengDust p : new ArrayList<PengDust>(dusts))
			p.draw(g2);
		g2.dispose();
	}

	private static final Color[] circColors = new Color[]
	{
		Color.magenta, Color.green, Color.yellow, Color.white
	};

	private class Circ
	{

		int x;
		int y;
		int xvel;
		int yvel;
		int timer;
		int rad;
		int colIndex;

		Circ(int x, int y)
		{
			// Positions are fixed-point in hundredths of a pixel, so a speed of up to 499 means
			// just under five pixels per tick, in a random direction.
			this.x = x * 100;
			this.y = y * 100;
			// A random head start of 0..59 ticks staggers lifetimes, since updateState drops a
			// circle once its timer passes 120.
			timer = Peng2Ap.appRand.nextInt(60);
			rad = Peng2Ap.appRand.nextInt(20) + 5;
			int disto = Peng2Ap.appRand.nextInt(360);
			int vel = Peng2Ap.appRand.nextInt(500);
			xvel = (int) (Math.sin(disto * Math.PI / 180) * vel);
			yvel = (int) (Math.cos(disto * Math.PI / 180) * vel);
			colIndex = Peng2Ap.appRand.nextInt(circColors.length);
		}

		public void update()
		{
			x += xvel;
			y += yvel;
			timer++;
		}

		public void draw(Graphics g)
		{
			if (timer < 120)
				if (timer < 90 || timer % 3 == 0)
				{
					Graphics2D g2d = (Graphics2D) g.create();
					g2d.setColor(circColors[colIndex]);
					int trueRad = rad + Peng2Ap.appRand.nextInt(8);
					g2d.drawOval(x / 100 - trueRad / 2, y / 100 - trueRad / 2, trueRad, trueRad);
					g2d.dispose();
				}
		}
	}

	class PengDust
	{
		int x;
		int y;
		int yv;
		int w;
		int h;
		int timer;

		PengDust(int xpos, int ypos)
		{
			x = xpos + Peng2Ap.appRand.nextInt(60) - 30;
			// Only y is fixed-point; each particle falls 3.5 to just under 6 pixels per tick.
			y = ypos * 100;
			yv = Peng2Ap.appRand.nextInt(250) + 350;
			w = Peng2Ap.appRand.nextInt(2) + 1;
			h = Peng2Ap.appRand.nextInt(4) + 2;
		}

		public boolean update()
		{
			y+=yv;
			// Reports itself finished on the 102nd update, when the pre-increment timer exceeds
			// 100.
			return timer++ > 100;
		}

		public void draw(Graphics g)
		{
			g.setColor(Color.decode("0x161616"));
			g.fillRect(x, y/100, w, h);
		}
	}

	public void drawHealth(Graphics g)
	{
		//Do nothing. The health meter is drawn in drawSelf.
	}
}
