/*
 * Shows text in a modal dialog centred over its parent frame; the Ok button and the window's close
 * box both dispose of it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A small modal message box over the given frame: the text and an Ok button that closes it.
 */
class msgBox extends Dialog implements ActionListener {
	public msgBox(Frame parent, String text) {
		super(parent, "Message", true);
		add(new Label("  " + text + "  "), BorderLayout.CENTER);
		Panel buttons = new Panel();
		Button cmdOk = new Button("Ok");
		cmdOk.addActionListener(this);
		buttons.add(cmdOk);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		// Packing first sizes the dialog for the centring below: an 800-wide parent and a 200-wide
		// box place it 300 pixels in.
		pack();
		setLocation(parent.getLocation().x + (parent.getSize().width - getSize().width) / 2,
				parent.getLocation().y + (parent.getSize().height - getSize().height) / 2);
		// Being modal, this blocks the constructor's caller until the dialog is disposed.
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
