/*
 * Checks GBLTComponentProperties against a java.awt.Button. A class can be registered only once.
 * Its property descriptors come back sorted by lower-cased name, each with a read and a write
 * method. The class defaults and the editors of a registered instance are reached by the same
 * descriptor index.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Vector;

import org.junit.Test;

public class GBLTComponentPropertiesTest
{
	@Test
	public void classAndInstanceOfAButton() throws Exception
	{
		GBLTComponentProperties props = new GBLTComponentProperties();
		Button button = new Button("Press");
		assertTrue(props.registerClass(Button.class, button.getFontMetrics(new Font("Dialog", Font.PLAIN, 12))));
		// A second registerClass for a class that is already registered returns false.
		assertFalse(props.registerClass(Button.class, button.getFontMetrics(new Font("Dialog", Font.PLAIN, 12))));

		Vector descs = props.getPropertyDescriptorsForClass(Button.class);
		String previous = "";
		int label = -1, font = -1, enabled = -1;
		for (int i = 0; i < descs.size(); i++)
		{
			PropertyDescriptor pd = (PropertyDescriptor)descs.elementAt(i);
			assertNotNull(pd.getReadMethod());
			assertNotNull(pd.getWriteMethod());
			// previous starts as "", which compares at or below any name, so the first descriptor
			// always passes. Each later one must not sort before the one just checked.
			assertTrue(previous.compareTo(pd.getName().toLowerCase()) <= 0);
			previous = pd.getName().toLowerCase();
			if (pd.getName().equals("label")) label = i;
			if (pd.getName().equals("font")) font = i;
			if (pd.getName().equals("enabled")) enabled = i;
			// The background index reported for the class must be the position of the "background"
			// descriptor in this same sorted list.
			if (pd.getName().equals("background")) assertEquals(i, props.getBackgroundIndexForClass(Button.class));
		}
		assertTrue(label >= 0 && font >= 0 && enabled >= 0);
		assertEquals("", props.getDefaultPropEditValueForClass(Button.class, label));
		assertEquals(Boolean.TRUE, props.getDefaultPropEditValueForClass(Button.class, enabled));

		button.setBackground(Color.red);
		// The red background is set before registerInstance, so the registered instance is
		// expected to report red at the end of the test.
		assertTrue(props.registerInstance(button, false, true));
		Vector editors = props.getPropertyEditorsForComponent(button);
		// There is one editor per descriptor, so label, enabled and font, found as descriptor
		// positions above, also pick the matching editors. The enabled editor holds FALSE here,
		// although the class default is TRUE.
		assertEquals(descs.size(), editors.size());
		assertEquals("Press", ((PropertyEditor)editors.elementAt(label)).getValue());
		assertEquals(Boolean.FALSE, ((PropertyEditor)editors.elementAt(enabled)).getValue());
		assertTrue(editors.elementAt(font) instanceof ITJFontPropertyEditor);
		assertEquals(Color.red, props.getBackgroundColorForComponent(button));
	}
}
