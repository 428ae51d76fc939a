/*
 * Builds a fixed-layout Swing window for choosing a window mode, a screen resolution and which of
 * the 2D and 3D snake modes are on, with each control starting from the choices saved in user
 * preferences. Pressing Play hides the window, copies the mode choices into static fields of LD34,
 * saves every choice and then calls Core.loadGame with command-line style arguments. The two
 * checkboxes share listeners that keep at least one of them checked.
 */
package com.fendano.LD34.launcher;

import com.fendano.LD34.LD34;
import com.fendano.core.Core;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Launcher extends JFrame {

	private JComboBox<String> wm;
	private JComboBox<String> res;
	private JCheckBox twoD;
	private JCheckBox threeD;

	/**
	 * Preferences node for this class's package; the keys "wm", "res", "twoD" and "threeD" carry
	 * the choices from one run to the next.
	 */
	private Preferences p = Preferences.userNodeForPackage(Launcher.class);

	public Launcher() {
		super();

		setTitle("QM Snake Launcher");

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException ex) {
			ex.printStackTrace();
		}

		// With null layouts every component is placed by setBounds, and pack later sizes the frame
		// from the pane's 400x300 preferred size.
		setLayout(null);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);

		JPanel pane = new JPanel();
		pane.setLayout(null);
		pane.setPreferredSize(new Dimension(400, 300));

		JLabel header = new JLabel("QM Snake");
		header.setFont(new Font("Arial", Font.PLAIN, 80));
		header.setBounds(10, 10, 380, 80);
		pane.add(header);

		JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
		sep.setBounds(10, 100, 380, 1);
		pane.add(sep);

		wm = new JComboBox<>(new String[] { "Windowed", "Borderless", "Fullscreen" });
		wm.setBounds(10, 110, 100, 25);
		pane.add(wm);
		// With no stored value this selects index 1, Borderless.
		wm.setSelectedIndex(p.getInt("wm", 1));

		res = new JComboBox<>();
		DisplayMode[] modes = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDisplayModes();
		// Each resolution is listed once, whatever its refresh rates and bit depths
		ArrayList<String> modesC = new ArrayList<>(modes.length);
		for (DisplayMode mode : modes) {
			if (!modesC.contains(mode.getWidth() + "x" + mode.getHeight())) {
				res.addItem(mode.getWidth() + "x" + mode.getHeight());
				modesC.add(mode.getWidth() + "x" + mode.getHeight());
			}
		}
		DisplayMode def = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
		// The default is the current screen mode; if the stored string is not in the list, this
		// non-editable combo keeps its existing selection.
		res.setSelectedItem(p.get("res", def.getWidth() + "x" + def.getHeight()));
		res.setBounds(120, 110, 270, 25);

		JSeparator sep1 = new JSeparator(JSeparator.HORIZONTAL);
		sep1.setBounds(10, 255, 380, 1);
		pane.add(sep1);

		twoD = new JCheckBox("2D Snake");
		twoD.setBounds(10, 195, 100, 25);
		twoD.setSelected(p.getBoolean("twoD", true));
		// Unchecking one box forces the other on and disables it, so both can never be off; the
		// lambda reads threeD only when clicked, after it is built.
		twoD.addActionListener(e -> {
			if (!twoD.isSelected()) {
				threeD.setSelected(true);
				threeD.setEnabled(false);
			} else {
				threeD.setEnabled(true);
			}
		});
		pane.add(twoD);

		threeD = new JCheckBox("3D Snake");
		threeD.setBounds(10, 220, 100, 25);
		threeD.addActionListener(e -> {
			if (!threeD.isSelected()) {
				twoD.setSelected(true);
				twoD.setEnabled(false);
			} else {
				twoD.setEnabled(true);
			}
		});
		// setSelected does not fire action listeners, so the enabled states that the listeners
		// would set are applied by hand below.
		threeD.setSelected(p.getBoolean("threeD", true));
		if (threeD.isSelected() && !twoD.isSelected()) {
			threeD.setEnabled(false);
		} else if (twoD.isSelected() && !threeD.isSelected()) {
			twoD.setEnabled(false);
		} else if (!twoD.isSelected() && !threeD.isSelected()) {
			twoD.setSelected(true);
			threeD.setSelected(true);
		}
		pane.add(threeD);

		JButton play = new JButton("Play");
		play.setBounds(180, 265, 100, 25);
		pane.add(play);

		JButton exit = new JButton("Exit");
		exit.setBounds(290, 265, 100, 25);
		pane.add(exit);

		play.addActionListener(e -> {
			setVisible(false);
			// A resolution such as "1920x1080" splits into width "1920" and height "1080".
			String width = res.getSelectedItem().toString().split("x")[0];
			String height = res.getSelectedItem().toString().split("x")[1];
			// The static flags are set before loadGame runs.
			LD34.threeD = threeD.isSelected();
			LD34.twoD = twoD.isSelected();
			try {
				// The stored index is the combo position, while loadGame receives 2 minus it, so
				// Windowed (0) is sent as 2 and Fullscreen (2) as 0.
				p.putInt("wm", wm.getSelectedIndex());
				p.put("res", res.getSelectedItem().toString());
				p.putBoolean("twoD", twoD.isSelected());
				p.putBoolean("threeD", threeD.isSelected());
				p.flush();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The window mode index is passed in reverse order of the combo box
			Core.loadGame(new String[]{"-wm", 2 - wm.getSelectedIndex() + "", "-w", width, "-h", height}, 1280, 720, new LD34());
		});
		exit.addActionListener(e -> {
			dispose();
			System.exit(0);
		});

		pane.add(res);

		setContentPane(pane);

		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Creates a label with the given text at the given position and size for a null-layout
	 * container.
	 */
	public JLabel mkLbl(String text, int x, int y, int width, int height) {
		JLabel lbl = new JLabel(text);
		lbl.setBounds(x, y, width, height);
		return lbl;
	}

}
