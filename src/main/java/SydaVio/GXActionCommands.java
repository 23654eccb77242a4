/*
 * Routes an ActionEvent from a grid editing control to the GXCore1 handler for that kind of
 * control. The row and column passed on come from the grid's current cell, not from the event.
 * Handlers receive only these coordinates and not the source control itself.
 */
package SydaVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import ob.button.OBButton;
import ob.combo.ComboBox;
import ob.listbox.ListBox;
import ob.mask.CurrencyField;
import ob.mask.DateField;
import ob.mask.MaskEdit;
import ob.mask.TimeField;
import ob.spin.Spinner;
import ob.text.Text;

/**
 * 把控件的ActionEvent转给GXCore1中当前单元格的处理方法
 */
public class GXActionCommands implements ActionListener, Serializable
{
	GXCore1 m_sydaVio;

	public GXActionCommands(GXCore1 sydaVio)
	{
		m_sydaVio = sydaVio;
	}

	/**
	 * 按事件来源的控件类型调用GXCore1中相应的方法
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// The cell is read when the event arrives, so the handler runs for whichever cell is
		// current at that moment.
		GXCell cellCurrent=m_sydaVio.getCurrentCell();

		// The first matching instanceof test wins. If one listed control class extends another
		// listed later, only the earlier handler runs. A source of none of these types is ignored.
		if(evt.getSource() instanceof OBButton)
			m_sydaVio.onClickedButton(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof ListBox)
			m_sydaVio.onClickedListBox(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof ComboBox)
			m_sydaVio.onClickedComboBox(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof Spinner)
			m_sydaVio.onClickedSpinner(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof DateField)
			m_sydaVio.onClickedDateField(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof TimeField)
			m_sydaVio.onClickedTimeField(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof CurrencyField)
			m_sydaVio.onClickedCurrencyField(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof MaskEdit)
			m_sydaVio.onMaskEditModified(cellCurrent.row,cellCurrent.col);
		else if(evt.getSource() instanceof Text)
			m_sydaVio.onTextModified(cellCurrent.row,cellCurrent.col);
	}
}
