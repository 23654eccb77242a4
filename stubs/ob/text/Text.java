// Stand-in for the outside library class ob.text.Text, which this project can't have: a small
// working replacement written from the project's callers.
package ob.text;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Text editing control: caret, selection, alignment, border, inner margins, automatic wrapping
 * or horizontal scrolling, and action events. The text is kept as paragraphs (split at '\n').
 * All key and mouse handling happens in processKeyEvent / processMouseEvent /
 * processMouseMotionEvent, through hooks (onLeftKey, insertChar, cut, ...) that subclasses
 * override. Characters are inserted on KEY_PRESSED; KEY_TYPED is ignored.
 */
public class Text extends Panel
{
	public String	textModified = "textModified";
	public String	cursorMovedOutOfBound = "cursorMovedOutOfBound";

	protected Vector	m_vParagraphs = new Vector();

	private String	m_strText = "";
	private int		m_nCursor;			// caret, also the selection end
	private int		m_nAnchor;			// selection start
	private boolean	m_bModified;
	private boolean	m_bEditable = true;
	private boolean	m_bAllowEnter = true;
	private boolean	m_bAutoWrap = true;
	private boolean	m_bAllowHScroll = true;
	private int		m_nHAlign = 1;		// 1 left, 2 right, 3 centre
	private int		m_nVAlign = 1;		// 1 top, 2 bottom, 3 centre
	private int		m_nBorderStyle = 1;	// 0 none, 1 line, 2 raised, 3 inset
	private Insets	m_insets = new Insets(1, 2, 1, 2);
	private int		m_nWidthOffset;
	private int		m_nXOffset;
	private int		m_nYOffset;
	private boolean	m_bFocus;
	private boolean	m_bDragging;
	transient ActionListener	m_actionListener;

	public Text()
	{
		setLayout(null);
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
			| AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
		// Tab reaches processKeyEvent, as under the JDK 1.1 event model
		setFocusTraversalKeysEnabled(false);
		setBackground(Color.white);
		setForeground(Color.black);
		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		buildParagraphs();
	}

	// ---------------------------------------------------------------- text

	public String getText()
	{
		return m_strText;
	}

	public void setText(String text)
	{
		setText(text, true);
		m_nCursor = m_nAnchor = m_strText.length();
		m_nXOffset = m_nYOffset = 0;
	}

	/**
	 * Replaces the text, keeping caret and selection; repaints only when bRepaint is true.
	 */
	protected void setText(String text, boolean bRepaint)
	{
		m_strText = (text == null) ? "" : text;
		buildParagraphs();
		if(bRepaint)
			repaint();
	}

	private void buildParagraphs()
	{
		m_vParagraphs.removeAllElements();
		int nWidth = getSize().width - m_nWidthOffset;
		int nStart = 0;
		while(true)
		{
			int nEnd = m_strText.indexOf('\n', nStart);
			m_vParagraphs.addElement(new Paragraph(
				m_strText.substring(nStart, nEnd < 0 ? m_strText.length() : nEnd), nStart, nWidth));
			if(nEnd < 0)
				break;
			nStart = nEnd + 1;
		}
	}

	/**
	 * Splits a string into display lines: at every line break and, with bAutoWrap, wherever a
	 * line gets wider than nWidth pixels. Returns a Vector of String (empty for null).
	 */
	public static Vector wrapText(String text, int nWidth, boolean bAutoWrap, FontMetrics fm)
	{
		Vector v = new Vector();
		if(text == null)
			return v;
		int nStart = 0;
		while(true)
		{
			int nEnd = text.indexOf('\n', nStart);
			String para = text.substring(nStart, nEnd < 0 ? text.length() : nEnd);
			if(para.endsWith("\r"))
				para = para.substring(0, para.length() - 1);
			Vector ends = Paragraph.breakLines(para, nWidth, bAutoWrap, fm);
			int nLine = 0;
			for(int i = 0; i < ends.size(); i++)
			{
				int n = ((Integer)ends.elementAt(i)).intValue();
				v.addElement(para.substring(nLine, n));
				nLine = n;
			}
			if(nEnd < 0)
				break;
			nStart = nEnd + 1;
		}
		return v;
	}

	public boolean getModified()
	{
		return m_bModified;
	}

	public void setModified(boolean b)
	{
		m_bModified = b;
	}

	public void setEditable(boolean b)
	{
		m_bEditable = b;
	}

	public boolean isEditable()
	{
		return m_bEditable;
	}

	// ---------------------------------------------------------------- caret and selection

	public int getCursorPos()
	{
		return m_nCursor;
	}

