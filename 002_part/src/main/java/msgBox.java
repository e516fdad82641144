import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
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
		setLayout(null);
		setResizable(false);
		setSize(440, 110);
		Label lblText = new Label(text);
		lblText.setBounds(10, 35, 420, 22);
		add(lblText);
		Button cmdOk = new Button("Ok");
		cmdOk.setBounds(185, 70, 70, 24);
		cmdOk.addActionListener(this);
		add(cmdOk);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setLocation(parent.getLocation().x + (parent.getSize().width - getSize().width) / 2,
				parent.getLocation().y + (parent.getSize().height - getSize().height) / 2);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
