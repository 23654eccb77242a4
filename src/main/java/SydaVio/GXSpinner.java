package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;

import ob.spin.Spinner;

public class GXSpinner extends Spinner  implements GXControl
{
  /**
   * The listeners forward keyboard, mouse movement and action events from the spinner to the
   * owning grid.
   */
  public GXSpinner(GXCore1 grid) {
    m_sydaVio = grid;

    addKeyListener(new GXNavigateCommands(grid));
    addMouseMotionListener(new GXMouseMoveCommands(grid));
    addActionListener(new GXActionCommands(grid));
  }
  
  GXCore1 m_sydaVio;

  public GXCore1 grid() {
    return m_sydaVio;
  }

  /**
   *  This function always returns TRUE, because a spinner always has a
   *  value, even if the user didn't change anything. This function is for the internal
   *  usage of the grid object and should normally not be used by the user.
   */

  public boolean getModify() {
    return true;
  }

  /**
   *  Initialize/read the control with styles currently defined for a grid cell
   *
   *  If bSetControl is TRUE, the function initializes the control with the given style.
   *
   *  If bSetControl is FALSE, the function stores the value of the
   *  control in the style.
   *
   *  This function is for the internal usage of the grid object and should normally
   *  not be used by the user.
   */

  public void onSetGXStyle(GXStyle style, boolean bSetControl) {
    if (bSetControl)
      onInitGXControl(style, this);
    else
      style.setValue(String.valueOf(getValue()), false);
  }

  /**
   *  Initialize the spin control with the styles defined in the style object
   *
   *  gxStyle: This parameter is a GXStyle style object with the current style of the cell which is
   *              before defined for the cell
   *
   *  sp: the spin control object which should be initialized
   *
   *  Background, text color and font default to those of the grid.
   *  Following properties of gxStyle will be considered:
   *
   *  - value (an integer)
   *  - background color
   *  - text color
   *  - font
   */
  public void onInitGXControl(GXStyle gxStyle, GXSpinner sp)
  {
    // Grid colors and font are applied first so that any style attribute below overrides them.
    sp.setBackground(grid().getBackground());
    sp.setForeground(grid().getForeground());
    sp.setFont(grid().getFont());
    try{
      // A value that does not parse as an integer is ignored, leaving the previous spinner value;
      // colors and font are still applied.
      if (gxStyle.getIncludeValue())
        sp.setValue(Integer.parseInt(gxStyle.getValue()));
    }
    catch(Exception e){}
      if (gxStyle.getIncludeBackground())
        sp.setBackground(gxStyle.getBackground());
      if (gxStyle.getIncludeForeground())
        sp.setForeground(gxStyle.getForeground());
      if (gxStyle.getIncludeFont())
        sp.setFont(gxStyle.getFont());
  }

  /*
   * Validate cell content after edit
   *
   * This function is called by the grid if a grid cell switch from edit to non-edit mode
   * to validate the cell content. This function is for the internal usage of the grid
   * object and should normally not used by the user
   */
  public boolean onValidate()
  {
    return true;
  }

  /**
   * This function is called, if the user presses ESC to cancel the editing process.
   * Return TRUE, if the cancel should not terminate the
   * editing. Return FALSE to  terminate
   * the editing.
   */
  public boolean onCancelEdit( )
  {
    return false;
  }

  public void draw(Graphics g, Rectangle r, int nRow, int nCol,
                    GXStyle gxStyle)
  {
    if (r.width <= 0 || r.height <= 0)
      return;

    if (gxStyle == null)
      return;

    // The live spinner paints the current cell itself while visible, so the label drawing is
    // skipped there except when printing.
    if (new GXCell(nRow, nCol).equals(grid().getCurrentCell()) && isShowing()){
      if (!(g instanceof PrintGraphics)) 
        return;
    }

    // now draw it in the cell
    GXLabel text = (GXLabel)grid().getGXControl(grid().CONTROL_LABEL);
    // Non-current cells are drawn with the shared label control instead of the spinner.
    text.draw(g, r, nRow, nCol, gxStyle);
  }

}
