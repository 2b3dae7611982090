/*
 * A vertical list menu drawn in a DialogBox area. update moves a wrapping selection with up and
 * down, runs an item's onSwitch when the selection lands on it, and runs its action on jump. draw
 * paints the list with a marker and scrolls it one line at a time to keep the selection in view.
 * The active and drawn flags tie the two together, so each frame expects update before draw.
 */
package ca.brivanix.peng2;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Menu extends DialogBox{
    String title;
    List<MenuItem> options = new ArrayList<>();
    /**
     * Index into options; disabledIDs holds indices into the same list.
     */
    int selection;
    boolean drawn = false;
    boolean active = false;

    Set<Integer> disabledIDs = new HashSet<>();
    Menu(int x, int y, int w, int h){
        super(x,y,w,h);
    }

    Menu(int x, int y, int w, int h, List<MenuItem> options){
        super(x,y,w,h);
        this.options = options;
    }

    public void setOptions(List<MenuItem> opt){
        options = opt;
    }

    @Override
    public void update(KeyUpdate update){
        // Cleared again at the end of draw, so only a menu updated since its last draw gets the
        // bright background and the marker.
        active = true;
        if(update.pressed(KeyMapping.GAMEKEYS.KEY_UP)){
            selection--;
            // Wraps around: with four options, up from 0 gives 3. The options list must be
            // non-empty once a move key is pressed.
            if(selection < 0){
                selection = options.size()-1;
            }
            SoundPlayer.player.playSound(2);
            if(options.get(selection).onSwitch != null){
                options.get(selection).onSwitch.run();
            }
        }
        if(update.pressed(KeyMapping.GAMEKEYS.KEY_DOWN)){
            selection++;
            if(selection > options.size()-1){
                selection = 0;
            }
            SoundPlayer.player.playSound(2);
            if(options.get(selection).onSwitch != null){
                options.get(selection).onSwitch.run();
            }
        }
        // Jump is ignored until draw has run at least once. A disabled index plays another sound
        // instead of the action, and enabled items need a non-null action.
        if(update.pressed(KeyMapping.GAMEKEYS.KEY_JUMP) && drawn){
            if(!disabledIDs.contains(selection)){
                options.get(selection).action.run();
                SoundPlayer.player.playSound(4);
            }else{
                SoundPlayer.player.playSound(5);
            }
        }
    }

    @Override
    public void draw(Graphics g){
        if(!active){
            g.setColor(new Color(0,0,0,128));
        }else{
            g.setColor(new Color(26, 55, 97, 228));
        }
        g.fillRect(x,y,w,h);
        g.setFont(dialogFont);
        g.setColor(Color.white);
        g.setClip(x+8,y+8,w-16,h-16);
        int textH  = g.getFontMetrics(dialogFont).getHeight();
        // maxH is one past the last visible index and minH the first. With h=204, 20-pixel lines
        // and textoffset 0, indices 0 to 8 show; selecting 9 adds 20 to textoffset, one line per
        // draw call.
        int maxH = (h-16+textoffset)/textH;
        int minH = (textoffset)/textH;
        if(selection < minH){
            textoffset -= textH;
        }else if (selection >= maxH) {
            textoffset += textH;
        }

        for(int i = 0; i < options.size() && i < maxH; ++i){
            String txt = options.get(i).text;
            if(selection == i && active){
                if(disabledIDs.contains(selection)){
                    txt = "X " + txt;
                }else {
                    txt = "▶ " + txt;
                }
            }
            if(i >= minH){
                g.drawString(txt, x+8, y+8+(i+1)*textH - textoffset);
            }
        }
        drawn = true;
        active = false;
    }

    public void disable(int[] ids){
        for(int i: ids){
            disabledIDs.add(i);
        }
    }

    public void clearDisabledOptions(){
        disabledIDs.clear();
    }

}
