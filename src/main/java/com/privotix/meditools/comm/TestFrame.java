/*
 * A window that shows two scrolling text logs, one for the PC thread and one for the BBU thread,
 * stacked in a vertical box. Callers add text through appendPC and appendBBU.
 */
package com.privotix.meditools.comm;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class TestFrame extends JFrame {
	private static final long serialVersionUID = -2755413091023766531L;
	JTextArea tapc = new JTextArea();
	JTextArea tabbu = new JTextArea();
	Box tap = Box.createVerticalBox();

	public TestFrame() {
		super("Test der Kommunikationsroutinen BBU-P / PC");
		getContentPane().setLayout(new java.awt.BorderLayout());
		setBounds(10, 10, 400, 400);
		// Closing this window ends the whole application, not just the frame.
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// Both areas are read-only logs that wrap at word boundaries.
		tapc.setEditable(false);
		tabbu.setEditable(false);
		tapc.setLineWrap(true);
		tabbu.setLineWrap(true);
		tapc.setWrapStyleWord(true);
		tabbu.setWrapStyleWord(true);
		JScrollPane sppc = new JScrollPane(tapc);
		JScrollPane spbbu = new JScrollPane(tabbu);
		sppc.setPreferredSize(new Dimension(400, 200));
		spbbu.setPreferredSize(new Dimension(400, 200));
		sppc.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		spbbu.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		tap.add(new JLabel("PC Thread"));
		tap.add(sppc);
		tap.add(new JLabel("BBU Thread"));
		tap.add(spbbu);

		getContentPane().add(tap, BorderLayout.CENTER);
	}

	public void appendPC(String s) {
		tapc.append(s);
	}

	public void appendBBU(String s) {
		tabbu.append(s);
	}
}
