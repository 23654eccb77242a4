/*
 * Draws and edits a check box cell in the grid. A style's value text becomes the label, and its
 * user-attribute string marks the checked state. onSetGXStyle copies the style into the control
 * when bSetControl is true, and writes the state back otherwise when it differs from the state
 * recorded at load. A mouse release inside the canvas or a release of the space key flips the
 * state, fires an item event to listeners and repaints. Inactive cells are painted straight from
 * the style by the seven-argument draw, while paint renders the live control from its own fields.
 */
package SydaVio;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class GXCheckBox extends Canvas implements GXControl,ItemSelectable
{
	GXCore1 m_sydaVio;

	/**
	 * m_bPreState is the state at the last style load; getModify compares against it and
	 * onCancelEdit restores it.
	 */
	boolean m_bState,m_bPreState;
	String m_strLabel;
	int m_nAlign;
	/**
	 * The space key toggles the box.
	 */
	protected int m_nActionKey = KeyEvent.VK_SPACE;

	public GXCheckBox(GXCore1 sydaVio)
	{
		m_sydaVio = sydaVio;
		// Item events fired when the state flips go to an ItemCmd bound to the grid.
		addItemListener(new ItemCmd(sydaVio));
		addKeyListener(new GXNavigateCommands(sydaVio));
		addMouseMotionListener(new GXMouseMoveCommands(sydaVio));

		// The mouse, key and focus event masks are enabled so processMouseEvent
		// and processKeyEvent are called without registered listeners.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

	public void setState(boolean b){ m_bState = b;}
	public boolean getState(){ return m_bState;	}

	public void setLabel(String s){ m_strLabel = s; }
	public String getLabel(){ return m_strLabel; }

	public void setAlign(int n){ m_nAlign = n; }
	public int getAlign(){ return m_nAlign; }

	public GXCore1 grid()
	{
		return m_sydaVio;
	}

	public boolean getModify()
	{
		return (getState()!=m_bPreState);
	}

	public void onSetGXStyle(GXStyle gxStyle,boolean bSetControl)
	{
		if( bSetControl )
		{
			if(gxStyle.getIncludeValue())
				setLabel(gxStyle.getValue());
			else setLabel("");

			// Only the exact string "true" checks the box; null or any other text, including
			// "TRUE", leaves it unchecked.
			String sa=gxStyle.getUserAttrs();

			if (sa!=null&&sa.equals("true"))
				setState(true);
			else setState(false);

			if(gxStyle.getIncludeHorizontalAlignment())
				setAlign(gxStyle.getHorizontalAlignment());
			else setAlign(GXStyle.coHorzAlignLeft);

			if(gxStyle.getIncludeFont())
				setFont(gxStyle.getFont());
			if(gxStyle.getIncludeBackground())
				setBackground(gxStyle.getBackground());
			else setBackground(grid().getBackground());

			if(gxStyle.getIncludeForeground())
				setForeground(gxStyle.getForeground());
			else setForeground(grid().getForeground());

			// Records the loaded state so later toggles can be detected by getModify and undone by
			// onCancelEdit.
			m_bPreState=getState();
		}
		else
		{
			// The state is written back only when it differs from the loaded one, stored as the
			// text "true" or "false". Label, colors and font are never written back.
			if(getModify())
			{
				m_bState=getState();
				gxStyle.setUserAttrs(String.valueOf(m_bState));
			}
		}
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		// Cancel restores the loaded state but does not trigger a repaint itself.
		if(getModify())
			setState(m_bPreState);

		return true;
	}

	public void draw(Graphics g,Rectangle r, int nRow, int nCol,GXStyle gxStyle)
	{
		GXCell cell=grid().getCurrentCell();
		// When this cell is current and the live control is showing, the control paints itself, so
		// the cell is skipped unless printing. A null current cell falls through to drawing.
		if(cell!=null&&cell.equals(new GXCell(nRow,nCol)) && isShowing() && !(g instanceof PrintGraphics)) return;

		draw(g,r.x,r.y,r.width,r.height,nRow,nCol,gxStyle);
	}

	/**
	 * 绘制矩形框，并在其中输出gxStyle中信息
	 *
	 * @param		g		Graphics
	 * @param		x,y		矩形框左上角坐标
	 * @param		width	矩形框宽度
	 * @param		height	矩形框高度
	 * @param		gxStyle	从其中提取信息
	 */
	public void draw(Graphics g,int x,int y,int width,int height,int nRow,int nCol,GXStyle gxStyle)
	{
		if(gxStyle.getIncludeBackground())
			g.setColor(gxStyle.getBackground());
		else g.setColor(grid().getBackground());
		g.fillRect(x,y,width,height);
		// The graphics font is saved so a style font can be restored afterward. With no style
		// font, the current font is used for measuring and is left unchanged.
		Font saveFont=g.getFont();

		Font tempFont=gxStyle.getFont();
		FontMetrics fm;
		if(tempFont!=null)
		{
			g.setFont(tempFont);
			fm=grid().getFontMetrics(tempFont);
		}
		else fm=grid().getFontMetrics(saveFont);
		// The text height sets the baseline. Text starts 20 pixels right of the box's left edge,
		// with its baseline at the cell's middle plus half the text height minus the leading.
		int nTextHeight=fm.getHeight();

		// The alignment is read even when the style does not include it, and whatever value it
		// returns picks the case below.
		int nTmpAlign=gxStyle.getHorizontalAlignment();
		// The width includes 20 pixels for the box and its gap before the cell's text.
		int nSize=(gxStyle.getValue()!=null ? fm.stringWidth(gxStyle.getValue()) : 0)+20;
		// Example: text 40 pixels wide in a 100-pixel cell gives nSize 60. Right alignment moves x
		// by 100-60-5 = 35, centering moves it by 50-30 = 20, and any other value moves it by 5.
		switch(nTmpAlign)
		{
		case GXStyle.coHorzAlignRight:
			x+=width-nSize-5;
			break;
		case GXStyle.coHorzAlignCenter:
			x+=width/2-nSize/2;
			break;
		default:
			x+=5;
			break;
		}

		g.setColor(grid().getControlColor());
		// The box is an 11-pixel sunken 3D square whose top sits 6 pixels above the vertical
		// middle. The two lighter lines just inside its top and left edges add an inner highlight.
		g.draw3DRect(x,y+height/2-6,11,11,false);
		g.setColor(grid().getControlLtHighlightColor());
		g.drawLine(x+1,y+height/2-5,x+1,y+height/2+4);
		g.drawLine(x+1,y+height/2-5,x+10,y+height/2-5);

		//draw check box
		String value=gxStyle.getValue();

		String str=gxStyle.getUserAttrs();

		if(gxStyle.getIncludeForeground())
			g.setColor(gxStyle.getForeground());
		else g.setColor(grid().getForeground());

		// The check mark is two strokes, each three pixels thick: a short one down from x+3 to
		// x+5, then a longer one up to x+9.
		if (str!=null&&str.equals("true"))
		{
			g.drawLine(x+3,y+height/2-1,x+5,y+height/2+1);
			g.drawLine(x+3,y+height/2,x+5,y+height/2+2);
			g.drawLine(x+3,y+height/2+1,x+5,y+height/2+3);

			g.drawLine(x+5,y+height/2+1,x+9,y+height/2-3);
			g.drawLine(x+5,y+height/2+2,x+9,y+height/2-2);
			g.drawLine(x+5,y+height/2+3,x+9,y+height/2-1);
		}

		//draw string
		if(value!=null)
			g.drawString(value,x+20,y+height/2+nTextHeight/2-fm.getLeading());

		// The font is restored only if the style font replaced it.
		if(tempFont!=null)
			g.setFont(saveFont);
	}

	/**
	 * Draws the live control from its own fields rather than a style. It uses the canvas's own
	 * size with origin (0,0) and the graphics' current font, and follows the same layout
	 * arithmetic as the style draw.
	 */
	public void paint(Graphics g)
	{
		Rectangle r = getBounds();
		int x=0;
		int y=0;
		int width=r.width,height=r.height;

		FontMetrics fm=g.getFontMetrics();
		int nTextHeight=fm.getHeight();

		int nTmpAlign=getAlign();
		int nSize=fm.stringWidth(m_strLabel)+20;
		switch(nTmpAlign)
		{
		case GXStyle.coHorzAlignRight:
			x+=width-nSize-5;
			break;
		case GXStyle.coHorzAlignCenter:
			x+=width/2-nSize/2;
			break;
		default:
			x+=5;
			break;
		}

		g.setColor(grid().getControlColor());
		g.draw3DRect(x,y+height/2-6,11,11,false);
		g.setColor(grid().getControlLtHighlightColor());
		g.drawLine(x+1,y+height/2-5,x+1,y+height/2+4);
		g.drawLine(x+1,y+height/2-5,x+10,y+height/2-5);


		// The mark and label use the control's foreground, which onSetGXStyle set from the style
		// or the grid.
		g.setColor(getForeground());

		if (m_bState)
		{
			g.drawLine(x+3,y+height/2-1,x+5,y+height/2+1);
			g.drawLine(x+3,y+height/2,x+5,y+height/2+2);
			g.drawLine(x+3,y+height/2+1,x+5,y+height/2+3);

			g.drawLine(x+5,y+height/2+1,x+9,y+height/2-3);
			g.drawLine(x+5,y+height/2+2,x+9,y+height/2-2);
			g.drawLine(x+5,y+height/2+3,x+9,y+height/2-1);
		}

		//draw string
		if(m_strLabel!=null)
			g.drawString(m_strLabel,x+20,y+height/2+nTextHeight/2-fm.getLeading());
	}

	public void processMouseEvent(MouseEvent e)
	{
		Point point=e.getPoint();
		Rectangle r=new Rectangle(0,0,getSize().width,getSize().height);

		// The release must land inside the canvas, so dragging out before releasing leaves the
		// state unchanged.
		if(r.contains(point.x,point.y))
		{
			switch(e.getID())
			{
			case MouseEvent.MOUSE_RELEASED:
				// The state flips first, then SELECTED or DESELECTED is fired with the label as
				// the item, matching the new state.
				m_bState =! m_bState;
				if(m_bState)
					processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,m_strLabel,ItemEvent.SELECTED));
				else
					processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,m_strLabel,ItemEvent.DESELECTED));
				repaint();
				break;
			default:
				break;
			}
		}
		// Every mouse event is passed on so registered mouse listeners still receive it, whether
		// or not it toggled the box.
		super.processMouseEvent(e);
	}

	protected void processKeyEvent(KeyEvent e)
	{
		// toggle when the action key is released
		if(e.getKeyCode()==m_nActionKey && e.getID()==KeyEvent.KEY_RELEASED)
		{
			m_bState =! m_bState;
			if(m_bState)
				processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,m_strLabel,ItemEvent.SELECTED));
			else
				processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,m_strLabel,ItemEvent.DESELECTED));
			repaint();
		}
		// Every key event is passed on, so the GXNavigateCommands key listener still sees it,
		// including the space release that toggled the box.
		super.processKeyEvent(e);
	}

	public java.awt.Dimension getPreferredSize()
	{
		// The preferred size is the fixed minimum of 20 by 16 pixels.
		return getMinimumSize();
	}

	public java.awt.Dimension getMinimumSize()
	{
		return new Dimension(20,16);
	}

	/**
	 *	Item Listener
	 */
	protected ItemListener itemListener;

	/**
	 * Adds the specified item listener to receive item events from this item.
	 * Itemevents are sent when an item is selected or deselected by the user.
	 */
	public void addItemListener(ItemListener l)
	{
		// AWTEventMulticaster chains listeners so one field holds any number of them; adding null
		// leaves the chain unchanged.
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	protected void processItemEvent(ItemEvent e)
	{
		// With no listeners registered, item events are dropped.
		if (itemListener != null){
			itemListener.itemStateChanged(e);
		}
	}

	/**
	 * Returns the label as the single selected object when checked, and null when unchecked.
	 */
	public Object[] getSelectedObjects()
	{
		if (m_bState)
		{
			Object[] objs = new Object[1];
			objs[0] = m_strLabel;
			return objs;
		}
		return null;
	}
}
