/*
 * Fifty pecks land on random fightants among the first four targets, at 200 damage each. The total
 * is tallied per target in damages and dealt at once at tick 100, scaled by the penguin's
 * damagemod. Each Pecker is a short-lived randomly placed, sized and rotated peck image. update
 * advances them and removes finished ones before spawning new ones; draw renders the live ones.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class TenKayPecs extends PengAttack {
    ArrayList<Pecker> peks = new ArrayList<>();
    /**
     * Accumulated unscaled damage per target index, from 0 to 3.
     */
    int[] damages = new int[4];

    public TenKayPecs(Fightant me) {
        super("10,000 Pecks!!", me, 10000);
    }

    public boolean update(KeyUpdate u) {
        ArrayList<Pecker> kill = new ArrayList<>();

        for (Pecker p : peks)
            if (p.update())
                kill.add(p);

        peks.removeAll(kill);

        // The increment comes before the spawn check, so pecks spawn on timer 2, 4, ... 100: 50
        // pecks totalling 10000.
        timer++;
        if (timer % 2 == 0 && timer <= 100) {
            int t = Peng2Ap.appRand.nextInt(4);

            // The index is drawn from 0 to 3, so targets must hold at least four fightants.
            Fightant target = targets.get(t);
            Point tc = target.getCenter();

            damages[t] += 200;
            peks.add(new Pecker(tc.x, tc.y));

            SoundPlayer.player.playSound(18);
        }

        // Runs in the same call as the last spawn, so that peck counts. For example, damages[0] of
        // 2600 with damagemod 1.5 deals 3900.
        if (timer == 100) {
            targets.get(0).applyDamage((int)(damages[0] * peng.damagemod), DAMAGE_TYPE.PHYS);
            targets.get(1).applyDamage((int)(damages[1] * peng.damagemod), DAMAGE_TYPE.PHYS);
            targets.get(2).applyDamage((int)(damages[2] * peng.damagemod), DAMAGE_TYPE.PHYS);
            targets.get(3).applyDamage((int)(damages[3] * peng.damagemod), DAMAGE_TYPE.PHYS);
        }

        // Checked after the increment, so this returns true on the call that makes timer 121.
        return timer > 120;
    }

    public void draw(Graphics g) {
        for (Pecker p : peks)
            p.draw(g);
    }

    private class Pecker {
        float scale;
        float rot;
        int timer, x, y;

        Pecker(int cx, int cy) {
            // The offset ranges from -25 to 24 px around the target center.
            x = cx + Peng2Ap.appRand.nextInt(50) - 25;
            y = cy + Peng2Ap.appRand.nextInt(50) - 25;
            rot = (float)(Peng2Ap.appRand.nextInt(360) * Math.PI / 180);

            // The scale ranges from 0.1 up to just under 0.6.
            scale = (Peng2Ap.appRand.nextFloat()/2) + .1f;
        }

        public boolean update() {
            // Returns true on the call where the peck's timer was 26.
            return timer++ > 25;
        }

        public void draw(Graphics g) {
            BufferedImage img = ResourceManager.rm.getImg("file/eFFECTS/Peck.png");

            AffineTransform transform = new AffineTransform();
            transform.translate(x, y);
            transform.scale(scale, scale);
            // The centring offset is applied after scaling, so it uses unscaled image sizes; the
            // rotation then turns the image about its own center.
            transform.translate(-img.getWidth() / 2, -img.getHeight() / 2);
            transform.rotate(rot, img.getWidth() / 2, img.getHeight() / 2);

            // Mirroring toggles every 4 ticks: timer 0–3 is mirrored, 4–7 is not, and so on.
            if (timer / 4 % 2 == 0) {
                transform.scale(-1, 1);
                transform.translate(-img.getWidth(), 0);
            }

            ((Graphics2D)g).drawImage(img, transform, null);
        }
    }
}
