/*
 * Declares onSydaVioEvent, the single callback through which a listener receives SydaVioEvent
 * objects.
 */
package SydaVio;

import java.util.EventListener;

public interface SydaVioListener extends EventListener
{
	public void onSydaVioEvent(SydaVioEvent e);
}
