/*
 * Deals damage to every target except the penguin at tick 20, scaled by its damagemod; for
 * example, 2750 × 1.2 = 3300. It plays a sound on every even tick and returns true on the call
 * where timer was 41. draw slides an image rightward 18 px per tick at y 150, starting just off
 * the left edge.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Vacuum extends PengAttack {
    public Vacuum(Fightant peng) {
        super("Vacuum", peng, 2750);
    }

    public boolean update(KeyUpdate u) {
        if (timer == 20)
            for (Fightant f : targets)
                if (f != peng)
                    f.applyDamage((int)(dmg * peng.damagemod), DAMAGE_TYPE.PHYS);

        if (timer % 2 == 0)
            SoundPlayer.player.playSound(15);

        return timer++ > 40;
    }

    public void draw(Graphics g) {
        BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Vaccum.png");

        g.drawImage(img, -img.getWidth() + timer * 18, 150, null);
    }
}
