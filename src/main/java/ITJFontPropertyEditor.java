/*
 * A Font property editor that is also its own AWT panel: a font-name Choice and a size TextField
 * sit in a sub-panel above Italic and Bold checkboxes, and those components are the editor's only
 * state. setValue and setAsText write a font into the components, while getValue, getAsText and
 * getJavaInitializationString read them back as a Font, as "name, style, size" text, or as Java
 * source. A key listener on the size field lets only digits and backspace through.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

/**
 * ITJFontPropertyEditor provides a Property Editor for viewing
 * and changing a Font property.
 */
public class ITJFontPropertyEditor extends Panel implements PropertyEditor
{
	// components
	Checkbox m_italic;
	Checkbox m_bold;
	Panel panel1;
	Choice m_fontName;
	TextField m_fontSize;
	
	/**
	 * Lays the panel out on a grid: row 0 is panel1, spanning both columns with the name Choice
	 * and size field side by side, and row 2 holds Italic anchored east in column 0 and Bold
	 * anchored west in column 1, so the two boxes meet in the middle.
	 */
	public ITJFontPropertyEditor ()
	{
		setLayout(new GridBagLayout());
		setSize(203,204);
		m_italic = new java.awt.Checkbox("Italic");
		m_italic.setBounds(46,23,55,23);
		GridBagConstraints constraintsM_italic = new GridBagConstraints();
		constraintsM_italic.gridx = 0; constraintsM_italic.gridy = 2;
		constraintsM_italic.weightx = 1.0;
		constraintsM_italic.anchor = GridBagConstraints.EAST;
		constraintsM_italic.fill = GridBagConstraints.NONE;
		constraintsM_italic.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(m_italic, constraintsM_italic);
		add(m_italic);
		m_bold = new java.awt.Checkbox("Bold");
		m_bold.setBounds(101,23,55,23);
		GridBagConstraints constraintsM_bold = new GridBagConstraints();
		constraintsM_bold.gridx = 1; constraintsM_bold.gridy = 2;
		constraintsM_bold.weightx = 1.0;
		constraintsM_bold.anchor = GridBagConstraints.WEST;
		constraintsM_bold.fill = GridBagConstraints.NONE;
		constraintsM_bold.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(m_bold, constraintsM_bold);
		add(m_bold);
		panel1 = new java.awt.Panel();
		GridBagLayout layoutPanel1 = new GridBagLayout();
		panel1.setLayout(layoutPanel1);
		panel1.setBounds(0,0,202,23);
		GridBagConstraints constraintsPanel1 = new GridBagConstraints();
		constraintsPanel1.gridx = 0; constraintsPanel1.gridy = 0;
		constraintsPanel1.gridwidth = 2;
		constraintsPanel1.weightx = 1.0;
		constraintsPanel1.fill = GridBagConstraints.BOTH;
		constraintsPanel1.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(panel1, constraintsPanel1);
		add(panel1);
		m_fontName = new java.awt.Choice();
		m_fontName.setBounds(49,1,69,21);
		GridBagConstraints constraintsM_fontName = new GridBagConstraints();
		constraintsM_fontName.gridx = 0; constraintsM_fontName.gridy = 0;
		constraintsM_fontName.fill = GridBagConstraints.HORIZONTAL;
		constraintsM_fontName.insets = new Insets(0, 5, 0, 5);
		((GridBagLayout)panel1.getLayout()).setConstraints(m_fontName, constraintsM_fontName);
		panel1.add(m_fontName);
		m_fontSize = new java.awt.TextField();
		m_fontSize.setBounds(128,0,24,23);
		GridBagConstraints constraintsM_fontSize = new GridBagConstraints();
		constraintsM_fontSize.gridx = 1; constraintsM_fontSize.gridy = 0;
		constraintsM_fontSize.fill = GridBagConstraints.HORIZONTAL;
		constraintsM_fontSize.insets = new Insets(0, 5, 0, 5);
		((GridBagLayout)panel1.getLayout()).setConstraints(m_fontSize, constraintsM_fontSize);
		panel1.add(m_fontSize);
		// Fill in the font names
		String[] sFonts = Toolkit.getDefaultToolkit().getFontList();
		// The Choice lists every name the default toolkit reports, in the toolkit's order;
		// setValue and setAsText can only select names that appear here.
		for (int i = 0; i < sFonts.length; i++)
			m_fontName.add(sFonts[i]);
			
		// Routes keystrokes typed in the size field through mFontSize_KeyTyped so that non-digits
		// are dropped before they reach the text.
		SymKey aSymKey = new ITJFontPropertyEditor.SymKey(this);
		m_fontSize.addKeyListener(aSymKey);


	}
	public void addPropertyChangeListener(PropertyChangeListener pCL)
	{
	}
	/**
	 * Builds "name, style, size" from the current controls, e.g. "Dialog, ItalicBold, 12"; with
	 * both boxes checked the style words are joined with no separator, which is the same
	 * "ItalicBold" token that setAsText recognises.
	 */
	public String getAsText()
	{
		String sText = "";
		
		// start with the font type
		sText += m_fontName.getSelectedItem() + ", ";

		// add the font style
		if (! m_italic.getState() && ! m_bold.getState () )
			sText += "Plain";
		else
		{
			if (m_italic.getState () )
				sText += "Italic";
			if (m_bold.getState () )
				sText += "Bold";
		}
		
		// add the size
		sText += ", " + m_fontSize.getText ();
		
		return sText;
	}
	/**
	 * Returns the panel itself, so the custom editor a builder shows and the components the
	 * getters read are the same objects.
	 */
	public Component getCustomEditor()
	{
		return this;
	}
	/**
	 * Emits Java source for the current choice, e.g. new java.awt.Font("Dialog", Font.ITALIC +
	 * Font.BOLD, 12) when both boxes are checked; the size is copied as typed, with no parsing.
	 */
	public String getJavaInitializationString()
	{
		String sText = "new java.awt.Font(\"";
		
		// start with the font type
		sText += m_fontName.getSelectedItem() + "\", ";

		// add the font style
		if (! m_italic.getState () && ! m_bold.getState () )
			sText += "Font.PLAIN";
		else
		{
			if (m_italic.getState () )
				sText += "Font.ITALIC";
			if (m_italic.getState () && m_bold.getState ())
				sText += " + ";
			if (m_bold.getState () )
				sText += "Font.BOLD";
		}
		
		// add the size
		sText += ", " + m_fontSize.getText () + ")";

		return sText;
	}
	/**
	 * Null tells the caller there is no fixed list of allowed values, so the custom editor is used
	 * instead.
	 */
	public String[] getTags()
	{
		return null;
	}
	/**
	 * The style is built as the sum of Font constants (PLAIN 0, BOLD 1, ITALIC 2), so both boxes
	 * checked give 3, which is ITALIC|BOLD; the size is parsed from the text field, and
	 * Integer.valueOf throws NumberFormatException when that field is empty or not a number.
	 */
	public Object getValue()
	{
		int iStyle = Font.PLAIN; // init to default

		if ( !m_italic.getState() && !m_bold.getState())
			iStyle = Font.PLAIN;
		else
			{
			if (m_italic.getState())
				iStyle+=Font.ITALIC;
			if (m_bold.getState())
				iStyle +=Font.BOLD;
			}
		return new Font(
			m_fontName.getSelectedItem(), iStyle, Integer.valueOf(m_fontSize.getText()).intValue());
	}
	public boolean isPaintable()
	{
		return false;
	}
	public void paintValue(Graphics gC, Rectangle rect)
	{
	}
	public void removePropertyChangeListener(PropertyChangeListener pCL)
	{
	}
	/**
	 * The delimiters are comma and space as separate characters, so "Dialog, Bold, 12" gives the
	 * tokens Dialog, Bold and 12, and a name token ends at its first comma or space; any style
	 * token other than Italic, Bold or ItalicBold, "Plain" included, clears both boxes.
	 */
	public void setAsText(String str) throws IllegalArgumentException
	{
		// Separate the string into three tokens: name, style, size
		StringTokenizer st = new StringTokenizer(str, ", ");
		if (!st.hasMoreTokens())
			throw new IllegalArgumentException("No font name specified");
		m_fontName.select(st.nextToken());
		if (!st.hasMoreTokens())
			throw new IllegalArgumentException("No font style specified");
		
		// Set the italic and bold checkboxes according to the specified style.
		String sStyle = st.nextToken();
		if (sStyle.equals("Italic"))
			{ m_italic.setState(true); m_bold.setState(false); }
		else if (sStyle.equals("Bold"))
			{ m_italic.setState(false); m_bold.setState(true); }
		else if (sStyle.equals("ItalicBold"))
			{ m_italic.setState(true); m_bold.setState(true); }
		else
			{ m_italic.setState(false); m_bold.setState(false); }

		// By this point the name and style controls have already been changed, so a string with no
		// size token throws while leaving those earlier changes in place.
		if (!st.hasMoreTokens())
			throw new IllegalArgumentException("No font style specified");
		m_fontSize.setText(st.nextToken());
	}
	/**
	 * Copies a Font's name, italic and bold flags and point size into the controls; anything that
	 * is not a Font, null included, is rejected with IllegalArgumentException.
	 */
	public void setValue(Object value)
	{
		if (value instanceof Font)
		{
			Font font = (Font) value;
			
			// Select the font name
			m_fontName.select(font.getName());
		
			// Check corresponding style checkboxes
			if (font.isItalic())
				m_italic.setState (true);
			else
				m_italic.setState (false);
			if (font.isBold())
				m_bold.setState (true);
			else
				m_bold.setState (false);

			// set the size of the font
			m_fontSize.setText (Integer.toString(font.getSize()));
		}
		else
			throw new IllegalArgumentException("setValue must be passed a Font object");
	}
	public boolean supportsCustomEditor()
	{
		return true;
	}

