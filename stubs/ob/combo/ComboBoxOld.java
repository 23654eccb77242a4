// Stand-in for the outside library class ob.combo.ComboBoxOld, which this project can't have: a small working replacement written from the project's callers.
package ob.combo;

import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * An edit field with a drop-down button on its right. The button (or Alt+Down in the field)
 * opens the item list as a popup menu; Up/Down in the field step to the previous/next item.
 * Choosing an item puts it into the field and fires an ActionEvent (command: the item text).
 * The combo box is the KeyListener of its edit field; its key handling is in keyPressed.
 */
public class ComboBoxOld extends ComboBox implements KeyListener
{
	TextField m_edit;
	Button m_button;
	PopupMenu m_popup;
	Vector m_vItems = new Vector();
	ActionListener m_actionListener;

	public ComboBoxOld()
	{
		setLayout(null);
		m_edit = new TextField();
		m_button = new Button("v");
		m_popup = new PopupMenu();
		add(m_edit);
		add(m_button);
		add(m_popup);
		m_edit.addKeyListener(this);
		// Tab must reach keyPressed (subclasses route it), not move the focus
		m_edit.setFocusTraversalKeysEnabled(false);
		m_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_edit.requestFocus();
				showList();
			}
		});
	}

	// =================================================================================
	// items
	// =================================================================================
	public void clear()
	{
		m_vItems.removeAllElements();
	}

	public void addItem(String sItem)
	{
		m_vItems.addElement(sItem);
	}

	public int countItems()
	{
		return m_vItems.size();
	}

	public Object getItem(int nIndex)
	{
		return m_vItems.elementAt(nIndex);
	}

	/** The text of the edit field (a chosen item or typed text), null if the field is empty. */
	public Object getCurrentItem()
	{
		String s = m_edit.getText();
		return s.length() == 0 ? null : s;
	}

	public void setCurrentItem(String sItem)
	{
		m_edit.setText(sItem == null ? "" : sItem);
	}

	public void addActionListener(ActionListener l)
	{
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
	}

	// =================================================================================
	// appearance
	// =================================================================================
	public void setDropDownCharacter(char c)
	{
		m_button.setLabel(String.valueOf(c));
	}

	public void setTopText(Color col)
	{
		m_edit.setForeground(col);
	}

	public void setBackground(Color col)
	{
		super.setBackground(col);
		if (m_edit != null)
			m_edit.setBackground(col);
	}

	public void setFont(Font font)
	{
		super.setFont(font);
		if (m_edit != null)
			m_edit.setFont(font);
	}

	public Component getEditComponent()
	{
		return m_edit;
	}

	public void requestFocus()
	{
		m_edit.requestFocus();
	}

	// =================================================================================
	// layout
	// =================================================================================
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		layoutParts();
	}

	public void doLayout()
	{
		layoutParts();
	}

	void layoutParts()
	{
		if (m_button == null)
			return;
		Dimension d = getSize();
		int nButton = Math.min(d.width, d.height);
		m_edit.setBounds(0, 0, d.width - nButton, d.height);
		m_button.setBounds(d.width - nButton, 0, nButton, d.height);
	}

	// =================================================================================
	// list
	// =================================================================================
	void showList()
	{
		if (m_vItems.isEmpty())
			return;
		m_popup.removeAll();
		ActionListener l = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				choose(Integer.parseInt(e.getActionCommand()));
				m_edit.requestFocus();
			}
		};
		for (int i = 0; i < m_vItems.size(); i++)
		{
			MenuItem item = new MenuItem(m_vItems.elementAt(i).toString());
			item.setActionCommand(String.valueOf(i));
			item.addActionListener(l);
			m_popup.add(item);
		}
		m_popup.show(this, 0, getSize().height);
	}

	void choose(int nIndex)
	{
		String s = m_vItems.elementAt(nIndex).toString();
		m_edit.setText(s);
		if (m_actionListener != null)
			m_actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
	}

	// =================================================================================
	// keys of the edit field
	// =================================================================================
	public void keyPressed(KeyEvent e)
	{
		int nKey = e.getKeyCode();
		if (nKey == KeyEvent.VK_DOWN && e.isAltDown())
		{
			showList();
			e.consume();
		}
		else if (nKey == KeyEvent.VK_UP || nKey == KeyEvent.VK_DOWN)
		{
			int nIndex = m_vItems.indexOf(m_edit.getText()) + (nKey == KeyEvent.VK_UP ? -1 : 1);
			if (nIndex >= 0 && nIndex < m_vItems.size())
				choose(nIndex);
			e.consume();
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}
}
