/*
 * A dialog for choosing the compiler command stored in the static GBLTFrame.m_sCompiler. The
 * constructor builds a read-only explanation, three mutually exclusive radio buttons with a text
 * field for the Other choice, and OK and Cancel buttons, then selects the button matching the
 * current setting. Mouse clicks on the radio buttons enable or grey out the text field. OK hides
 * the dialog and writes the chosen command back to m_sCompiler; Cancel and the window's close box
 * only hide it. Showing the dialog centres it on its parent, and the first addNotify enlarges it
 * by the frame insets.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SelectCompilerDialog extends Dialog
{

	/**
	 * Set after the first inset adjustment in addNotify, so that a later addNotify call does not
	 * enlarge the window and shift the components a second time.
	 */
	boolean fComponentsAdjusted = false;

	// Used for addNotify check.

	TextArea m_textArea;
	Checkbox m_javacRadioButton;
	CheckboxGroup Group1;
	Checkbox m_sjRadioButton;
	Checkbox m_otherRadioButton;
	TextField m_otherTextField;
	Panel buttonPanel;
	Button m_OKButton;
	Button m_cancelButton;
	public SelectCompilerDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		setLayout(new GridBagLayout());
		// This goes through the overridden setVisible; with false it skips the centring code, so
		// the parent's bounds are not read during construction.
		setVisible(false);
		setSize(466,306);
		m_textArea = new java.awt.TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
		m_textArea.setEditable(false);
		// Fixed bounds give each component a starting position; once the dialog is laid out, the
		// GridBagLayout constraints decide the real size and placement.
		m_textArea.setBounds(0,0,466,184);
		GridBagConstraints constraintsM_textArea = new GridBagConstraints();
		constraintsM_textArea.gridx = 0; constraintsM_textArea.gridy = 0;
		constraintsM_textArea.gridwidth = 2;
		constraintsM_textArea.weightx = 1.0;
		constraintsM_textArea.weighty = 1.0;
		constraintsM_textArea.fill = GridBagConstraints.BOTH;
		constraintsM_textArea.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(m_textArea, constraintsM_textArea);
		add(m_textArea);
		// Sharing one CheckboxGroup makes the three checkboxes act as radio buttons, so checking
		// one clears the others; all start unchecked until the current compiler setting is matched
		// below.
		Group1 = new java.awt.CheckboxGroup();
		m_javacRadioButton = new java.awt.Checkbox("Sun Java compiler (javac.exe)", Group1, false);
		m_javacRadioButton.setBounds(10,194,192,23);
		GridBagConstraints constraintsM_javacRadioButton = new GridBagConstraints();
		constraintsM_javacRadioButton.gridx = 0; constraintsM_javacRadioButton.gridy = 1;
		constraintsM_javacRadioButton.gridwidth = 2;
		constraintsM_javacRadioButton.anchor = GridBagConstraints.WEST;
		constraintsM_javacRadioButton.fill = GridBagConstraints.NONE;
		constraintsM_javacRadioButton.insets = new Insets(10, 10, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(m_javacRadioButton, constraintsM_javacRadioButton);
		add(m_javacRadioButton);
		m_sjRadioButton = new Checkbox("Symantec Visual Cafe compiler (sj.exe)", Group1, false);
		m_sjRadioButton.setBounds(10,217,244,23);
		GridBagConstraints constraintsM_sjRadioButton = new GridBagConstraints();
		constraintsM_sjRadioButton.gridx = 0; constraintsM_sjRadioButton.gridy = 2;
		constraintsM_sjRadioButton.gridwidth = 2;
		constraintsM_sjRadioButton.anchor = GridBagConstraints.WEST;
		constraintsM_sjRadioButton.fill = GridBagConstraints.NONE;
		constraintsM_sjRadioButton.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(m_sjRadioButton, constraintsM_sjRadioButton);
		add(m_sjRadioButton);
		m_otherRadioButton = new Checkbox("Other", Group1, false);
		m_otherRadioButton.setBounds(10,240,60,23);
		GridBagConstraints constraintsM_otherRadioButton = new GridBagConstraints();
		constraintsM_otherRadioButton.gridx = 0; constraintsM_otherRadioButton.gridy = 3;
		constraintsM_otherRadioButton.anchor = GridBagConstraints.WEST;
		constraintsM_otherRadioButton.fill = GridBagConstraints.NONE;
		constraintsM_otherRadioButton.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(m_otherRadioButton, constraintsM_otherRadioButton);
		add(m_otherRadioButton);
		m_otherTextField = new TextField();
		m_otherTextField.setBounds(70,240,386,23);
		GridBagConstraints constraintsM_otherTextField = new GridBagConstraints();
		constraintsM_otherTextField.gridx = 1; constraintsM_otherTextField.gridy = 3;
		constraintsM_otherTextField.fill = GridBagConstraints.HORIZONTAL;
		constraintsM_otherTextField.insets = new Insets(0, 0, 0, 10);
		((GridBagLayout)getLayout()).setConstraints(m_otherTextField, constraintsM_otherTextField);
		add(m_otherTextField);
		// The Other field starts disabled and grey; the constructor later fills and enables it when
		// the current compiler is neither javac nor sj.
		m_otherTextField.setEnabled(false);
		buttonPanel = new java.awt.Panel();
		GridBagLayout layoutbuttonPanel = new GridBagLayout();
		buttonPanel.setLayout(layoutbuttonPanel);
		buttonPanel.setBounds(0,273,466,23);
		GridBagConstraints constraintsbuttonPanel = new GridBagConstraints();
		constraintsbuttonPanel.gridx = 0; constraintsbuttonPanel.gridy = 4;
		constraintsbuttonPanel.gridwidth = 2;
		constraintsbuttonPanel.fill = GridBagConstraints.BOTH;
		constraintsbuttonPanel.insets = new Insets(10, 0, 10, 0);
		((GridBagLayout)getLayout()).setConstraints(buttonPanel, constraintsbuttonPanel);
		add(buttonPanel);
		m_OKButton = new java.awt.Button();
		m_OKButton.setLabel("OK");
		m_OKButton.setBounds(191,0,31,23);
		m_OKButton.setBackground(Color.lightGray);
		GridBagConstraints constraintsM_OKButton = new GridBagConstraints();
		constraintsM_OKButton.gridx = 0; constraintsM_OKButton.gridy = 0;
		constraintsM_OKButton.fill = GridBagConstraints.HORIZONTAL;
		constraintsM_OKButton.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)buttonPanel.getLayout()).setConstraints(m_OKButton, constraintsM_OKButton);
		buttonPanel.add(m_OKButton);
		m_cancelButton = new java.awt.Button();
		m_cancelButton.setLabel("Cancel");
		m_cancelButton.setBounds(222,0,53,23);
		m_cancelButton.setBackground(Color.lightGray);
		GridBagConstraints constraintsM_cancelButton = new GridBagConstraints();
		constraintsM_cancelButton.gridx = 2; constraintsM_cancelButton.gridy = 0;
		constraintsM_cancelButton.fill = GridBagConstraints.HORIZONTAL;
		constraintsM_cancelButton.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)buttonPanel.getLayout()).setConstraints(m_cancelButton, constraintsM_cancelButton);
		buttonPanel.add(m_cancelButton);
		setTitle("Select Compiler");
		// Grey matches the disabled look that deselectOther applies, so the field starts out
		// looking the same as after a click on javac or sj.
		m_otherTextField.setBackground(Color.gray);

		
		// Gives the button panel three columns: OK in column 0, an empty 10-pixel column 1 as a
		// gap, and Cancel in column 2, with 60 pixels as the minimum width for each button column.
		GridBagLayout layout = (GridBagLayout) (buttonPanel.getLayout());
		layout.columnWidths = new int[3];
		layout.columnWidths[0] = 60;
		layout.columnWidths[1] = 10;
		layout.columnWidths[2] = 60;


		// POPULATE THE TEXTAREA CONTENT
		
		m_textArea.append("GridBLT uses a Java compiler to load files for editing.  " +
			"If you do not have one, you will not be able to open files.\n\n" +
			"GridBLT does not ship with a compiler; therefore, in order to open files, you must install one.  If you already have a compiler, " +
			"please select the one you want to use below, or type its executable file name in the \"Other\" text field.  Be sure that the compiler " +
			"you choose appears in your system path.  If you do not yet have one, you can visit Sun Microsystems' web site and download the JDK for free.\n\n" +
			"If you have Visual Cafe, you will see much improved times for opening and refreshing files by using sj.exe instead of javac.exe.");

		// The setting is matched with or without the ".exe" suffix; any other value selects Other
		// and is copied into the text field so it can be edited.
		if (GBLTFrame.m_sCompiler.equals("javac") || GBLTFrame.m_sCompiler.equals("javac.exe"))
			m_javacRadioButton.setState(true);
		else if (GBLTFrame.m_sCompiler.equals("sj") || GBLTFrame.m_sCompiler.equals("sj.exe"))
			m_sjRadioButton.setState(true);
		else
		{
			m_otherRadioButton.setState(true);
			m_otherTextField.setText(GBLTFrame.m_sCompiler);
			selectOther();
		}


		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		// Only mouse clicks are listened for, so the text field's enabled state follows clicks on
		// the radio buttons.
		SymMouse aSymMouse = new SymMouse(this);
		m_javacRadioButton.addMouseListener(aSymMouse);
		m_sjRadioButton.addMouseListener(aSymMouse);
		m_otherRadioButton.addMouseListener(aSymMouse);

		SymAction lSymAction = new SymAction();
		m_OKButton.addActionListener(lSymAction);
		m_cancelButton.addActionListener(lSymAction);
	}
	/**
	 * The size is read before super.addNotify because the insets are only known once the native
	 * peer exists; afterwards the window grows by the insets so the client area keeps its designed
	 * size, and each child moves by the left and top insets.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
			{
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	/**
	 * Constructs a new instance of SelectCompilerDialog with the specified title.
	 * @param parent the parent frame
	 * @param title the dialog title
	 * @param modal boolean for the modal property
	 */
	public SelectCompilerDialog(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		this.setTitle(title);
	}
	/**
	 * Centres the dialog on its parent before showing it: for a parent at x 100 and 800 wide, a
	 * 466-wide dialog goes to x 100 + (800 - 466) / 2 = 267, and y is computed the same way.
	 */
	public void setVisible(boolean b)	
	{	
		if (b)	
		{	
			Rectangle bounds = getParent().getBounds();	
			Rectangle size = this.getBounds();	
		
			this.setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y + (bounds.height - size.height) / 2);	
		}	
		
		super.setVisible(b);	
	}	
	/**
	 * Closing only hides the dialog, the same as Cancel, so m_sCompiler keeps its old value.
	 */
	void Dialog1_WindowClosing(WindowEvent event)
	{
		setVisible(false);
	}

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				Dialog1_WindowClosing(event);
		}
		SymWindow(SelectCompilerDialog adaptee)
		{
			dialog = adaptee;
		}
		private SelectCompilerDialog dialog;
	}

	/**
	 * Sends a click to the handler for whichever of the three radio buttons was clicked; clicks
	 * from any other source are ignored.
	 */
	class SymMouse extends MouseAdapter
	{
		public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == dialog.m_javacRadioButton)
				m_javacRadioButton_MouseClicked(event);
			else if (object == dialog.m_sjRadioButton)
				m_sjRadioButton_MouseClicked(event);
			else if (object == dialog.m_otherRadioButton)
				m_otherRadioButton_MouseClicked(event);
		}
		SymMouse(SelectCompilerDialog adaptee)
		{
			dialog = adaptee;
		}
		private SelectCompilerDialog dialog;
	}
	void m_javacRadioButton_MouseClicked(MouseEvent event)
		{ deselectOther(); } 
	void m_sjRadioButton_MouseClicked(MouseEvent event)
		{ deselectOther(); } 
	void m_otherRadioButton_MouseClicked(MouseEvent event)
		{ selectOther(); }
				
	/**
	 * Enables the Other field, gives it normal colours and moves focus there so the user can type
	 * a command straight away.
	 */
	void selectOther() 
	{
		m_otherTextField.setEnabled(true);
		m_otherTextField.setBackground(Color.white);
		m_otherTextField.setForeground(Color.black);
		m_otherTextField.requestFocus();
	}

	void deselectOther() 
	{
		m_otherTextField.setEnabled(false);
		m_otherTextField.setBackground(Color.gray);
		m_otherTextField.setForeground(Color.darkGray);
	}

	/**
	 * javac and sj are stored as bare names without ".exe"; for Other, the field text is stored
	 * exactly as typed, with no check on its content.
	 */
	void m_OKButton_ActionPerformed(ActionEvent event)
	{
		setVisible(false);
		if (m_javacRadioButton.getState())
			GBLTFrame.m_sCompiler = "javac";
		else if (m_sjRadioButton.getState())
			GBLTFrame.m_sCompiler = "sj";
		else
			GBLTFrame.m_sCompiler = m_otherTextField.getText();
	}

	void m_cancelButton_ActionPerformed(ActionEvent event)
	{
		setVisible(false);
	}

	/**
	 * As an inner class it compares the event source directly with the enclosing dialog's buttons,
	 * so it needs no stored reference.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_OKButton)
				m_OKButton_ActionPerformed(event);
			else if (object == m_cancelButton)
				m_cancelButton_ActionPerformed(event);
		}
	}
}
