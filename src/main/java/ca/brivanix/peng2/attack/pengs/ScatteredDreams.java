/*
 * On its first update, plays a sound and adds a Barrier built with 2 to the penguin itself. It
 * then idles and returns true on the call where timer was 40, with nothing drawn.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Barrier;

import java.awt.Graphics;

public class ScatteredDreams extends PengAttack {
    public ScatteredDreams(Fightant me) {
        super("Scattered Dreams", me, 0);
    }

    public boolean update(KeyUpdate u) {
        if (timer == 0) {
            SoundPlayer.player.playSound(32);
            peng.addStatus(new Barrier(2), true);
        }

        return timer++ > 39;
    }

    public void draw(Graphics g) {

    }
}
