/*
 * A menu entry: its label, the action run when it is chosen, and an optional onSwitch run when the
 * selection moves onto it.
 */
package ca.brivanix.peng2;

public class MenuItem {
    String text;
    Runnable action;
    Runnable onSwitch;
    public static final MenuItem HELLO = new MenuItem("HELLO", new Runnable() {
        @Override
        public void run() {
            SoundPlayer.player.playSound(7,7);
        }
    });
    public MenuItem(String t, Runnable a){
        text = t;
        action = a;
    }

    MenuItem(String t, Runnable a, Runnable sw){
        text = t;
        action = a;
        onSwitch = sw;
    }
}