	/**
	 * Moves the caret and drops the selection. The value is stored as given (subclasses may pass
	 * -1 for a moment); it is clamped where it is used.
	 */
	public void setCursorPos(int nPos)
	{
		m_nCursor = m_nAnchor = nPos;
		repaint();
	}

	/**
	 * Moves the caret (the selection end) to the character nearest to the point (x,y).
	 */
	public void setCursorPosition(int x, int y)
	{
		m_nCursor = posAt(x, y);
		repaint();
	}

	public boolean isCursorOnEndPos()
	{
		return m_nCursor >= m_strText.length();
	}

	public int getSelectionStart()
	{
		return m_nAnchor;
	}

	public int getSelectionEnd()
	{
		return m_nCursor;
	}

	public boolean isSelected()
	{
		return m_nAnchor != m_nCursor;
	}

	public void select(int nStart, int nEnd)
	{
		m_nAnchor = nStart;
		m_nCursor = nEnd;
		repaint();
	}

	public void unselectAll()
	{
		m_nAnchor = m_nCursor;
		repaint();
	}

	private int clamp(int n)
	{
		return Math.max(0, Math.min(n, m_strText.length()));
	}

	private int selMin()
	{
		return clamp(Math.min(m_nAnchor, m_nCursor));
	}

	private int selMax()
	{
		return clamp(Math.max(m_nAnchor, m_nCursor));
	}

	// ---------------------------------------------------------------- appearance

	public void setHAlign(int n)
	{
		m_nHAlign = n;
		repaint();
	}

	public void setVAlign(int n)
	{
		m_nVAlign = n;
		repaint();
	}

	public int getBorderStyle()
	{
		return m_nBorderStyle;
	}

	public void setBorderStyle(int n)
	{
		m_nBorderStyle = n;
		repaint();
	}

	public void setInsets(Insets insets)
	{
		m_insets = (Insets)insets.clone();
		repaint();
	}

	public void setAllowEnter(boolean b)
	{
		m_bAllowEnter = b;
	}

	public boolean isAllowEnter()
	{
		return m_bAllowEnter;
	}

	public void setAutoWrap(boolean b)
	{
		m_bAutoWrap = b;
		repaint();
	}

	public boolean isAutoWrap()
	{
		return m_bAutoWrap;
	}

	public void setAllowHScroll(boolean b)
	{
		m_bAllowHScroll = b;
		repaint();
	}

	public int getWidthOffset()
	{
		return m_nWidthOffset;
	}

	public void setWidthOffset(int n)
	{
		m_nWidthOffset = n;
		setParagraphWidths(getSize().width - n);
		repaint();
	}

