/*
 * A support move: the penguin picks one fightant and then heals or revives it. setTarget picks a
 * random fightant that exists and has hp left. update acts at tick 60: it revives a target whose
 * hp is 0 or below with a quarter of its hpMax, and otherwise heals 2000. draw moves two heart
 * images from the penguin's center to the target over 60 ticks, weaving them sideways, then
 * jitters and flickers them over the target. setTarget must run before update and draw, because
 * both read targets.get(0).
 */
package ca.brivanix.peng2.attack.pengs;

import ca.brivanix.peng2.KeyUpdate;
import ca.brivanix.peng2.Peng2Ap;
import ca.brivanix.peng2.ResourceManager;
import ca.brivanix.peng2.SoundPlayer;
import ca.brivanix.peng2.battlers.Fightant;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PengPity extends BasicPengAttack {
    public PengPity(Fightant peng) {
        super("Penguin takes pity on you", peng, 0);
    }

    // This one just grabs a random fightant
    public void setTarget(List<Fightant> targets) {
        // Living candidates are gathered separately so that the random pick is uniform over only
        // the fightants that exist and have hp.
        List<Fightant> living = new LinkedList<>();
        // A new list is assigned, so exactly one target ends up at index 0.
        this.targets = new ArrayList<>();

        // Prefer a random existing fightant with hp left
        for (Fightant target : targets)
            if (target.exists() && target.hp > 0)
                living.add(target);

        if(living.size() > 0)
            this.targets.add(living.get(Peng2Ap.appRand.nextInt(living.size())));
        // Otherwise choose any of the four fightants
        else
            this.targets.add(targets.get(Peng2Ap.appRand.nextInt(4)));
    }

    public boolean update(KeyUpdate u) {
        if (timer == 0)
            SoundPlayer.player.playSound(14);

        // If the target is dead, revive it, otherwise heal 2000
        if (timer == 60)
            if (targets.get(0).hp <= 0) {
                // The revive heal is truncated to int; for example, an hpMax of 8000 gives 2000.
                // Only this path passes true.
                targets.get(0).applyHeal((int) (targets.get(0).hpMax * 0.25), true);
            }
            else
                targets.get(0).applyHeal(2000, false);

        // Plays on ticks 0, 4, ... 64, which is 17 times.
        if (timer % 4 == 0 && timer < 66)
            SoundPlayer.player.playSound(23);

        // Post-increment compares the old value, so this returns true on the call where timer was
        // 97, the 98th call.
        return timer++ > 96;
    }

    public void draw(Graphics g) {
        super.draw(g);

        Point mc = peng.getCenter();
        Point tc = targets.get(0).getCenter();

        int x = tc.x;
        int y = tc.y;

        int sinX = 0;
        int xshake = 0, yshake = 0;
        if (timer < 60) {
            // Linear travel over 60 ticks. With a dx of 120 at timer 30, 120 / 60f * 30 = 60,
            // which is halfway. Dividing in float keeps the per-tick step from truncating to zero
            // over short distances.
            x = mc.x + (int)((tc.x - mc.x) / 60f * timer);
            y = mc.y + (int)((tc.y - mc.y) / 60f * timer);

            // The sine has amplitude 40 and a period of about 38 ticks (2π × 6). The compound
            // assignment truncates the double toward zero.
            sinX += Math.sin(((float)timer) / 6) * 40;
        }
        else {
            xshake += Peng2Ap.appRand.nextInt(10) - 5;
            yshake += Peng2Ap.appRand.nextInt(10) - 5;
        }

        BufferedImage hart1 = ResourceManager.rm.getImg("file/eFFECTS/Heal.png");
        BufferedImage hart2 = ResourceManager.rm.getImg("file/eFFECTS/Meal.png");

        // The sign of sinX swaps which heart is drawn first, so the one drawn second lands on top
        // as they cross.
        if (sinX >= 0) {
            // From tick 66 on, each heart appears only on a random half of frames, which makes it
            // flicker.
            if (timer < 66 || Peng2Ap.appRand.nextBoolean())
                g.drawImage(hart1, x + sinX - hart1.getWidth()/2 + xshake, y - hart1.getHeight()/2 + yshake, null);
            if (timer < 66 || Peng2Ap.appRand.nextBoolean())
                g.drawImage(hart2, x - sinX - hart1.getWidth()/2 + xshake, y - hart1.getHeight()/2 + xshake, null);
        }
        else {
            if (timer < 66 || Peng2Ap.appRand.nextBoolean())
                g.drawImage(hart2, x - sinX - hart1.getWidth()/2 + yshake, y - hart1.getHeight()/2 + yshake, null);
            if (timer < 66 || Peng2Ap.appRand.nextBoolean())
                g.drawImage(hart1, x + sinX - hart1.getWidth()/2 + yshake, y - hart1.getHeight()/2 + xshake, null);
        }
    }
}
