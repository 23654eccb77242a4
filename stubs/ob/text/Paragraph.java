// Stand-in for the outside library class ob.text.Paragraph, which this project can't have: a small
// working replacement written from the project's callers.
package ob.text;

import java.awt.FontMetrics;
import java.io.Serializable;
import java.util.Vector;

/**
 * One paragraph (the text between two line breaks) of a Text control, with the width in pixels
 * it is laid out in (the control width less the reserved right edge).
 */
public class Paragraph implements Serializable
{
	String	m_strText;
	int		m_nStart;	// offset of the paragraph in the whole text
	int		m_nWidth;

	Paragraph(String text, int nStart, int nWidth)
	{
		m_strText = text;
		m_nStart = nStart;
		m_nWidth = nWidth;
	}

	public void setWidth(int nWidth)
	{
		m_nWidth = nWidth;
	}

	/**
	 * Ends (offsets into s) of the display lines of s. Without wrapping, or with no room, s is one
	 * line; otherwise a line breaks after the last blank that fits, or inside a word that is wider
	 * than the whole width.
	 */
	static Vector breakLines(String s, int nWidth, boolean bWrap, FontMetrics fm)
	{
		Vector v = new Vector();
		int n = s.length();
		int nStart = 0;
		if(bWrap && nWidth > 0)
		{
			while(nStart < n && fm.stringWidth(s.substring(nStart)) > nWidth)
			{
				int nEnd = nStart + 1;
				while(nEnd < n && fm.stringWidth(s.substring(nStart, nEnd + 1)) <= nWidth)
					nEnd++;
				if(nEnd >= n)
					break;
				if(s.charAt(nEnd) == ' ')
					nEnd++;
				else
				{
					int nBlank = s.lastIndexOf(' ', nEnd - 1);
					if(nBlank > nStart)
						nEnd = nBlank + 1;
				}
				v.addElement(new Integer(nEnd));
				nStart = nEnd;
			}
		}
		v.addElement(new Integer(n));
		return v;
	}
}
