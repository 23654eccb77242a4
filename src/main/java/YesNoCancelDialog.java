/*
 * Shows text in an AWT dialog with Yes, No and Cancel buttons and records which one closed it. The
 * constructor lays out a read-only text area above a panel of three buttons. SymAction routes each
 * click to a handler that stores YES, NO or CANCEL in m_nButtonClicked and hides the dialog, while
 * SymWindow hides the dialog on window close without touching that field. show centers the dialog
 * over its parent, and addNotify enlarges the window by its insets once.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class YesNoCancelDialog extends Dialog 
{
	/**
	 * Button codes stored in m_nButtonClicked.
	 */
	static final int NO=0;
    static final int YES=1;
	static final int CANCEL=2;
	/**
	 * Starts as NO and is not reset by show. Closing by the window therefore counts as No on first
	 * use, but keeps the previous choice on a reused dialog.
	 */
	int  m_nButtonClicked=NO;
	/**
	 * Guards addNotify so the insets are added only on the first peer creation.
	 */
	boolean fComponentsAdjusted = false;
    Panel buttonPanel;
    Button yesButton;
    Button noButton;
    Button cancelButton;
    TextArea m_textArea;

	public YesNoCancelDialog(Frame parent, boolean modal) 
	{
		super(parent, modal);
        setLayout(new GridBagLayout());
        setVisible(false);
        // The 609 by 125 size is the content area; addNotify adds the window insets to it.
        setSize(609, 125);
		// Create container
        buttonPanel = new Panel();
        GridBagLayout buttonPanel4gridBagLayout = new GridBagLayout();
        buttonPanel.setLayout(buttonPanel4gridBagLayout);
        // Bounds set on components are replaced when GridBagLayout lays out the container, so the
        // constraints decide placement.
        buttonPanel.setBounds(245, 51, 118, 23);
		
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The button panel sits in row 1, under the text area, with 10-pixel gaps above and below
        // it.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        ((GridBagLayout) getLayout()).setConstraints(buttonPanel, gridBagConstraints);
        add(buttonPanel);
        // create yesButton
		yesButton = new Button();
        yesButton.setLabel("Yes");
        yesButton.setBounds(0, 0, 35, 23);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout) buttonPanel.getLayout()).setConstraints(yesButton, gridBagConstraints1);
        buttonPanel.add(yesButton);

        // create noButton
		noButton = new Button();
        noButton.setActionCommand("button");
        noButton.setLabel("No");
        noButton.setBounds(35, 0, 30, 23);
        noButton.setBackground(Color.lightGray);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        // Columns 0, 2 and 4 hold the buttons, leaving columns 1 and 3 as the gaps sized below.
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout) buttonPanel.getLayout()).setConstraints(noButton, gridBagConstraints2);
        buttonPanel.add(noButton);

        // create cancelButton
		cancelButton = new Button();
        cancelButton.setActionCommand("button");
        cancelButton.setLabel("Cancel");
        cancelButton.setBounds(65, 0, 53, 23);
        cancelButton.setBackground(Color.lightGray);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 4;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout) buttonPanel.getLayout()).setConstraints(cancelButton, gridBagConstraints3);
        buttonPanel.add(cancelButton);
		
		// create text
		m_textArea=new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
        m_textArea.setBounds(insets().left+31, insets().top, 578, 125);
        m_textArea.setEditable(false);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
		// Only the text area has weights, so it takes all extra space on resize while the button
		// row keeps its preferred height.
		gridBagConstraints4.weightx=1.00;
		gridBagConstraints4.weighty=1.00;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout) getLayout()).setConstraints(m_textArea, gridBagConstraints4);
        add(m_textArea);
        
        // column widths of the button panel: button, gap, button, gap, button
        GridBagLayout innerlayout = (GridBagLayout) buttonPanel.getLayout();
        // columnWidths sets minimum column widths: three 60-pixel button columns with two 10-pixel
        // gaps, 200 pixels in total.
        innerlayout.columnWidths = new int[5];
        innerlayout.columnWidths[0] = 60;
        innerlayout.columnWidths[1] = 10;
        innerlayout.columnWidths[2] = 60;
        innerlayout.columnWidths[3] = 10;
        innerlayout.columnWidths[4] = 60;
		
        // add window listener
        addWindowListener(new SymWindow(this));
        
        // One listener serves all three buttons and tells them apart by event source.
        SymAction lSymAction = new SymAction();
        yesButton.addActionListener(lSymAction);
        noButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
	}
	
    public void addNotify() 
	{
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        // The size is read before super.addNotify because the insets are known only once the peer
        // exists.
        super.addNotify();

        // Later addNotify calls, such as after dispose and a new show, return here so the insets
        // are not added twice.
        if (fComponentsAdjusted) return;
        
        // Adjust components according to the insets
        setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
        // Example: with left inset 4 and top inset 23, a component at (0,0) moves to (4,23); a
        // later layout pass may place it again.
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

	public YesNoCancelDialog(Frame parent, String title, boolean modal) 
	{
        this(parent, modal);
        setTitle(title);
    }
	
	/**
	 * Centers the dialog over its parent before showing it.
	 */
	public synchronized void show() 
	{
		// Centering example: a parent at x 100 with width 800 and a dialog of width 609 give x =
		// 100 + 191/2 = 195.
		Rectangle bounds = getParent().bounds();
		Rectangle abounds = bounds();
		move(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
		super.show();
	}

	void Dialog1_WindowClosing(WindowEvent event) 
	{
        // Closing via the window only hides the dialog; m_nButtonClicked keeps its current value.
        hide();
	}

	void yesButton_Action(java.awt.event.ActionEvent event)
	{
		m_nButtonClicked=YES;
		// Hiding ends a modal show, so the caller continues with the choice already stored.
		setVisible(false);
	}

	void noButton_Action(java.awt.event.ActionEvent event)
	{
		m_nButtonClicked=NO;
		setVisible(false);
	}

	void cancelButton_Action(java.awt.event.ActionEvent event)
	{
		m_nButtonClicked=CANCEL;
		setVisible(false);
	}
	
	/**
	  * Hides the dialog when its window is closed.
	  */
	static class SymWindow extends WindowAdapter
	{
		private YesNoCancelDialog dialog;

		public void windowClosing(WindowEvent event) 
		{
			Object object = event.getSource();
			// Only the dialog given to the constructor is handled; other sources are ignored.
			if (object == dialog) dialog.Dialog1_WindowClosing(event);
		}
		
		SymWindow(YesNoCancelDialog adapter) 
		{
			dialog=adapter;
			dialog = adapter;
		}
	}
	
	/**
	  * Dispatches button clicks to the matching handler.
	  */
	class SymAction implements java.awt.event.ActionListener
	{
        public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			// Clicks from any other source are ignored.
			if (object == yesButton)	yesButton_Action(event);
			else if (object == noButton)	noButton_Action(event);
			else if (object == cancelButton)	cancelButton_Action(event);
		}
	}
}
