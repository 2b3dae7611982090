/*
 * A pause screen with a drifting tiled backdrop, a main menu on the right, a larger list menu and
 * an info box below. update returns "game" when the menu key is pressed and "menu" otherwise. It
 * passes keys to the panel that currentMenu names, and left steps back one level. Main menu
 * actions fill the list with team members or inventory items and move focus to it. Moving over a
 * team member shows its stats, and choosing an item shows its description.
 */
package ca.brivanix.peng2;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PauseScreen {
    ResourceManager rm;
    File bgfile = new File("file/backdrop.png");
    double bgoffx = 0;
    double bgoffy = 0;
    /**
     * 0 is the main menu, 1 the list menu, 2 the info box.
     */
    int currentMenu = 0;

    DialogBox infobox;

    Menu mainmen;
    Menu bigmen;
    List<MenuItem> teamMenu = new ArrayList<>();
    /**
     * The onSwitch runnables use infobox, which is set only at the end of the constructor; this
     * works because they run only after construction.
     */
    PauseScreen(ResourceManager r){
        teamMenu.add(new MenuItem("PUMPKIN KNIGHT", new Runnable() {
            @Override
            public void run() {

            }
        },new Runnable() {
            @Override
            public void run() {
                infobox.setText("attack:342            defense:15%\nhearty:8967/8967  wiz:587/587\ncan take the heat", true);
            }
        }));
        teamMenu.add(new MenuItem("CLARK", new Runnable() {
            @Override
            public void run() {

            }
        },new Runnable() {
            @Override
            public void run() {
                infobox.setText("attack:87              defense:5%\nhearty:8421/8421  wiz:708/708\nshocking personality", true);
            }
        }));
        teamMenu.add(new MenuItem("FUTURE ROBOT", new Runnable() {
            @Override
            public void run() {

            }
        },new Runnable() {
            @Override
            public void run() {
                infobox.setText("attack:398            defense:10%\nhearty:8781/8781  wiz:499/499\nworks best with adequate cooling", true);
            }
        }));
        teamMenu.add(new MenuItem("CAGE FUCK", new Runnable() {
            @Override
            public void run() {

            }
        },new Runnable() {
            @Override
            public void run() {
                infobox.setText("attack:102            defense:5%\nhearty:8591/8591  wiz:768/768\nhe's fire", true);
            }
        }));


        rm = r;
        // rm must be set before the backdrop is registered with it.
        rm.addImage(bgfile, 0);
        bigmen = new Menu(16,16,444,204,teamMenu);
        mainmen  = new Menu(476, 16, 148, 328,mainMenuItems());
        infobox = new DialogBox(16, 236, 608, 100);
    }


    public String update(KeyUpdate update){

        // x moves 1 per update and y a net 0.5; draw wraps both back into the image size.
        ++(bgoffx);
        ++(bgoffy);
        bgoffy-=0.5;
        // Checked first, so the menu key returns to the game from any panel without passing the
        // key on.
        if(update.pressed(KeyMapping.GAMEKEYS.KEY_MENU)) return "game";
        switch(currentMenu){
            case 0:
                mainmen.update(update);
                break;
            case 1:
                bigmen.update(update);
                // The list updates before left is checked, so one frame can confirm an entry and
                // also step back.
                if(update.pressed(KeyMapping.GAMEKEYS.KEY_LEFT)){
                    --currentMenu;
                    SoundPlayer.player.playSound(5);
                }
                break;
            case 2:
                infobox.update(update);
                if(update.pressed(KeyMapping.GAMEKEYS.KEY_LEFT)){
                    --currentMenu;
                    SoundPlayer.player.playSound(5);
                }
                break;
        }
        return "menu";
    }

    public void draw(Graphics g){
        BufferedImage back = rm.getImg(bgfile);
        int w = back.getWidth();
        int h = back.getHeight();
        // Wraps the offsets. With a 64-pixel-wide image, bgoffx 65 becomes 1 and tiles go at x =
        // -63, 1, 65 and on to the clip width; starting one tile early covers the left and top
        // edges.
        if(bgoffx > w){
            bgoffx -= w;
        }
        if(bgoffy > h){
            bgoffy -= h;
        }
        Rectangle clip = g.getClipBounds();
        for(int y=(int) (bgoffy - h);y<=clip.getHeight();y+=h){
            for(int x=(int) (bgoffx - w);x<=clip.getWidth();x+=w){
                g.drawImage(back, x, y, null);
            }
        }
        // Each panel gets its own Graphics copy, so the clip that Menu.draw sets does not limit
        // the next panel.
        bigmen.draw(g.create());
        mainmen.draw(g.create());
        infobox.draw(g.create());
    }
    List<MenuItem> mainMenuItems(){
        List<MenuItem> rv = new ArrayList<>();
        rv.add(new MenuItem("team", new Runnable() {
            @Override
            public void run() {
                bigmen.setOptions(teamMenu);
                currentMenu = 1;
            }
        }));
        rv.add(new MenuItem("stuff", new Runnable() {
            @Override
            public void run() {
                currentMenu = 1;
                bigmen.setOptions(buildItemMenu());
            }
        }));
        rv.add(new MenuItem("relics", new Runnable() {
            @Override
            public void run() {
                // Moves focus only, so the list keeps whatever options it had last.
                currentMenu = 1;
            }
        }));
        rv.add(new MenuItem("pengwis", new Runnable() {
            @Override
            public void run() {
                currentMenu = 1;
            }
        }));
        // A single shared instance, not a new item.
        rv.add(MenuItem.HELLO);

        return rv;
    }
    /**
     * Built again each time "stuff" is chosen, so the labels show the current counts in
     * Inventory.items.
     */
    private List<MenuItem> buildItemMenu(){
        List<Inventory.Item> il = Inventory.items;
        ArrayList<MenuItem> rv = new ArrayList<>();
        for(Inventory.Item i: il){
            // Copied into a final local so the anonymous Runnable can use it.
            final String idesc = i.desc;
            rv.add(new MenuItem(i.name + " [" + i.amt + "]", new Runnable() {
                @Override
                public void run() {

                    // Shows the description and moves focus from the list to the info box; the
                    // trigger moves it back one level when the box runs it.
                    infobox.setText(idesc, false);
                    currentMenu++;
                    infobox.setTrigger(new Runnable() {
                        @Override
                        public void run() {
                            currentMenu--;
                        }
                    });
                }
            }));
        }
        return rv;
    }

}
