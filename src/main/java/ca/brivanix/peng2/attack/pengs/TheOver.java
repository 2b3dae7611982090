/*
 * A state machine that closes black bars in from the top and bottom, bounces them, then deals
 * damage and retreats. ypos is in hundredths of a pixel. State 0 moves at a fixed speed. States
 * 1–3 accelerate and each ends with one bounce past 19000. State 4 holds, then deals 1234 physical
 * damage to each target except the penguin, with a 50% chance of Confuzzled(1). State 5 retracts
 * the bars and returns true once ypos drops below 0.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Confuzzled;

import java.awt.Color;
import java.awt.Graphics;

public class TheOver extends PengAttack {
    int ypos;
    int yv = 0;
    int state;

    public TheOver(Fightant peng) {
        super("The Over", peng, 1234);
    }

    public boolean update(KeyUpdate u) {
        switch (state) {
            case 0:
                yv = 200;

                if (timer == 0)
                    SoundPlayer.player.playSound(36);

                // True on the 32nd call, by which point ypos has reached 6400. Resetting timer
                // here lets state 4 count its hold from 0.
                if (timer++ > 30) {
                    timer = 0;
                    state++;
                }
                break;
            case 1:
            case 2:
            case 3:
                yv += 33;

                if (ypos > 19000) {
                    // The bounce reverses direction and keeps a third of the speed; for example,
                    // yv 900 becomes -300.
                    yv = -yv/3;
                    SoundPlayer.player.playSound(35);
                    state++;
                }

                break;
            case 4:
                timer++;
                yv = 0;
                // Pinned at 19000, which is 190 px per bar. State 4 ends on its 21st call.
                ypos = 19000;

                if (timer > 20) {
                    state++;

                    for (Fightant f : targets) {
                        if (f != peng) {
                            f.applyDamage(dmg, DAMAGE_TYPE.PHYS);
                            if (Peng2Ap.appRand.nextBoolean())
                                f.addStatus(new Confuzzled(1), false);
                        }
                    }
                }
                break;
            case 5:
                // yv is still 0 from state 4, so ypos falls by exactly 200 per call.
                ypos -= 200;

                if (ypos < 0)
                    return true;
                break;
        }

        ypos += yv;
        return false;
    }

    public void draw(Graphics g) {
        // Converts hundredths to pixels; for example, ypos 19000 gives bars 190 px tall.
        int yoff = ypos / 100;
        g.setColor(Color.black);
        g.fillRect(0, 0, 640, yoff);
        g.fillRect(0, 380 - yoff, 640, yoff);
    }
}
