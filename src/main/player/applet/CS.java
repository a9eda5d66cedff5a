import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The applet that the page names: the movie from its entry (parameter d) plays in the canvas,
 * with the two buttons under it when the movie has a button (parameter b).
 */
public class CS extends Applet implements ActionListener
{
	static CS instance;
	static Button left, right;
	C canvas;

	public void init()
	{
		instance = this;
		setLayout(new BorderLayout());
		// The movie file is parameter d with .t added, so d=intro loads intro.t from the archive.
		canvas = new C(getParameter("d") + ".t");
		add(canvas, BorderLayout.CENTER);
		// Without b=1 the buttons are never made, and setButton then does nothing.
		if ("1".equals(getParameter("b"))) {
			Panel buttons = new Panel(new GridLayout(1, 2));
			buttons.add(left = new Button(" "));
			buttons.add(right = new Button(" "));
			left.setEnabled(false);
			right.setEnabled(false);
			left.addActionListener(this);
			right.addActionListener(this);
			add(buttons, BorderLayout.SOUTH);
		}
	}

	public void start()
	{
		canvas.play();
	}

	public void stop()
	{
		// This ends the current movie, and no next one is loaded.
		C.stopPlaying();
	}

	public void actionPerformed(ActionEvent e)
	{
		L layer = e.getSource() == left ? C.leftKey : C.rightKey;
		if (layer != null) {
			layer.activate();
		}
		// Focus goes back to the canvas so that the arrow keys reach the menu again.
		canvas.requestFocus();
	}

	/** Shows a button's label on its button (0 left, 1 right), or clears it when label is null. */
	static void setButton(int which, String label)
	{
		Button b = which == 0 ? left : right;
		if (b != null) {
			b.setLabel(label == null ? " " : label);
			b.setEnabled(label != null);
		}
	}
}
