/*
 * Applet that shows one button, and each click on it opens a new GBLTFrame window.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GridBLTApplet extends Applet 
{
public void init()
{
	// With no layout manager, setBounds alone fixes the button at the top-left, 220 by 25 pixels.
	setLayout(null);
	Button buttonStart = new Button("Start GridBLT Web Demo now!");
	buttonStart.setBounds(0, 0, 220, 25);
	buttonStart.setFont(new Font("Dialog", Font.PLAIN, 14));
	add(buttonStart);
	buttonStart.addActionListener(new CStartButtonListener());
}
class CStartButtonListener implements ActionListener
{
	public void actionPerformed(ActionEvent e) 
	{
		GBLTFrame frame = new GBLTFrame();
		frame.show();
	}
}
}
