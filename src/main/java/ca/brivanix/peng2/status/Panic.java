/*
 * Shakes the battler sideways while drawing, and through applyEffect disables menu entries 0, 1
 * and 2.
 */
package ca.brivanix.peng2.status;

import ca.brivanix.peng2.Peng2Ap;

import java.awt.Graphics;

public class Panic  extends Status {
	public Panic(int len) {
		super("Panic",len);
	}

	@Override
	public void preDraw(Graphics g) {
		// Shifts the origin by -3 to 2 pixels on the caller's Graphics itself, not a copy, so the
		// shift carries into whatever is drawn with it afterwards.
		g.translate(Peng2Ap.appRand.nextInt(6)-3, 0);
	}

	@Override
	public void postDraw(Graphics g) {}

	@Override
	public void applyEffect() {
		affected.disableMenu(0,1,2);
	}

	@Override
	public void update() {}
}