	public void setXOffset(int n)
	{
		m_nXOffset = n;
		repaint();
	}

	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		setParagraphWidths(w - m_nWidthOffset);
	}

	private void setParagraphWidths(int nWidth)
	{
		for(int i = 0; i < m_vParagraphs.size(); i++)
			((Paragraph)m_vParagraphs.elementAt(i)).setWidth(nWidth);
	}

	// ---------------------------------------------------------------- layout helpers

	private int border()
	{
		return m_nBorderStyle == 0 ? 0 : (m_nBorderStyle == 1 ? 1 : 2);
	}

	private int areaX()
	{
		return border() + m_insets.left;
	}

	private int areaY()
	{
		return border() + m_insets.top;
	}

	private int areaW()
	{
		return getSize().width - m_nWidthOffset - 2 * border() - m_insets.left - m_insets.right;
	}

	private int areaH()
	{
		return getSize().height - 2 * border() - m_insets.top - m_insets.bottom;
	}

	private FontMetrics fm()
	{
		Font f = getFont();
		return getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
	}

	/**
	 * Display lines as int[]{start,end} offsets into the text.
	 */
	private Vector lines(FontMetrics fm)
	{
		Vector v = new Vector();
		int nPad = 2 * border() + m_insets.left + m_insets.right;
		for(int i = 0; i < m_vParagraphs.size(); i++)
		{
			Paragraph p = (Paragraph)m_vParagraphs.elementAt(i);
			Vector ends = Paragraph.breakLines(p.m_strText, p.m_nWidth - nPad, m_bAutoWrap, fm);
			int nLine = 0;
			for(int j = 0; j < ends.size(); j++)
			{
				int n = ((Integer)ends.elementAt(j)).intValue();
				v.addElement(new int[] { p.m_nStart + nLine, p.m_nStart + n });
				nLine = n;
			}
		}
		return v;
	}

	private int lineOf(Vector lines, int nPos)
	{
		int i = lines.size() - 1;
		while(i > 0 && ((int[])lines.elementAt(i))[0] > nPos)
			i--;
		return i;
	}

	private String lineText(int[] line)
	{
		return m_strText.substring(line[0], line[1]);
	}

	// x of the line start inside the text area, before scrolling
	private int lineX(FontMetrics fm, String s)
	{
		int nFree = areaW() - fm.stringWidth(s);
		if(nFree <= 0 || m_nHAlign == 1)
			return 0;
		return m_nHAlign == 2 ? nFree - 1 : nFree / 2;
	}

	private int linesTop(int nLines, int nLineHeight)
	{
		int nFree = areaH() - nLines * nLineHeight;
		if(nFree < 0 || m_nVAlign == 1)
			return areaY() - m_nYOffset;
		return areaY() + (m_nVAlign == 2 ? nFree : nFree / 2);
	}

	private void scrollToCaret(FontMetrics fm, Vector lines)
	{
		int nCaret = clamp(m_nCursor);
		int[] line = (int[])lines.elementAt(lineOf(lines, nCaret));
		if(m_bAllowHScroll && !m_bAutoWrap)
		{
			int nMax = 0;
			for(int i = 0; i < lines.size(); i++)
				nMax = Math.max(nMax, fm.stringWidth(lineText((int[])lines.elementAt(i))));
			m_nXOffset = Math.max(0, Math.min(m_nXOffset, nMax + 1 - areaW()));
			int x = lineX(fm, lineText(line)) + fm.stringWidth(m_strText.substring(line[0], nCaret));
			if(x - m_nXOffset > areaW() - 1)
				m_nXOffset = x - areaW() + 1;
			if(x < m_nXOffset)
				m_nXOffset = x;
		}
		int lh = fm.getHeight();
		if(lines.size() * lh <= areaH())
			m_nYOffset = 0;
		else
		{
			int y = lineOf(lines, nCaret) * lh;
			if(y < m_nYOffset)
				m_nYOffset = y;
			if(y + lh > m_nYOffset + areaH())
				m_nYOffset = y + lh - areaH();
		}
	}

	/**
	 * Text position nearest to the point (x,y).
	 */
	private int posAt(int x, int y)
	{
		FontMetrics fm = fm();
		Vector lines = lines(fm);
		int lh = fm.getHeight();
		int nTop = linesTop(lines.size(), lh);
		int i = (y < nTop) ? 0 : Math.min((y - nTop) / lh, lines.size() - 1);
		int[] line = (int[])lines.elementAt(i);
		int xLine = areaX() - m_nXOffset + lineX(fm, lineText(line));
		int nBest = line[0];
		for(int n = line[0]; n <= line[1]; n++)
		{
			int xn = xLine + fm.stringWidth(m_strText.substring(line[0], n));
			int xb = xLine + fm.stringWidth(m_strText.substring(line[0], nBest));
			if(Math.abs(xn - x) < Math.abs(xb - x))
				nBest = n;
		}
		return nBest;
	}

	// ---------------------------------------------------------------- painting

	public void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * Repaints the control now.
	 */
	public void update()
	{
		Graphics g = getGraphics();
		if(g != null)
		{
			paint(g);
			g.dispose();
		}
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if(d.width <= 0 || d.height <= 0)
			return;
		Image img = createImage(d.width, d.height);
		Graphics og = (img != null) ? img.getGraphics() : g.create();
		drawText(og, d);
		og.dispose();
		if(img != null)
			g.drawImage(img, 0, 0, this);
		super.paint(g);		// lightweight children (arrow buttons of subclasses)
	}

	private void drawText(Graphics g, Dimension d)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		switch(m_nBorderStyle)
		{
		case 0:
			break;
		case 1:
			g.setColor(Color.gray);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
			break;
		default:
			g.setColor(SystemColor.control);
			g.draw3DRect(0, 0, d.width - 1, d.height - 1, m_nBorderStyle == 2);
			g.draw3DRect(1, 1, d.width - 3, d.height - 3, m_nBorderStyle == 2);
			break;
		}
		FontMetrics fm = fm();
		g.setFont(fm.getFont());
		Vector lines = lines(fm);
		scrollToCaret(fm, lines);
		g.clipRect(areaX(), areaY(), Math.max(areaW(), 0), Math.max(areaH(), 0));
		int lh = fm.getHeight();
		int y = linesTop(lines.size(), lh);
		int nCaret = clamp(m_nCursor), nSelMin = selMin(), nSelMax = selMax();
		for(int i = 0; i < lines.size(); i++, y += lh)
		{
			int[] line = (int[])lines.elementAt(i);
			String s = lineText(line);
			int x = areaX() - m_nXOffset + lineX(fm, s);
			g.setColor(getForeground());
			g.drawString(s, x, y + fm.getAscent());
			int a = Math.max(line[0], nSelMin), b = Math.min(line[1], nSelMax);
			if(a < b)
			{
				int xa = x + fm.stringWidth(m_strText.substring(line[0], a));
				String sel = m_strText.substring(a, b);
				g.setColor(SystemColor.textHighlight);
				g.fillRect(xa, y, fm.stringWidth(sel), lh);
				g.setColor(SystemColor.textHighlightText);
				g.drawString(sel, xa, y + fm.getAscent());
			}
			if(m_bFocus && i == lineOf(lines, nCaret))
			{
				int xc = x + fm.stringWidth(m_strText.substring(line[0], nCaret));
				g.setColor(getForeground());
				g.drawLine(xc, y, xc, y + lh - 1);
			}
		}
	}

	// ---------------------------------------------------------------- events

	public synchronized void addActionListener(ActionListener l)
	{
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		m_actionListener = AWTEventMulticaster.remove(m_actionListener, l);
	}

	protected void processActionEvent(ActionEvent e)
	{
		ActionListener l = m_actionListener;
		if(l != null)
			l.actionPerformed(e);
	}

	// text listeners of MultiText
	void textValueChanged()
	{
	}

	protected void processFocusEvent(FocusEvent e)
	{
		if(e.getID() == FocusEvent.FOCUS_GAINED)
		{
			m_bFocus = true;
			gotFocus();
		}
		else if(e.getID() == FocusEvent.FOCUS_LOST)
		{
			m_bFocus = false;
			repaint();
		}
		super.processFocusEvent(e);
	}

	protected void gotFocus()
	{
		repaint();
	}

	protected void processKeyEvent(KeyEvent e)
	{
		super.processKeyEvent(e);		// key listeners first; they may consume the key
		if(e.isConsumed() || e.getID() != KeyEvent.KEY_PRESSED)
			return;
		int nMods = e.getModifiers();
		boolean bCtrl = (nMods & (InputEvent.CTRL_MASK | InputEvent.META_MASK)) != 0;
		switch(e.getKeyCode())
		{
		case KeyEvent.VK_LEFT:
			onLeftKey(nMods);
			break;
		case KeyEvent.VK_RIGHT:
			onRightKey(nMods);
			break;
		case KeyEvent.VK_UP:
			moveLine(-1, nMods);
			break;
		case KeyEvent.VK_DOWN:
			moveLine(1, nMods);
			break;
		case KeyEvent.VK_HOME:
			onHomeKey(nMods);
			break;
		case KeyEvent.VK_END:
			onEndKey(nMods);
			break;
		case KeyEvent.VK_BACK_SPACE:
			if(m_bEditable)
				onBackspaceKey();
			break;
		case KeyEvent.VK_DELETE:
			if(m_bEditable)
				onDeleteKey();
			break;
		case KeyEvent.VK_ENTER:
			if(!m_bAllowEnter)
				processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
			else if(m_bEditable)
				insertChar('\n');
			break;
		case KeyEvent.VK_C:
		case KeyEvent.VK_X:
		case KeyEvent.VK_V:
			if(bCtrl)
			{
				clipboardKey(e.getKeyCode());
				break;
			}
			// fall through: a plain letter
		default:
			char ch = e.getKeyChar();
			if(m_bEditable && !bCtrl && ch >= ' ' && ch != 127 && ch != KeyEvent.CHAR_UNDEFINED)
				insertChar(ch);
			break;
		}
	}

	private void clipboardKey(int nKey)
	{
		try
		{
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
			if(nKey != KeyEvent.VK_V)
			{
				if(selMin() < selMax())
				{
					String s = m_strText.substring(selMin(), selMax());
					cb.setContents(new StringSelection(s), null);
				}
				if(nKey == KeyEvent.VK_X && m_bEditable)
					cut();
			}
			else if(m_bEditable)
			{
				Transferable t = cb.getContents(this);
				if(t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
					paste(getCursorPos(), (String)t.getTransferData(DataFlavor.stringFlavor));
			}
		}
		catch(Exception ex)
		{
		}
	}

	protected void processMouseEvent(MouseEvent e)
	{
		switch(e.getID())
		{
		case MouseEvent.MOUSE_PRESSED:
			if(!m_bFocus)
				requestFocus();
			if(e.getClickCount() == 2)
				onDoubleClicked();
			else
			{
				int nPos = posAt(e.getX(), e.getY());
				select(e.isShiftDown() ? m_nAnchor : nPos, nPos);
				m_bDragging = true;
			}
			break;
		case MouseEvent.MOUSE_RELEASED:
			m_bDragging = false;
			break;
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		if(e.getID() == MouseEvent.MOUSE_DRAGGED && m_bDragging)
			select(m_nAnchor, posAt(e.getX(), e.getY()));
		super.processMouseMotionEvent(e);
	}

	// ---------------------------------------------------------------- editing hooks

	/**
	 * Replaces [nStart,nEnd) by str, puts the caret after it and reports the change.
	 */
	private void replace(int nStart, int nEnd, String str)
	{
		nStart = clamp(nStart);
		nEnd = clamp(nEnd);
		setText(m_strText.substring(0, nStart) + str + m_strText.substring(nEnd), true);
		m_nCursor = m_nAnchor = nStart + str.length();
		m_bModified = true;
		processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified));
		textValueChanged();
	}

	protected boolean insertChar(char ch)
	{
		replace(selMin(), selMax(), String.valueOf(ch));
		return true;
	}

	public boolean cut()
	{
		if(selMin() == selMax())
			return false;
		replace(selMin(), selMax(), "");
		return true;
	}

	public boolean paste(int nPos, String str)
	{
		if(isSelected())
			replace(selMin(), selMax(), str);
		else
			replace(nPos, nPos, str);
		return true;
	}

	protected void onBackspaceKey()
	{
		if(cut())
			return;
		int n = clamp(m_nCursor);
		if(n > 0)
			replace(n - 1, n, "");
	}

	protected void onDeleteKey()
	{
		if(cut())
			return;
		int n = clamp(m_nCursor);
		if(n < m_strText.length())
			replace(n, n + 1, "");
	}

	protected void onLeftKey(int nModifiers)
	{
		int n = clamp(m_nCursor);
		if((nModifiers & InputEvent.SHIFT_MASK) != 0)
			select(m_nAnchor, Math.max(n - 1, 0));
		else if(n > 0)
			setCursorPos(n - 1);
		else
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
	}

	protected void onRightKey(int nModifiers)
	{
		int n = clamp(m_nCursor);
		if((nModifiers & InputEvent.SHIFT_MASK) != 0)
			select(m_nAnchor, Math.min(n + 1, m_strText.length()));
		else if(n < m_strText.length())
			setCursorPos(n + 1);
		else
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
	}

	protected void onHomeKey(int nModifiers)
	{
		Vector lines = lines(fm());
		moveTo(((int[])lines.elementAt(lineOf(lines, clamp(m_nCursor))))[0], nModifiers);
	}

	protected void onEndKey(int nModifiers)
	{
		Vector lines = lines(fm());
		int i = lineOf(lines, clamp(m_nCursor));
		int[] line = (int[])lines.elementAt(i);
		// the end of a wrapped line is the start of the next one; stay before its last char
		boolean bWrapped = i + 1 < lines.size() && ((int[])lines.elementAt(i + 1))[0] == line[1];
		moveTo(bWrapped ? line[1] - 1 : line[1], nModifiers);
	}

	private void moveLine(int nDir, int nModifiers)
	{
		FontMetrics fm = fm();
		Vector lines = lines(fm);
		int nCaret = clamp(m_nCursor);
		int i = lineOf(lines, nCaret);
		if(i + nDir < 0 || i + nDir >= lines.size())
			return;
		int[] line = (int[])lines.elementAt(i);
		int x = areaX() - m_nXOffset + lineX(fm, lineText(line))
			+ fm.stringWidth(m_strText.substring(line[0], nCaret));
		int y = linesTop(lines.size(), fm.getHeight()) + (i + nDir) * fm.getHeight();
		moveTo(posAt(x, y), nModifiers);
	}

	private void moveTo(int nPos, int nModifiers)
	{
		if((nModifiers & InputEvent.SHIFT_MASK) != 0)
			select(m_nAnchor, nPos);
		else
			setCursorPos(nPos);
	}

	/**
	 * Selects the word around the caret.
	 */
	protected void onDoubleClicked()
	{
		int nStart = clamp(m_nCursor), nEnd = nStart;
		while(nStart > 0 && Character.isLetterOrDigit(m_strText.charAt(nStart - 1)))
			nStart--;
		while(nEnd < m_strText.length() && Character.isLetterOrDigit(m_strText.charAt(nEnd)))
			nEnd++;
		select(nStart, nEnd);
	}
}
