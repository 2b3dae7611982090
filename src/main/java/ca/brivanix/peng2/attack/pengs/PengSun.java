/*
 * An automatically targeted action with no effect and no drawing: update only advances timer and
 * returns true on the call where timer was 66.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;

public class PengSun extends BattleAction {
    public PengSun(Fightant peng) {
        super("Sun");
    }

    protected TARGET_TYPE setTargetType() {
        return TARGET_TYPE.AUTOMATIC;
    }

    public boolean update(KeyUpdate u) {
        return timer++ > 65;
    }

    public void draw(Graphics g) {

    }
}
