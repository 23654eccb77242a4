/*
 * Adapts the library combo box as a grid cell editor. With bSetControl true, onSetGXStyle rebuilds
 * the item list from the style's newline-separated choice string and sets colors and font. With
 * false, it writes the items and the current item back to the style. Cells not being edited are
 * painted as label text, and navigation keys typed in the edit field are handed to the grid.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import ob.combo.ComboBoxOld;

/**
 * 用于GXCore1单元格的ComboBox控件
 */
public class GXComboBox extends ComboBoxOld implements GXControl
{
	GXCore1 m_sydaVio;

	public GXComboBox(GXCore1 sydaVio)
	{
		m_sydaVio = sydaVio;
		addMouseMotionListener(new GXMouseMoveCommands(sydaVio));
		addActionListener(new GXActionCommands(sydaVio));
		
		setDropDownCharacter('(');
	}

	public GXCore1 grid()
	{
		return m_sydaVio;
	}

	public boolean getModify()
	{
		//ComboBox是选择型控件，故认为总被修改过
		return true;
	}

	public void onSetGXStyle(GXStyle gxStyle,boolean bSetControl)
	{
		if( !bSetControl )
		{
			// 把列表项和当前值写回gxStyle
			String sValue = new String();
			// Example: items "A" and "B" give "A\nB\n". The trailing newline does no harm on
			// reload, because StringTokenizer skips empty tokens.
			for(int i = 0; i < countItems(); i++)
			{
				sValue=sValue+getItem(i).toString()+'\n';
			}
			gxStyle.setChoice(sValue, false);

			Object item=getCurrentItem();
			if(item!=null)
				gxStyle.setValue(item.toString(),false);
		}
		else
			onInitGXControl(gxStyle,this);
	}

	public void onInitGXControl(GXStyle gxStyle,GXComboBox comboBox)
	{
		//添加设置控件的属性
		comboBox.clear();

		// A null choice string makes the StringTokenizer constructor throw NullPointerException.
		// The exception is caught, so the list stays empty while colors and font are still
		// applied.
		try
		{
			StringTokenizer token=new StringTokenizer(gxStyle.getChoice(),"\n");
			while(token.hasMoreTokens())
			{
				String str=token.nextToken();
				comboBox.addItem(str);
			}
			// The current item is set from the style only while the control is not showing, so a
			// visible editor keeps its selection.
			if(!isShowing())
			{
				comboBox.setCurrentItem(gxStyle.getValue());
			}
		}
		catch(java.lang.NullPointerException ne){}

		if(gxStyle.getIncludeBackground())
			comboBox.setBackground(gxStyle.getBackground());
		else comboBox.setBackground(grid().getBackground());

		if(gxStyle.getIncludeForeground())
			comboBox.setTopText(gxStyle.getForeground());
		else comboBox.setTopText(grid().getForeground());

		if(gxStyle.getIncludeFont())
			comboBox.setFont(gxStyle.getFont());
		else comboBox.setFont(grid().getFont());
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		return true;
	}

	public void draw(Graphics g,Rectangle r, int nRow, int nCol,GXStyle gxStyle)
	{
		if(r.width<=0||r.height<=0||gxStyle==null) return;

		if(new GXCell(nRow,nCol).equals(grid().getCurrentCell()) && isShowing() && !(g instanceof PrintGraphics)) return;

		// Inactive cells are drawn as plain label text using the label control.
		GXLabel text=(GXLabel)grid().getGXControl(GXCore1.CONTROL_LABEL);
		text.draw(g,r,nRow,nCol,gxStyle);
	}

	/*
	 * 与grid共享键盘事件
	 */
	public void keyPressed(KeyEvent evt)
	{
		// Only keys from the edit component are intercepted. Tab, Enter, Page Up/Down, Left and
		// Right go to the grid's keyDown and skip the combo's own handling; all other keys fall
		// through to the superclass.
		if(evt.getSource().equals(getEditComponent()))
		{
			int key=evt.getKeyCode();

			switch(key)
			{
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_ENTER:
				case KeyEvent.VK_PAGE_DOWN:
				case KeyEvent.VK_PAGE_UP:
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_RIGHT:
				{
					grid().keyDown(evt,evt.getKeyCode());
					return;
				}
			}
		}

		super.keyPressed(evt);
	}
}