	/**
	 * Runs before the typed character is inserted, so getText returns the field's contents before
	 * this key; consuming the event stops the character from being added.
	 */
	void mFontSize_KeyTyped(KeyEvent event)
	{
		// make sure we only type numbers and backspaces
		if (Character.isDigit(event.getKeyChar()) == false && event.getKeyChar() != 8)
		{
			event.consume ();
		}
			
		// once the size is above 15, no further digits are accepted
		String sNumber = m_fontSize.getText();
		// The check uses the value already in the field, so with "16" another digit is refused
		// with a beep, while "15" is not above 15 and still accepts one more digit, e.g. giving
		// "150".
		if (Character.isDigit(event.getKeyChar()) && sNumber != null && !sNumber.equals("") && Integer.valueOf(sNumber).intValue() > 15)
		{
			// beep and do not let the user type any more
			Toolkit.getDefaultToolkit ().beep ();
			event.consume ();
		}
	}

	/**
	 * Being static, the adapter has no link to an enclosing editor and keeps the one passed to its
	 * constructor, only forwarding key events whose source is that editor's size field.
	 */
	static class SymKey extends KeyAdapter
	{
		public void keyTyped(KeyEvent event)
		{
			Object object = event.getSource();
			if (object == editor.m_fontSize)
				editor.mFontSize_KeyTyped(event);
		}
		SymKey(ITJFontPropertyEditor adaptee)
		{
			editor = adaptee;
		}
		private ITJFontPropertyEditor editor;
	}

	
}
