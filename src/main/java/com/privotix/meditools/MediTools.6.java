package com.privotix.meditools;

import com.privotix.framework.Desktop;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class MediTools extends Desktop implements AutomaticUpdateListener {
	
	public static boolean _doRunAsService = false;
	
	protected boolean tempNoBackupOnExit_ = true;
	
	
	
	/**
	 * Checks if Microsoft Word is installed or not.
	 */
	protected boolean checkMSWordInstallation() {
		try {
			ArrayList<String> officeVersions = new ArrayList<String>();
			// -2147483646 is HKEY_LOCAL_MACHINE
			String[] officeKeys = MTWinUtil.listRegistrySubkeys(
					-2147483646, "SOFTWARE\\Microsoft\\Office");
			if (officeKeys != null) {
				for (int i = 0; i < officeKeys.length; i++) {
					if (officeKeys[i].matches("\\d+\\p{Punct}\\d+")) {
						try {
							float version = Float.parseFloat(officeKeys[i]);
							String install = MTWinUtil.getRegistryKey(
									-2147483646,
									"SOFTWARE\\Microsoft\\Office\\" + officeKeys[i] + "\\"
									+ "Word\\" + "InstallRoot",
									"Path");
							if (install != null && install.length() > 0
									&& version >= 8.0f) {
								officeVersions.add(officeKeys[i]);
							}
						} catch (NumberFormatException x) {
						}
					}
				}				
			}
			if (officeVersions.size() == 0) {
				MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0161")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0162")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0163")+" 97\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0164")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0165")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0166")+" \""+Messages.getString("MediTools.0167") //$NON-NLS-1$ //$NON-NLS-2$
					+" | "+Messages.getString("MediTools.0168")+"\" " //$NON-NLS-1$ //$NON-NLS-2$
					+Messages.getString("MediTools.0169"), //$NON-NLS-1$
					Messages.getString("MediTools.0170"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
				ApplProperties.setPropertyArray("msword.versions", new String[]{});
			}
			else {
				ApplProperties.setPropertyArray("msword.versions", officeVersions.toArray(new String[officeVersions.size()]));
			}
			ApplProperties.setBooleanProperty("msword.enabled", (officeVersions.size() > 0));
			ApplProperties.store();
		} catch (Exception x) {
			x.printStackTrace();
			MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0171")+":\n" //$NON-NLS-1$
					+x.getMessage(),
					Messages.getString("MediTools.0172"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			ApplProperties.setBooleanProperty("msword.enabled", false);
			try { ApplProperties.store(); } catch (Exception x2) { }
		}
		return ApplProperties.getBooleanProperty("msword.enabled");
	}
	
	/**
	 * Checks if Microsoft Excel is installed or not, without showing any dialog.
	 */
	public static boolean checkMSExcelInstallationNoGui() {
		System.out.print("   check microsoft excel..."); //$NON-NLS-1$
		try {
			ArrayList<String> officeVersions = new ArrayList<String>();
			// -2147483646 is HKEY_LOCAL_MACHINE
			String[] officeKeys = MTWinUtil.listRegistrySubkeys(
					-2147483646, "SOFTWARE\\Microsoft\\Office"); //$NON-NLS-1$
			if (officeKeys != null) {
				for (int i = 0; i < officeKeys.length; i++) {
					if (officeKeys[i].matches("\\d+\\p{Punct}\\d+")) { //$NON-NLS-1$
						try {
							float version = Float.parseFloat(officeKeys[i]);
							String install = MTWinUtil.getRegistryKey(
									-2147483646,
									"SOFTWARE\\Microsoft\\Office\\" + officeKeys[i] + "\\" //$NON-NLS-1$
									+ "Excel\\" + "InstallRoot", //$NON-NLS-1$ //$NON-NLS-2$
									"Path"); //$NON-NLS-1$
							if (install != null && install.length() > 0
									&& version >= 8.0f) {
								officeVersions.add(officeKeys[i]);
							}
						} catch (NumberFormatException x) {
						}
					}
				}
			}
			if (officeVersions.size() == 0) {
				ApplProperties.setPropertyArray("msexcel.versions", new String[]{}); //$NON-NLS-1$
			}
			else {
				ApplProperties.setPropertyArray("msexcel.versions", officeVersions.toArray(new String[officeVersions.size()])); //$NON-NLS-1$
			}
			ApplProperties.setBooleanProperty("msexcel.enabled", (officeVersions.size() > 0)); //$NON-NLS-1$
			ApplProperties.store();
		} catch (Exception x) {
			x.printStackTrace();
			ApplProperties.setBooleanProperty("msexcel.enabled", false); //$NON-NLS-1$
			try { ApplProperties.store(); } catch (Exception x2) { }
		}
		System.out.println(ApplProperties.getBooleanProperty("msexcel.enabled") ? "exists" : "doesn't exists"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return ApplProperties.getBooleanProperty("msexcel.enabled"); //$NON-NLS-1$
	}

	/**
	 * Checks if Microsoft Excel is installed or not.
	 */
	protected boolean checkMSExcelInstallation() {
		try {
			ArrayList<String> officeVersions = new ArrayList<String>();
			// -2147483646 is HKEY_LOCAL_MACHINE
			String[] officeKeys = MTWinUtil.listRegistrySubkeys(
					-2147483646, "SOFTWARE\\Microsoft\\Office"); //$NON-NLS-1$
			if (officeKeys != null) {
				for (int i = 0; i < officeKeys.length; i++) {
					if (officeKeys[i].matches("\\d+\\p{Punct}\\d+")) { //$NON-NLS-1$
						try {
							float version = Float.parseFloat(officeKeys[i]);
							String install = MTWinUtil.getRegistryKey(
									-2147483646,
									"SOFTWARE\\Microsoft\\Office\\" + officeKeys[i] + "\\" //$NON-NLS-1$
									+ "Excel\\" + "InstallRoot", //$NON-NLS-1$ //$NON-NLS-2$
									"Path"); //$NON-NLS-1$
							if (install != null && install.length() > 0
									&& version >= 8.0f) {
								officeVersions.add(officeKeys[i]);
							}
						} catch (NumberFormatException x) {
						}
					}
				}
			}
			if (officeVersions.size() == 0) {
				MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0173")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0174")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0175")+" 97\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0176")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0177")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0178")+" \""+Messages.getString("MediTools.0179") //$NON-NLS-1$ //$NON-NLS-2$
					+" | "+Messages.getString("MediTools.0180")+"\" " //$NON-NLS-1$ //$NON-NLS-2$
					+Messages.getString("MediTools.0181"), //$NON-NLS-1$
					Messages.getString("MediTools.0182"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
				ApplProperties.setPropertyArray("msexcel.versions", new String[]{}); //$NON-NLS-1$
			}
			else {
				ApplProperties.setPropertyArray("msexcel.versions", officeVersions.toArray(new String[officeVersions.size()])); //$NON-NLS-1$
			}
			ApplProperties.setBooleanProperty("msexcel.enabled", (officeVersions.size() > 0)); //$NON-NLS-1$
			ApplProperties.store();
		} catch (Exception x) {
			x.printStackTrace();
			MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0183")+":\n" //$NON-NLS-1$
					+x.getMessage(),
					Messages.getString("MediTools.0184"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			ApplProperties.setBooleanProperty("msexcel.enabled", false); //$NON-NLS-1$
			try { ApplProperties.store(); } catch (Exception x2) { }
		}
		return ApplProperties.getBooleanProperty("msexcel.enabled"); //$NON-NLS-1$
	}

	/**
	 * Schedules intervall checks that should happen on a regularly basis. 
	 */
	protected void scheduleIntervallChecks() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try { Thread.sleep(3000); } catch (Exception x) { }
				checkExport();
			}
		});
		t.start();
	}
	
	/**
	 * Checks if a backup must be carried out on closing.
	 * @return <b>true</b>, if closing can go on without asking for a backup.
	 */
	protected synchronized boolean checkBackup() {
		if (_doRunAsService) return true; //we're running as service! no user input possible.
		boolean check = Boolean.valueOf(ApplProperties.getProperty("main.backup.automatic")).booleanValue();
		if (check && !tempNoBackupOnExit_ && !Database.isClientInstallation()) {
			final int count = MTUtil.intFromProperty("main.backup.closecount");
			final int backupIv = MTUtil.intFromProperty("main.backup.intervall");
			if (count < backupIv) return true;
			Thread t = new Thread(new Runnable() {
				public void run() {
					String[] options = {
							Messages.getString("MediTools.0185"),
							Messages.getString("MediTools.0186"),
							Messages.getString("MediTools.0187"),
					};
					int result = MTUtil.showOptionDialog(getView(),
							Messages.getString("MediTools.0188")+" "+count+" "+(count == 1 ? Messages.getString("MediTools.0189") : Messages.getString("MediTools.0190"))+" "+Messages.getString("MediTools.0191")+"\n"
							+Messages.getString("MediTools.0192")+" "+backupIv+" "+(backupIv == 1 ? Messages.getString("MediTools.0193") : Messages.getString("MediTools.0194"))+" "+Messages.getString("MediTools.0195")+"\n"
							+Messages.getString("MediTools.0196"),
						Messages.getString("MediTools.0197"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						null, options, options[0]);
					if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) return;
					if (result == 1) { //no, do not back up
						MTUtil.showMessageDialog(getView(),
								Messages.getString("MediTools.0198")+"\n"
								+Messages.getString("MediTools.0199"),
								Messages.getString("MediTools.0200"), JOptionPane.INFORMATION_MESSAGE);
					}
					tempNoBackupOnExit_ = true;
					if (result == 0) backupDatabases(true);
					else exit(0);
				}
			});
			t.start();
			return false;
		}
		return true;
	}
	
	/**
	 * Checks if an automatic export is due and runs it if the user agrees.
	 */
	protected void checkExport() {
		if (checkRegularly("exportmanager.automatic", "exportmanager.lastexport", "exportmanager.intervall", 30, // 30 days
				Messages.getString("MediTools.0201")+" "+"%d"+" "+Messages.getString("MediTools.0202")+"\n" //$NON-NLS-1$ //$NON-NLS-2$
				+Messages.getString("MediTools.0203"), //$NON-NLS-1$
				Messages.getString("MediTools.0204"), //$NON-NLS-1$
				Messages.getString("MediTools.0205")+"\n" //$NON-NLS-1$
				+Messages.getString("MediTools.0206")+"/"+Messages.getString("MediTools.0207"), //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("MediTools.0208") //$NON-NLS-1$
				)) {
			export();
		}
	}
	
	/**
	 * Checks if a given event must occur on a regular basis. 
	 * @param keyAuto key name for enable/disable checking this interval check (property must be a boolean value)
	 * @param keyLast key name for date that last check occurred (date value is a long value representing a date)
	 * @param keyIntervall key name for the intervall of check (intervall is stored as number of days)
	 * @param stdIntervall number of days taken as the default intervall
	 * @param infoMsg message asked to execute the event to start
	 * @param infoTitle title of the dialog the confirmation message will be shown in
	 * @param optMsg message explaining how the event can be executed when confirmation is refused
	 * @param optTitle title of the dialog the opted message will be shown in
	 * @return <b>true</b>, if the event need to be carried out.
	 */
	protected boolean checkRegularly(String keyAuto, String keyLast, String keyIntervall,
			long stdIntervall, String infoMsg, String infoTitle, String optMsg, String optTitle) {
		boolean check = Boolean.valueOf(ApplProperties.getProperty(keyAuto)).booleanValue();
		if (!check) return false;
		String lastExpStr = ApplProperties.getProperty(keyLast);
		String expIvStr = ApplProperties.getProperty(keyIntervall);
		Date today = new Date();
		long lastExpMillis;
		try { lastExpMillis = Long.parseLong(lastExpStr); }
		catch (NumberFormatException nfe) {
			lastExpMillis = today.getTime();
			ApplProperties.setProperty(keyLast, String.valueOf(lastExpMillis));
		}
		long expIv;
		try { expIv = Long.parseLong(expIvStr); }
		catch (NumberFormatException nfe) {
			expIv = stdIntervall; // default Interv
			ApplProperties.setProperty(keyIntervall, String.valueOf(expIv));
		}
		long expIvMillis = expIv; expIvMillis *= 1000*60*60*24;
		Date lastExp = new Date(lastExpMillis);
		if (lastExpMillis+expIvMillis <= today.getTime()) {
			String[] msg = infoMsg.split("%d");
			if (msg.length < 2) {
				msg = new String[2];
				msg[0] = infoMsg;
				msg[1] = "";
			}
			int result = MTUtil.showConfirmDialog(getView(),
					msg[0]+Util.dateFormat.format(lastExp)+msg[1], infoTitle, JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) return true;
			MTUtil.showMessageDialog(getView(), optMsg, optTitle, JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}
	
	/**
	 * Shows a dialog for entering new database account information
	 * and stores it in the registry.
	 * @return <b>true</b> if the new account was stored, <b>false</b> if the user cancelled.
	 */
	protected boolean enterNewDBAccount() throws Exception {
		boolean doIt = true;
		while (doIt) {
			// -2147483646 is HKEY_LOCAL_MACHINE
			String pwdRegistry = MTWinUtil.getRegistryKey(
					-2147483646, Database.RK_MEDITOOLS_SUBKEY, "DatabasePassword");
			String user = MTWinUtil.getRegistryKey(
					-2147483646, Database.RK_MEDITOOLS_SUBKEY, "DatabaseUser");
			Box labelBox = Box.createVerticalBox();
			Box fieldBox = Box.createVerticalBox();
			Box inputBox = Box.createHorizontalBox();
			JLabel dummy;
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(new JLabel("   "+Messages.getString("MediTools.0209")+":   "));
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(dummy);
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(new JLabel("   "+Messages.getString("MediTools.0210")+":   "));
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(dummy);
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(new JLabel("   "+Messages.getString("MediTools.0211")+":   "));
			JPasswordField passwordOld = new JPasswordField();
			JPasswordField password1 = new JPasswordField();
			JPasswordField password2 = new JPasswordField();
			passwordOld.setPreferredSize(new Dimension(230, 19)); passwordOld.setMaximumSize(new Dimension(230, 19));
			password1.setPreferredSize(new Dimension(230, 19)); password1.setMaximumSize(new Dimension(230, 19));
			password2.setPreferredSize(new Dimension(230, 19)); password2.setMaximumSize(new Dimension(230, 19));
			fieldBox.add(passwordOld);
			fieldBox.add(dummy);
			fieldBox.add(password1);
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			fieldBox.add(dummy);
			fieldBox.add(password2);
			inputBox.add(labelBox);
			inputBox.add(fieldBox);
			JTextField userField = new JTextField(user);
			int result = JOptionPane.showConfirmDialog(getView(),
					new Object[] { Messages.getString("MediTools.0212")+"\n"
							+Messages.getString("MediTools.0213")+"\n"
							+Messages.getString("MediTools.0214")+"\n"
							+Messages.getString("MediTools.0215")+":",
							inputBox, Messages.getString("MediTools.0216")+":", userField },
					Messages.getString("MediTools.0217"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) return false;
			String pwdNew1 = new String(password1.getPassword());
			String pwdNew2 = new String(password2.getPassword());
			String pwdOld = new String(passwordOld.getPassword());
			if (!pwdOld.equals(pwdRegistry)) {
				MTUtil.showMessageDialog(getView(),
						Messages.getString("MediTools.0218"),
						Messages.getString("MediTools.0219"), JOptionPane.WARNING_MESSAGE);
				continue;
			}
			if (!pwdNew1.equals(pwdNew2)) {
				MTUtil.showMessageDialog(getView(),
						Messages.getString("MediTools.0220"),
						Messages.getString("MediTools.0221"), JOptionPane.WARNING_MESSAGE);
				continue;
			}
			if (pwdNew1 == null || pwdNew1.equals("")) {
				MTUtil.showMessageDialog(getView(),
						Messages.getString("MediTools.0222"),
						Messages.getString("MediTools.0223"), JOptionPane.WARNING_MESSAGE);
				continue;
			}
			MTWinUtil.setRegistryKey(-2147483646, Database.RK_MEDITOOLS_SUBKEY, "DatabasePassword", pwdNew1);
			user = new String(userField.getText());
			if (user != null) {
				MTWinUtil.setRegistryKey(-2147483646, Database.RK_MEDITOOLS_SUBKEY, "DatabaseUser", user);
				doIt = false;  // and exit while loop
				return true;
			}
		}
		return false;
	}

}
