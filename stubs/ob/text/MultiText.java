// Stand-in for the outside library class ob.text.MultiText, which this project can't have: a small
// working replacement written from the project's callers.
package ob.text;

import java.awt.AWTEventMulticaster;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Multi-line text control (the grid's cell editor): a Text that also reports every user edit
 * to TextListeners (TEXT_VALUE_CHANGED).
 */
public class MultiText extends Text
{
	transient TextListener	m_textListener;

	public MultiText()
	{
	}

	public synchronized void addTextListener(TextListener l)
	{
		m_textListener = AWTEventMulticaster.add(m_textListener, l);
	}

	public synchronized void removeTextListener(TextListener l)
	{
		m_textListener = AWTEventMulticaster.remove(m_textListener, l);
	}

	void textValueChanged()
	{
		TextListener l = m_textListener;
		if(l != null)
			l.textValueChanged(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
	}
}
