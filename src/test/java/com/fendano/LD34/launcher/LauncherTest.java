/*
 * Checks that the launcher never lets both the 2D and the 3D box be unchecked. When one is turned
 * off, the other stays checked and locked, and turning the first back on unlocks it.
 */
package com.fendano.LD34.launcher;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class LauncherTest {
	private JCheckBox box(Launcher l, String name) throws Exception {
		// The boxes are private fields, so they are read through reflection.
		Field f = Launcher.class.getDeclaredField(name);
		f.setAccessible(true);
		return (JCheckBox)f.get(l);
	}

	@Test
	void oneOf2DAnd3DStaysChecked() throws Exception {
		Launcher l = new Launcher();
		JCheckBox twoD = box(l, "twoD"), threeD = box(l, "threeD");
		// Both boxes are checked first, so the clicks start from a known state.
		if(!twoD.isSelected())
			twoD.doClick();
		if(!threeD.isSelected())
			threeD.doClick();
		twoD.doClick();
		assertTrue(threeD.isSelected() && !threeD.isEnabled());
		twoD.doClick();
		assertTrue(threeD.isEnabled());
		threeD.doClick();
		assertTrue(twoD.isSelected() && !twoD.isEnabled());
		l.dispose();
	}
}
