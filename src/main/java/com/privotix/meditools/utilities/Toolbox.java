package com.privotix.meditools.utilities;

import com.privotix.meditools.Messages;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.NoSuchElementException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * This class is a set of various useful tools for the Swing library.
 */
public class Toolbox {
	/** Public constants */
	public static final int OK_CANCEL = 1;
	public static final int OK = 2;
	public static final String OK_COMMAND = Messages.getString("Toolbox.0000"); //$NON-NLS-1$
	public static final String CANCEL_COMMAND = Messages.getString("Toolbox.0001"); //$NON-NLS-1$
	/**
	 * Cancel comes before OK because buttons are laid out left to right in array order. The
	 * strings are localized, and each also serves as the action command that listeners compare
	 * against.
	 */
	protected static String[] okCancelCmds_ = {CANCEL_COMMAND,OK_COMMAND};
	protected static String[] okCmd_ = { OK_COMMAND };

	/**
	 * Creates a set of buttons that can be displayed to interact with an Action Listener. This method
	 * should be used within a frame that needs these buttons to interact with an action listener.
	 * @param commands The unique identifyer for each button generated.  A one-to-one ratio with each
	 * button generated.
	 */
	public static synchronized ButtonBar createButtonBar(ActionListener listener, String[] commands) {
		ButtonBar buttonBar = new ButtonBar(listener, commands);
		
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.Y_AXIS));
		
		JPanel buttonLine = new JPanel();
			buttonLine.setLayout(new BoxLayout(buttonLine, BoxLayout.X_AXIS));
			// Leading glue pushes the buttons to the right edge. Each button, including the last,
			// is followed by a 10 px strut, so a gap is also left at the right end.
			buttonLine.add(Box.createHorizontalGlue());
			for(int i = 0; i < commands.length; i++){
				buttonLine.add(buttonBar.getButton(i));
				buttonLine.add(Box.createHorizontalStrut(10));
			}
		buttonBar.add(buttonLine);
		
		return buttonBar;
	}
	
	// make a multiline button bar
	public static synchronized ButtonBar createMultiLineButtonBar(ActionListener listener, String[][] commandsArray) {
		// copy the command Strings to a 1-dim array - for the constructor of ButtonBar
		int nbAllCommands = 0;
		// Flattens the rows into one array for the ButtonBar constructor. For example,
		// {{"A","B"},{"C"}} gives 3 commands, A,B,C: buttons 0-1 go on the first line and button 2
		// on the second.
		for (String[] commands : commandsArray) {
			nbAllCommands += commands.length;
		}
		String[] commands = new String[nbAllCommands];
		int start = 0;
		for (String[] array : commandsArray) {
			System.arraycopy(array, 0, commands, start, array.length);
			start += array.length;
		}
		// make the button Bar
		ButtonBar buttonBar = new ButtonBar(listener, commands);
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.Y_AXIS));
		// A 5 px vertical strut goes above the first line and after every line.
		buttonBar.add(Box.createVerticalStrut(5));

		start = 0;
		for (String[] array : commandsArray) {
			int end = start + array.length;

			JPanel buttonLine = new JPanel();
			buttonLine.setLayout(new BoxLayout(buttonLine, BoxLayout.X_AXIS));
			buttonLine.add(Box.createHorizontalGlue());
			for (int i = start; i < end; i++) {
				buttonLine.add(buttonBar.getButton(i));
				buttonLine.add(Box.createHorizontalStrut(10));
			}
			buttonBar.add(buttonLine);
			buttonBar.add(Box.createVerticalStrut(5));

			start += array.length;
		}

		return buttonBar;
	}

	
	public static synchronized ButtonBar createButtonBar(ActionListener listener, int mode){
		switch(mode){
			case OK_CANCEL:
				return createButtonBar(listener, okCancelCmds_);
			case OK:
				return createButtonBar(listener, okCmd_);
		}
		// Any mode other than OK_CANCEL or OK yields null.
		return null;
	}

	/**
	 * Static class that can be used alone or in conjunction with other components. This class
	 * is a component that can be put into the contentPane in <code>JFrame</code>'s or anywhere else.
	 * This class primarily generates buttons that will return messages to the listener defined. Each
	 * command generated for these buttons is unique and can be used as an identifyer.
	 */
	public static class ButtonBar extends JPanel {
		JButton[] buttons;
		static final long serialVersionUID = 1847123487L;

		public ButtonBar(ActionListener listener, String[] commands) {
			buttons = new JButton[commands.length];
			for(int i = 0; i < commands.length; i++){
				buttons[i] = new JButton(commands[i]);
				buttons[i].setActionCommand(commands[i]);
				buttons[i].addActionListener(listener);
			}
		}

		/**
		 * Inserts at index 0, above every line. The strut is vertical, so in the Y_AXIS layout the
		 * value acts as a height.
		 */
		public void addStrutBefore(int width){
			add(Box.createVerticalStrut(width), 0);
		}

		public void addStrutAfter(int width){
			add(Box.createVerticalStrut(width));
		}

		/**
		 * Only the upper bound is checked here. A negative index fails in the array access with
		 * ArrayIndexOutOfBoundsException, which is a subclass of the declared exception.
		 */
		public JButton getButton(int i) throws IndexOutOfBoundsException {
			if(i >= buttons.length){
				throw new IndexOutOfBoundsException();
			}
			return buttons[i];
		}

		public JButton getButton(String command) throws NoSuchElementException {
			for(int i = 0; i < buttons.length; i++){
				// Matching ignores case, and the first match wins when commands differ only in
				// case.
				if(buttons[i].getActionCommand().equalsIgnoreCase(command)){
					return buttons[i];
				}
			}
			throw new NoSuchElementException();
		}

		public boolean containsButton(JButton button){
			for(int i = 0; i < buttons.length; i++){
				if(buttons[i].equals(button)){
					return true;
				}
			}
			return false;
		}

		public int getNbButtons(){
			return buttons.length;
		}
	}

	public static Object showRadioOptionDialog(Component parentComponent,
											   Object message,
											   String title,
											   int optionType,
											   int messageType,
											   Icon icon,
											   Object[] selectionValues,
											   Object initialSelectionValue){

		JOptionPane optionPane = new JOptionPane(message, messageType,
												 optionType, icon);

		optionPane.setInitialSelectionValue(initialSelectionValue);
		// Selection values must be set before setUI, because installing the UI builds the message
		// area through MyOptionUI.getMessage, which loops over them.
		optionPane.setSelectionValues(selectionValues);
		optionPane.setUI(new MyOptionUI());
		JDialog dialog = optionPane.createDialog(parentComponent, title);

		// The dialog from createDialog is modal, so this blocks until it closes.
		dialog.setVisible(true);
		Object buttonValue = optionPane.getValue();
		// No and Cancel return the Integer option value. Every other outcome returns the input
		// value, which is the action command of the selected radio button, or null if none is
		// selected.
		if(buttonValue instanceof Integer){
			if(((Integer)buttonValue).intValue() == JOptionPane.NO_OPTION){
				return buttonValue;
			}
			else if(((Integer)buttonValue).intValue() == JOptionPane.CANCEL_OPTION){
				return buttonValue;
			}
		}
		return optionPane.getInputValue();
	}

	/**
	 * An OptionManager for <code>JOptionPane</code> that displays buttons in a different manner than
	 * the defualt components used within <code>JOptionPane</code>.
	 */
	static class MyOptionUI extends BasicOptionPaneUI {
		/**
		 * One group per UI instance, so each dialog gets its own mutually exclusive set of radio
		 * buttons.
		 */
		ButtonGroup group = new ButtonGroup();

		public MyOptionUI() {
		}

	 /**
	  * Create Box containing a JRadioButton for each of the messages.
	  */
		@Override
		protected Object getMessage() {
			Object message = optionPane.getMessage();
			Object[] selectionValues = optionPane.getSelectionValues();
			Object inputValue = optionPane.getInitialSelectionValue();
			Box buttonBox = Box.createVerticalBox();

			int counter = 0;
			for(counter = 0; counter < selectionValues.length; counter++) {
				// Every selection value must be a String, or this cast throws ClassCastException.
				String msg = (String)selectionValues[counter];
				JRadioButton radio = new JRadioButton(msg);
				radio.getModel().setActionCommand(msg);
				group.add(radio);
				buttonBox.add(radio);
				if(inputValue != null){
					if(msg.equals(inputValue)){
						radio.setSelected(true);
					}
				}
			}
			// Storing the box as inputComponent lets resetInputValue recognise the radio layout.
			inputComponent = buttonBox;
			// The original message is shown above the radio box.
			Object[] newMessage = new Object[2];
			newMessage[0] = message;
			newMessage[1] = buttonBox;
			return newMessage;
		}

	 /**
	  * Check to see which JRadioButton is selected.
	  */
		@Override
		protected void resetInputValue() {
			if(inputComponent != null && inputComponent instanceof Box){
				if(group.getSelection() == null){
					optionPane.setInputValue(null);	
				}
				else{
					optionPane.setInputValue(group.getSelection().getActionCommand());
				}
			}
			else{
				super.resetInputValue();
			}
		}
	}
}
