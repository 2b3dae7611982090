/*
 * A basic penguin attack that deals 2000 physical damage, passing a slash image file to
 * BasicPengAttack.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.battlers.Fightant;

import java.io.File;

public class WingSwipe extends BasicPengAttack {
    public WingSwipe(Fightant me) {
        super("Wing Swipe", me, 2000, new File("file/eFFECTS/Slash.png"), DAMAGE_TYPE.PHYS);
    }
}
