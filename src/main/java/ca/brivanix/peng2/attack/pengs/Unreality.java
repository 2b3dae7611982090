/*
 * Surrounds the first target with sparkles and an overlay image, then gives it an Unexist status
 * built with "Unexist" and 2 at tick 20. update returns true on the call where timer was 67.
 * Sparkles use fixed-point positions scaled by 100, which allows sub-pixel velocities. update
 * advances the sparkles and removes finished ones, and draw renders them before the overlay.
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.status.Unexist;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class Unreality extends BasicPengAttack {
    ArrayList<Sparkle> sparks = new ArrayList<>();

    public Unreality(Fightant peng) {
        super("Unreality Palm", peng, 0);
    }

    public boolean update(KeyUpdate u) {
        if (timer == 0)
            SoundPlayer.player.playSound(34);

        if (timer % 4 == 0 && timer < 20) {
            // Bursts happen at ticks 0, 4, 8, 12 and 16, with 18 sparkles each, for 90 in all.
            // Each sparkle also plays a sound.
            for (int i = 0; i < 18; i++) {
                Point c = targets.get(0).getCenter();
                SoundPlayer.player.playSound(15);
                sparks.add(new Sparkle(c.x, c.y));
            }
        }

        if(timer == 20)
            targets.get(0).addStatus(new Unexist("Unexist", 2), true);

        ArrayList<Sparkle> kill = new ArrayList<>();
        for (Sparkle s : sparks)
            if (s.update())
                kill.add(s);

        sparks.removeAll(kill);
        return timer++ > 66;
    }

    public void draw(Graphics g) {
        for (Sparkle s : sparks)
            s.draw(g);

        // The image is drawn through a copy of the graphics, which is disposed afterwards.
        Graphics2D g2d = (Graphics2D) g.create();

        BufferedImage unreal = ResourceManager.rm.getImg("file/eFFECTS/Unexist.png");
        Point tc = targets.get(0).getCenter();

        AffineTransform transform = new AffineTransform();
        transform.translate(tc.getX() - unreal.getWidth() / 2, tc.getY() - unreal.getHeight() / 2);
        // The overlay is steady before tick 20, blinks on even ticks through 28, and then
        // disappears.
        if (timer < 20 || (timer < 30 && timer % 2 == 0))
            g2d.drawImage(unreal, transform, null);
        g2d.dispose();
    }

    class Sparkle {
        float rot, rv;
        int xp, yp, xv, yv;
        int timer;
        boolean green;
        
        Sparkle(int x, int y) {
            xp = x * 100;
            yp = y * 100;

            green = Peng2Ap.appRand.nextBoolean();
            
            // Velocity ranges from -700 to 699 hundredths, which is about ±7 px per tick.
            xv = Peng2Ap.appRand.nextInt(1400) - 700;
            yv = Peng2Ap.appRand.nextInt(1400) - 700;
            // The spin ranges from 0 to 89 degrees per tick, in radians.
            rv = (float)(Peng2Ap.appRand.nextInt(90) * Math.PI / 180);
        }

        public boolean update() {
            xp += xv;
            yp += yv;
            rot += rv;

            // Returns true on the call where the sparkle's timer was 51.
            return timer++ > 50;
        }

        public void draw(Graphics g) {
            BufferedImage img;
            
            if (green)
                img = ResourceManager.rm.getImg("file/eFFECTS/UnrealGreen.png");
            else
                img = ResourceManager.rm.getImg("file/eFFECTS/UnrealPink.png");

            AffineTransform transform = new AffineTransform();
            transform.translate(xp / 100 - img.getWidth() / 4, yp / 100 - img.getHeight() / 4);
            transform.scale(0.4, 0.4);
            transform.rotate(rot, img.getWidth() / 2, img.getHeight() / 2);  
            
            // Steady for 10 ticks. From 10 to 29, it shows on ticks that are even or multiples of
            // 3; after that, only on multiples of 3.
            if (timer < 10 || (timer < 30 && timer % 2 == 0) || timer % 3 == 0)
                ((Graphics2D)g).drawImage(img, transform, null);
        }
    }
}
