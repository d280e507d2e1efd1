/*
 * Builds a menu bar and a matching tool bar from a three-level descriptor array. Each outer entry
 * is one menu. Its row 0 holds the title and an optional Boolean enabled flag. Its later rows hold
 * a label, a command and an optional Boolean enabled flag, and an empty label means a separator.
 * Commands that are keys in the base table become static items; the rest are dynamic. The bulk
 * methods cast every menu to DynJMenu and pass the call to it.
 */
package com.privotix.framework.menux2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

public class DynJMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	private JToolBar toolBar_ = new JToolBar();

	public DynJMenuBar(Object[][][] menDescr, ActionListener listener,
			Hashtable baseList, ArrayList<String> shortcutCommandList, int iconSize) {

		toolBar_.addSeparator();

		// Set after each separator and cleared when a button is added, so a menu without buttons
		// adds no separator. With menus holding 2, 0 and 1 buttons, the bar reads: separator, two
		// buttons, separator, one button, separator.
		boolean toolSepFlag = true; // Zwecks Entfernung der doppelten ToolBar-Trenner

		for (int i = 0; i < menDescr.length; i++) {
			// menDescr[i][0][0] -- Menuentrytitle
			// menDescr[i][0][1] -- optional: Menue aktiviert/deaktiviert
			DynJMenu menu = new DynJMenu((String) menDescr[i][0][0], true);
			if (menDescr[i][0].length > 1 && (menDescr[i][0][1] instanceof Boolean)) {
				menu.setEnabled(((Boolean) menDescr[i][0][1]).booleanValue());
			}

			for (int j = 1; j < menDescr[i].length; j++) {

				// Rows that are not separators need at least a label and a command.
				boolean stat = menDescr[i][j].length > 1 && baseList.containsKey(menDescr[i][j][1]);

				if ("".equals(menDescr[i][j][0])) {
					menu.add(new DynJMenuSeparator(true));
				} else {

					String menString = (String) menDescr[i][j][0];
					String menCommand = (String) menDescr[i][j][1];

					boolean toolButton = false;
					if (shortcutCommandList == null) {
						toolButton = false;
					} else {
						if (shortcutCommandList.contains(menCommand)) {
							toolButton = true;
						} else {
							toolButton = false;
						}
					}
					boolean enabled;
					// Static items read their state from the base table, whose values must be
					// Boolean. Dynamic items use the optional third column and default to enabled.
					if (stat) {
						enabled = ((Boolean) baseList.get(menDescr[i][j][1])).booleanValue();
					} else {
						if (menDescr[i][j].length > 2) {
							if (menDescr[i][j][2] instanceof Boolean) {
								enabled = ((Boolean) menDescr[i][j][2]).booleanValue();
							} else {
								enabled = true;
							}
						} else {
							enabled = true;
						}
					}
					DynJMenuItem menItem = new DynJMenuItem(menString,
															menCommand,
					                                         iconSize,
															stat,
															listener,
															enabled,
															toolButton);
					menu.add(menItem);
					if( toolButton ) {
						toolBar_.add( menItem.getToolButton() );
						// A 3-pixel gap follows each button.
						toolBar_.add( Box.createRigidArea( new Dimension( 3, 0 ) ) );
						toolSepFlag = false;
					}
				}
			}

			this.add(menu);
			if( ! toolSepFlag ) {
				this.toolBar_.addSeparator();
				toolSepFlag = true;
			}

		}
	}

	public JToolBar getToolBar() {
		return toolBar_;
	}

	public void merge(Hashtable menComList) {

		for (int i = 0; i < this.getMenuCount(); i++)
			((DynJMenu) this.getMenu(i)).merge(menComList);
	}

	public void changeItem(String command, boolean value) {
	for (int i = 0; i < this.getMenuCount(); i++)
		((DynJMenu) this.getMenu(i)).changeItem(command, value);
	  }

	public void changeItemTitle(String command, String newTitle) {
	  for (int i = 0; i < this.getMenuCount(); i++)
		((DynJMenu) this.getMenu(i)).changeItemTitle(command, newTitle);
	  }

	/**
	 * The constructor builds every menu as static, so here each menu's cleanUp disables its
	 * dynamic items. A dynamic menu is disabled as a whole instead.
	 */
	public void cleanUp() {

		Component[] comps = this.getComponents();

		for (int i = 0; i < comps.length; i++) {
			DynJMenu menu = (DynJMenu) comps[i];

			if (menu.isDynamic()) {
				menu.setEnabled(false);
			} else {
				menu.cleanUp();
			}
		}

		this.repaint();
	}

	public Component getMenuItemByActionCommand(String actionCommand) {

		for (int ixMenu = 0; ixMenu < this.getMenuCount(); ixMenu++) {

			DynJMenu m = (DynJMenu) this.getMenu(ixMenu);

			for (int ixMenuComp = 0; ixMenuComp < m.getMenuComponentCount(); ixMenuComp++) {

				Component mi = m.getMenuComponent(ixMenuComp);

				if (mi instanceof JMenuItem) {

					if (((JMenuItem) mi).getActionCommand().equals(actionCommand))
						return mi;
				}
			}
		}

		return null;
	}

	/**
	 * Compares against getText, so a numbered item only matches when its position prefix is
	 * included.
	 */
	public Component getMenuItemByTitle(String name) {

		for (int ixMenu = 0; ixMenu < this.getMenuCount(); ixMenu++) {
			DynJMenu m = (DynJMenu) this.getMenu(ixMenu);

			for (int ixMenuComp = 0; ixMenuComp < m.getMenuComponentCount(); ixMenuComp++) {
				Component mi = m.getMenuComponent(ixMenuComp);

				if (mi instanceof JMenuItem) {
					if (((JMenuItem) mi).getText().equals(name)) { return mi; }
				}
			}
		}

		return null;
	}

	/**
	 * Menu text has its '&' stripped, so "&File" is found as "File". The post-increment and the
	 * pre-decrement read the same index.
	 */
	public DynJMenu getMenuFromString(String name) {

		DynJMenu menu = null;
		int count = this.getMenuCount();
		int i = 0;

		while ((i < count) && (menu == null)) {
			if ((this.getMenu(i++)).getText().equals(name)) {
				menu = (DynJMenu) this.getMenu(--i);
			}
		}

		return menu;
	}

	/**
	 * Reaches only the DynJMenuItems placed directly in each menu.
	 */
	public void setIconSize(ActionListener listener, int iconSize) {

		for (int ixMenu = 0; ixMenu < this.getMenuCount(); ixMenu++) {
			DynJMenu m = (DynJMenu) this.getMenu(ixMenu);

			for (int ixMenuComp = 0; ixMenuComp < m.getMenuComponentCount(); ixMenuComp++) {
				Component mi = m.getMenuComponent(ixMenuComp);

				if (mi instanceof DynJMenuItem) {
					((DynJMenuItem) mi).setIconSize( listener, iconSize );
				}
			}
		}

	}
}
