/*
 * Sends a poison image from the penguin to each other target over 30 ticks. At tick 40, update
 * gives every target except the penguin a Germ built with 450 and 4, then returns true once timer
 * reaches 51.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Germ;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class SpreadDisease extends PengAttack {
    public SpreadDisease(Fightant me) {
        super("Spread Disease", me, 0);
    }

    public boolean update(KeyUpdate u) {
        if (timer == 0)
            SoundPlayer.player.playSound(15);

        if (timer == 40)
            for (Fightant f : targets)
                if (!f.equals(peng))
                    f.addStatus(new Germ(450, 4), true);

        return ++timer > 50;
    }

    public void draw(Graphics g) {
        Point mc = peng.getCenter();
        for (Fightant f : targets) {
            if (f.equals(peng))
                continue;

            Point tc = f.getCenter();
            BufferedImage img;
            int x = mc.x, y = mc.y;

            if (timer < 30) {
                img = ResourceManager.rm.getImg("file/eFFECTS/Poison2.png");
                // Linear travel: at timer 15, the image is halfway from the penguin's center to
                // the target's center.
                x += (int)((tc.x - mc.x) / 30f * timer);
                y += (int)((tc.y - mc.y) / 30f * timer);
            } else {
                img = ResourceManager.rm.getImg("file/eFFECTS/Poison1.png");
                x = tc.x;
                y = tc.y;
            }

            // After arriving, the poison image is drawn only on every third tick, so it blinks.
            if (timer < 30 || timer % 3 == 0)
                g.drawImage(img, x - (img.getWidth() / 2), y - (img.getHeight() / 2), null);
        }
    }
}
