/*
 * Checks that ITJFontPropertyEditor reads text of the form family, style, size into a Font and
 * writes it back, and builds a Java constructor expression for it, with ItalicBold becoming
 * Font.ITALIC + Font.BOLD.
 */
import static org.junit.Assert.*;

import java.awt.Font;

import org.junit.Test;

public class ITJFontPropertyEditorTest
{
	@Test
	public void textAndInitializationStringOfAFont()
	{
		ITJFontPropertyEditor editor = new ITJFontPropertyEditor();
		editor.setAsText("Serif, ItalicBold, 14");
		assertEquals("Serif, ItalicBold, 14", editor.getAsText());
		assertEquals("new java.awt.Font(\"Serif\", Font.ITALIC + Font.BOLD, 14)", editor.getJavaInitializationString());
		assertEquals(new Font("Serif", Font.ITALIC | Font.BOLD, 14), editor.getValue());

		editor.setValue(new Font("Monospaced", Font.PLAIN, 9));
		assertEquals("Monospaced, Plain, 9", editor.getAsText());
		assertEquals("new java.awt.Font(\"Monospaced\", Font.PLAIN, 9)", editor.getJavaInitializationString());
	}
}
