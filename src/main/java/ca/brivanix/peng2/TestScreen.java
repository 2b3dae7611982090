/*
 * Builds a fixed test battle of one FinalPeng enemy against four player characters with preset
 * statuses, then steps and paints it each frame. update advances every battler and at most one
 * current action, which the arrow keys start or replace. draw paints the battlers, their hit
 * numbers and that action, then the letterbox bars and the enemy's scriptstate over everything.
 */
package ca.brivanix.peng2;

import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.pengs.TenKayPecs;
import ca.brivanix.peng2.attack.players.BasicAttack;
import ca.brivanix.peng2.battlers.CageFuck;
import ca.brivanix.peng2.battlers.Clark;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.battlers.FinalPeng;
import ca.brivanix.peng2.battlers.FutureRobot;
import ca.brivanix.peng2.battlers.PlayerChar;
import ca.brivanix.peng2.battlers.PumpKnight;
import ca.brivanix.peng2.status.Confuzzled;
import ca.brivanix.peng2.status.Germ;
import ca.brivanix.peng2.status.Panic;
import ca.brivanix.peng2.status.Sad;
import ca.brivanix.peng2.status.SoreThroat;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

public class TestScreen {
	
	ResourceManager rm;
	BattleAction currentAction;
	/**
	 * List order fixes the indices used below: 0 PumpKnight, 1 Clark, 2 FutureRobot, 3 the fourth
	 * character.
	 */
	ArrayList<PlayerChar> PCs = new ArrayList<PlayerChar>();
	BattleScreen bs;
	Fightant gp;
	public TestScreen(ResourceManager rm) {
		this.rm = rm;
		
		gp = new FinalPeng(99999,9999,9999,15,rm.getImg(ResourceManager.peng3));
		// Starts the enemy's script at state 0; the down key jumps it straight to 101, and draw
		// prints the current value.
		gp.scriptstate = 0;
		PCs.add(new PumpKnight(8967, 587, 342, 15, rm.getImg(ResourceManager.pumpk)));
		PCs.add(new Clark(8421, 708, 87, 5, rm.getImg(ResourceManager.clark)));
		PCs.add(new FutureRobot(8781, 499,398,10, rm.getImg(ResourceManager.future)));
		PCs.add(new CageFuck(8591, 768,102,5, rm.getImg(ResourceManager.cage)));
		PCs.get(3).addStatus(new Sad(1),true);
		gp.addStatus(new Sad(1),true);
		gp.addStatus(new Germ(450,3),true);
		PCs.get(2).addStatus(new Confuzzled(1),true);
		PCs.get(2).addStatus(new SoreThroat(3),true);
		PCs.get(2).addStatus(new Panic(4),true);
		bs = new BattleScreen(rm);
	}

	public void draw(Graphics g) {
		g.fillRect(0, 0, 640, 360);
		gp.draw(g);
		g.setColor(Color.white);
		for(PlayerChar p : PCs) {
			p.draw(g);
			p.drawHealth(g);
		}
		// Hit numbers get their own pass after every sprite is drawn, so no later character's
		// sprite covers them.
		for(PlayerChar p : PCs) {p.drawHitNumbers(g);}
		
		gp.drawHitNumbers(g);
		if(currentAction!=null)
			currentAction.draw(g);

		// The bars are painted after the battle contents so they cover anything drawn into the top
		// or bottom 40 pixels.
		paintLetterbox(g);
		g.setColor(Color.white);
		// Drawn after the letterbox so the number shows in white inside the black top bar.
		g.drawString(""+gp.scriptstate, 0, 20);
	}

	public void update(KeyUpdate update) {
		gp.update();
		
		for(PlayerChar pc : PCs) {pc.update();}
		if(update.pressed(KeyMapping.GAMEKEYS.KEY_UP))
			SoundPlayer.player.playSound(0);
		if(update.pressed(KeyMapping.GAMEKEYS.KEY_DOWN))
			gp.scriptstate=101;
		// A new key press replaces any action still running, and the new one gets its first update
		// later in this same call.
		if(update.pressed(KeyMapping.GAMEKEYS.KEY_LEFT)) {
			currentAction = new BasicAttack(PCs.get(2),"Attack");
			currentAction.setTarget(gp);
		}
		if(update.pressed(KeyMapping.GAMEKEYS.KEY_RIGHT)) {
			// The enemy attacks all four characters; TenKayPecs may narrow this list in its own
			// setTarget.
			currentAction = new TenKayPecs(gp);
			currentAction.setTarget(PCs.get(0),PCs.get(1),PCs.get(2),PCs.get(3));
		}
		// An action is dropped the first time its update returns true, so draw stops showing it
		// from the next frame.
		if(currentAction != null && currentAction.update(update))
			currentAction = null;
	}
	
	
	/**
	 * Covers a 40-pixel band at the top and at the bottom of the clip area, sized from the clip
	 * bounds rather than a fixed screen size.
	 */
	private void paintLetterbox(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0, 0, g.getClipBounds().width, 40);
		g.fillRect(0, g.getClipBounds().height-40, g.getClipBounds().width, g.getClipBounds().height);
	}

}
