/*
 * Enemy move on one random target out of four. A background fades in over 15 frames and holds with
 * the target's sprite shaking over it. At frame 100 the target gets Panic and SoreThroat and takes
 * 1000 ice damage, then the background fades out and the move ends on the 122nd update.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Panic;
import ca.brivanix.peng2.status.SoreThroat;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class InSpace extends PengAttack {

	public InSpace(Fightant peng) {
		super("No One Can Hear You",peng,0);
	}

	@Override
	public void setTarget(List<Fightant> targets) {
		// Keeps one of the first four offered battlers, chosen by nextInt(4).
		int mytarg = Peng2Ap.appRand.nextInt(4);
		this.targets = new ArrayList<Fightant>();
		this.targets.add(targets.get(mytarg));
	}

	@Override
	public boolean update(KeyUpdate u) {
		if(timer == 0) {
			SoundPlayer.player.playSound(15);
		}
		if(timer == 100) {
			targets.get(0).addStatus(new Panic(2),true);
			targets.get(0).addStatus(new SoreThroat(5),true);
			// Fixed at 1000, not scaled by damagemod; the base damage given to the constructor is
			// 0.
			targets.get(0).applyDamage(1000, DAMAGE_TYPE.ICE);
		}
		return timer++ > 120;
	}

	@Override
	public void draw(Graphics g) {
		int xoff = 0;
		float alph;
		// Fades in from 1/15 at timer 0 to full at timer 14. Fades out from 14/15 at timer 106 to
		// 0 at timer 120.
		if(timer < 15)
			alph = ( timer+1 ) / 15f;
		else if (timer > 105)
			alph =  ( 120 - timer ) / 15f ;
		else {
			alph = 1;
			xoff = Peng2Ap.appRand.nextInt(10)-5;
		}
		// At timer 121 the fade formula gives -1/15, which is clamped to 0 here.
		if(alph<0) alph=0;
		BufferedImage bg = ResourceManager.rm.getImg(ResourceManager.bg2);
		// The alpha composite is set on a copy, so the caller's Graphics keeps its own composite,
		// and the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alph));
		g2d.drawImage( bg, 0,0,null );
		Fightant targ = targets.get(0);
		// Drawn on the original Graphics at full opacity so the target stays solid over the fading
		// background.
		g.drawImage(targ.sprite, targ.x+xoff, targ.y, null);
		g2d.dispose();
		
	}

}
