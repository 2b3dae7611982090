/*
 * A two-phase action selected by pre. The pre phase sets the penguin's dodge to 1 and scriptstate
 * to 20. The other phase sets scriptstate to 22, plays a sound, and at tick 30 deals 5000 of the
 * inherited damage type to every target except the penguin.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public class Soar extends PengAttack {
    boolean pre;
    public Soar(String attackname, Fightant me, boolean pre) {
        super(attackname, me, 5000);
        this.pre = pre;
    }

    public boolean update(KeyUpdate u) {
        if (pre) {
            if (timer == 0) {
                peng.dodge = 1;
                peng.scriptstate = 20;
            }

            // Pre-increment means this returns true once timer reaches 41, on the 41st call.
            return ++timer > 40;
        }

        if (timer == 0) {
            peng.scriptstate = 22;
            SoundPlayer.player.playSound(31);
        }

        if (timer == 30) {
            for (Fightant f : targets) {
                if (!f.equals(peng))
                    f.applyDamage(dmg, type);
            }
        }

        return ++timer > 40;
    }

    public void draw(Graphics g) {

    }
}
