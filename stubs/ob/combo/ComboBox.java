// Stand-in for the outside library class ob.combo.ComboBox, which this project can't have: a small working replacement written from the project's callers.
package ob.combo;

import java.awt.Panel;

/**
 * Common type of the combo boxes; the project only tests for it (instanceof). The working combo
 * box is ComboBoxOld.
 */
public class ComboBox extends Panel
{
}
