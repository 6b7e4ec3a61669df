package lorvonor.ui.controls;

import lorvonor.ui.controls.plaf.LevelSelectionControlUI;

import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Selects a level between 0 and the maximum level. Clicking the level up area goes one level
 * up, the level down area one level down. A change is announced as "selectedLevelWillChange",
 * which starts its animation, and then reported as "selectedLevel".
 * <p>
 * The animations are groups of images in this order: level 0, from 0 to 1, level 1, from 1 to
 * 2, level 2, and so on.
 */
public class LevelSelectionControl extends JComponent {

	private static final long serialVersionUID = -5418186932612395880L;

	/**
	 * With both at 0, no level change is possible until setMaxLevel is called.
	 */
	private int maxLevel = 0;
	private int selectedLevel = 0;
	private ImageIcon[][] animations;
	private Rectangle levelUpSelectionArea = new Rectangle();
	private Rectangle levelDownSelectionArea = new Rectangle();

	public LevelSelectionControl() {
		setUI(LevelSelectionControlUI.createUI(this));
	}

	public void setMaxLevel(int level) {
		// The selected level is not clamped. If it ends up above the new maximum, it stays there
		// and getLevelUpAnimation gives null.
		maxLevel = level;
	}

	public int getSelectedLevel() {
		return selectedLevel;
	}

	/**
	 * Selects the level; one outside 0 to the maximum level, or the one already selected,
	 * changes nothing.
	 */
	public void setSelectedLevel(int level) {
		// This guard makes selectedLevelUp at the top and selectedLevelDown at 0 do nothing.
		if (level < 0 || level > maxLevel || level == selectedLevel) {
			return;
		}
		Integer old = Integer.valueOf(selectedLevel);
		// Fired while selectedLevel still holds the old level. Listeners can then take the old
		// level's up or down animation; going from 2 to 3 gives group 5.
		firePropertyChange("selectedLevelWillChange", old, Integer.valueOf(level));
		selectedLevel = level;
		firePropertyChange("selectedLevel", old, Integer.valueOf(level));
	}

	public void selectedLevelUp() {
		setSelectedLevel(selectedLevel + 1);
	}

	public void selectedLevelDown() {
		setSelectedLevel(selectedLevel - 1);
	}

	public void setAnimations(ImageIcon[][] someAnimations) {
		animations = someAnimations;
	}

	private ImageIcon[] getGroup(int index) {
		// A missing animation array or a group index past its end gives null rather than an
		// exception.
		return (animations == null || index < 0 || index >= animations.length) ? null : animations[index];
	}

	/**
	 * The frames from the selected level to the one above, or null at the top.
	 */
	public ImageIcon[] getLevelUpAnimation() {
		// Group 2 * level + 1 runs from the level to the next. Level 1 gives group 3, from 1 to 2.
		return selectedLevel < maxLevel ? getGroup(2 * selectedLevel + 1) : null;
	}

	/**
	 * The frames from the level below to the selected one, to be played backwards, or null at
	 * level 0.
	 */
	public ImageIcon[] getLevelDownAnimation() {
		// Level 2 gives group 3, from 1 to 2, which is played backwards to go down.
		return selectedLevel > 0 ? getGroup(2 * selectedLevel - 1) : null;
	}

	public ImageIcon[] getIconsForSelectedLevel() {
		// Even groups are the still levels; level 2 is group 4.
		return getGroup(2 * selectedLevel);
	}

	public Rectangle getLevelUpSelectionArea() {
		return levelUpSelectionArea;
	}

	public void setLevelUpSelectionArea(Rectangle area) {
		levelUpSelectionArea = area;
	}

	public Rectangle getLevelDownSelectionArea() {
		return levelDownSelectionArea;
	}

	public void setLevelDownSelectionArea(Rectangle area) {
		levelDownSelectionArea = area;
	}
}
