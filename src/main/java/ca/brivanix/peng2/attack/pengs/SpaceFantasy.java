/*
 * A meteor shower that drops ten meteors, each on a randomly chosen fightant. update spawns the
 * MeatyOre instances, advances each one and removes the finished ones; draw renders whatever is
 * still alive. Each meteor flies diagonally in from 500 px to the side and 500 px above a jittered
 * point on its target. When its own timer is 21, its draw call shows a large fire and applies fire
 * damage scaled by the penguin's damagemod.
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

public class SpaceFantasy extends PengAttack {
    ArrayList<MeatyOre> mets = new ArrayList<>();

    public SpaceFantasy(Fightant me) {
        super("Space Fantasy", me, 750);
    }

    public boolean update(KeyUpdate u) {
        if (timer == 0)
            SoundPlayer.player.playSound(19);

        if (timer % 10 == 0 && timer < 100) {
            // Spawns on ticks 0, 10, ... 90. The index is drawn from 0 to 3, so targets must hold
            // at least four fightants.
            mets.add(new MeatyOre (targets.get(Peng2Ap.appRand.nextInt(4))));
        }

        // Finished meteors are collected first and removed after the loop, because removing inside
        // the for-each would throw ConcurrentModificationException.
        ArrayList<MeatyOre> kill = new ArrayList<>();
        for (MeatyOre m : mets)
            if (m.update())
                kill.add(m);

        mets.removeAll(kill);

        return timer++ > 150;
    }

    public void draw(Graphics g) {
        for (MeatyOre m : mets)
            m.draw(g);
    }

    class MeatyOre {
        Fightant targ;
        boolean flips;
        int x, y, xv, yv;
        Point hit;

        int timer;

        MeatyOre(Fightant target) {
            targ = target;
            hit = target.getCenter();
            // The jitter ranges from -15 to 14 px on each axis.
            hit.translate(Peng2Ap.appRand.nextInt(30) - 15, Peng2Ap.appRand.nextInt(30) - 15);
            y = hit.y - 500;

            // A random starting timer from 0 to 4 shortens the flight and staggers the impacts.
            timer = Peng2Ap.appRand.nextInt(5);

            if (Peng2Ap.appRand.nextBoolean()) {
                flips = true;
                x = hit.x - 500;
            }
            else
                x = hit.x + 500;

            // Movement happens only while timer is below 20, so a meteor takes 20 - timer steps.
            // With a start of 4 and dx 500, xv = 500 / 16 = 31, and integer division leaves it 4
            // px short of hit.
            xv = (hit.x - x) / (20 - timer);
            yv = (hit.y - y) / (20 - timer);
        }

        public boolean update() {
            if (timer < 20) {
                x += xv;
                y += yv;
            }

            // Returns true on the call where the meteor's timer was 25.
            return timer++ > 24;
        }

        public void draw(Graphics g) {
            BufferedImage img;

            // Meteor sprite while in flight, large fire with damage at 21, small fire at 23, and
            // nothing on the other ticks.
            if (timer < 20) {
                img = ResourceManager.rm.getImg("file/eFFECTS/Meteor.png");
            } else
            if (timer == 21) {
                img = ResourceManager.rm.getImg("file/eFFECTS/LargeFire.png");
                SoundPlayer.player.playSound(22);

                targ.applyDamage((int)(dmg * peng.damagemod), DAMAGE_TYPE.FIRE);
            } else
            if (timer == 23) {
                img = ResourceManager.rm.getImg("file/eFFECTS/SmallFire.png");
            }
            else
                return;

            AffineTransform transform = new AffineTransform();
            transform.translate(x, y);
            transform.translate(-img.getWidth() / 2, -img.getHeight() / 2);

            // A meteor coming from the right (flips false) is mirrored horizontally within its
            // drawn area.
            if (!flips) {
                transform.scale(-1, 1);
                transform.translate(-img.getWidth(), 0);
            }

            if (timer < 20 || timer == 21 || timer == 23)
                ((Graphics2D)g).drawImage(img, transform, null);
        }
    }
}
