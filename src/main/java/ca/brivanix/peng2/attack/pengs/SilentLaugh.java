/*
 * A named pause with no effect or drawing: update only advances timer and returns true on the call
 * where timer was 52. The caller supplies the name.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public class SilentLaugh extends PengAttack {
    public SilentLaugh(Fightant peng, String s) {
        super(s, peng, 0);
    }

    public boolean update(KeyUpdate u) {


        return timer++ > 51;
    }

    public void draw(Graphics g) {

    }
}
