// The README's example of starting the applet GridBLTApplet without a browser:
//     java -cp target/classes:. GridBLTAppletHost
// It does an applet host's part and no more: a Frame holds the applet, calls init() and start()
// and shows it. Closing the frame exits.
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GridBLTAppletHost extends Frame
{
	GridBLTApplet m_applet;

	public GridBLTAppletHost()
	{
		super("GridBLT Web Demo");
		m_applet = new GridBLTApplet();
		add(m_applet, BorderLayout.CENTER);
		// init() and then start(), in that order, and only after the applet is in the frame, as an
		// applet host calls them.
		m_applet.init();
		m_applet.start();
		setSize(260, 90);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				// Closing the frame ends the whole JVM.
				System.exit(0);
			}
		});
	}

	public static void main(String args[])
	{
		(new GridBLTAppletHost()).show();
	}
}
