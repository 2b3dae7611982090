/*
 * A fade-to-black action that deals 999999999 pure damage to the first target at tick 30 and
 * returns true on the call where timer was 91. draw fades a black 640x360 rectangle in over ticks
 * 0–29, holds it fully opaque through tick 60, then fades it out by tick 90.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class Release extends BasicPengAttack {
    float alph;

    public Release(Fightant peng) {
        super("Release", peng, 999999999);
    }

    public boolean update(KeyUpdate u) {
        if (timer == 30) {
            SoundPlayer.player.playSound(17);
            targets.get(0).applyDamage(dmg, DAMAGE_TYPE.PURE);
        }

        return timer++ > 90;
    }

    public void draw(Graphics g) {
        // For example, timer 0 gives 1/30, timer 29 gives 1, and timer 75 gives 0.5.
        if (timer < 30)
            alph = (timer + 1) / 30.0f;
        else
        if (timer > 60)
            alph = (90 - timer) / 30f;
        else
            alph = 1;
        // The clamp keeps alpha within 0..1, which AlphaComposite.getInstance requires; past tick
        // 90 the formula goes negative.
        if (alph < 0)
            alph = 0;
        if (alph > 1)
            alph = 1;

        // A copy of the graphics holds the composite change so it does not carry over to the
        // caller's Graphics; dispose releases the copy.
        Graphics2D g2d = (Graphics2D)g.create();

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alph));

        g2d.setColor(Color.black);
        g2d.fillRect(0, 0, 640, 360);
        g2d.dispose();
    }
}
