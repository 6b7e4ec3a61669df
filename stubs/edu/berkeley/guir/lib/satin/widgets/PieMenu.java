/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.widgets;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.Timer;

/**
 * A menu that pops up where the pointer is pressed and held still, shown as a plain popup list.
 * Items are added by name; a PieMenu added to another becomes its submenu.
 */
public class PieMenu extends JMenu {

	private static final long serialVersionUID = -2386411651106426046L;

	/** How long the pointer must be held still before the menu opens, in milliseconds. */
	public static final int HOLD_DELAY = 500;

	/** How far the pointer may move while held and still count as still. */
	public static final int HOLD_SLOP = 3;

	private static Color defaultFillColor = new Color(190, 190, 190);
	private static Color defaultSelectedColor = new Color(130, 130, 130);
	private static boolean tapHoldOpen = false;

	private boolean lineNorth = false;

	public PieMenu() {
		this("");
	}

	public PieMenu(String name) {
		super(name);
		getPopupMenu().setBackground(defaultFillColor);
	}

	public static void setDefaultFillColor(Color c) {
		defaultFillColor = c;
	}

	/**
	 * This stub stores the colour but never reads it, so no item is highlighted with it, unlike
	 * SATIN, whose pie menu paints the selected slice in it.
	 */
	public static void setDefaultSelectedColor(Color c) {
		defaultSelectedColor = c;
	}

	public static void setAllTapHoldOpen() {
		tapHoldOpen = true;
	}

	public void setLineNorth(boolean flag) {
		lineNorth = flag;
	}

	/**
	 * Opens this menu at the point on the component.
	 */
	private void showAt(Component c, Point p) {
		getPopupMenu().setBackground(defaultFillColor);
		getPopupMenu().show(c, p.x + HOLD_SLOP, p.y + HOLD_SLOP);
	}

	/**
	 * Makes this menu open when the pointer is pressed and held still on the component. A sheet
	 * drops the stroke that the press began.
	 */
	public void addPieMenuTo(final Component c) {
		final Point[] pressed = new Point[1];
		final Timer hold = new Timer(HOLD_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (tapHoldOpen && pressed[0] != null) {
					if (c instanceof Sheet) {
						((Sheet) c).cancelStroke();
					}
					showAt(c, pressed[0]);
					pressed[0] = null;
				}
			}
		});
		hold.setRepeats(false);
		MouseAdapter listener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				pressed[0] = e.getPoint();
				hold.restart();
			}

			public void mouseDragged(MouseEvent e) {
				if (pressed[0] != null && pressed[0].distance(e.getPoint()) > HOLD_SLOP) {
					pressed[0] = null;
					hold.stop();
				}
			}

			public void mouseReleased(MouseEvent e) {
				pressed[0] = null;
				hold.stop();
			}
		};
		c.addMouseListener(listener);
		c.addMouseMotionListener(listener);
	}
}
