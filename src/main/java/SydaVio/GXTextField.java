package SydaVio;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import ob.text.MultiText;

/**
 * Text cell control.
 * The maximum length the user can enter in the control is taken from the
 * cell style into the {@link GXTextField#m_nMaxLength m_nMaxLength} 
 * member variable (-1 means no restriction). If the user 
 * presses a key, the {@link GXTextField#m_nMaxLength m_nMaxLength} member 
 * variable is used to check the text length in the cell before accepting the 
 * subsequent input.
 */

public class GXTextField extends MultiText implements GXControl, TextListener
{
  public GXTextField(GXCore1 grid)
  {
    m_sydaVio = grid;

    // The field listens to its own text changes to set bModified.
    addTextListener(this);
    setHAlign(GXStyle.coHorzAlignLeft);
    setBorderStyle(GXStyle.co3dFrameNone);
    setInsets(new Insets(1,3,1,3));
    setAllowHScroll(true);
    setAllowEnter(false);
    setAutoWrap(false);
  }
  
  GXCore1 m_sydaVio;
  /**
   * Associated grid object.
   */
  public GXCore1 grid() {
    return m_sydaVio;
  }
  
  boolean bModified = false;

  public void textValueChanged(TextEvent te)
  {
    bModified = true;
  }

  /**
   * Checks the control value modification.
   * @return Returns TRUE if a control value has been changed, FALSE when not.
   */
  public boolean getModify()
  {
    return bModified;
  }

  /**
   * Initialize the MultiText control with the styles defined in the style object.
   * 
   * @param style This parameter is a GXStyle style object with the current style 
   * of the cell which is before defined for the cell.
   * @param text Indicates the text control object which should 
   * be initialized.
   * This function is called by the grid if the style of the cell changes and the 
   * styles must be recognized by the control. This function can be overridden if 
   * you want to stop the general implementation or/and you want to add additional 
   * functionality. Following properties of style GXStyle will be considered:
   * <ul>
   * <li>base font
   * <li>value
   * <li>background color (default grid color)
   * <li>text color (default grid color)
   * <li>vertical and horizontal alignment
   * <li>auto-enter
   * <li>wrapping of text lines
   * <li>three dimensional frames of drawing
   * <li>maximum length
   * </ul>
  */
  public void onInitGXControl(GXStyle style, GXTextField text)
  {
    // Defaults are reset before the style is read so attributes from the previously edited cell do
    // not carry over.
    text.setHAlign(GXStyle.coHorzAlignLeft);
    text.setVAlign(GXStyle.coVertAlignTop);
    text.setBorderStyle(GXStyle.co3dFrameNone);
    setAllowHScroll(true);
    setAllowEnter(false);
    setAutoWrap(false);

    if (style.getIncludeFont())
      text.setFont(style.getFont());
    if (style.getIncludeValue())
      text.setText(style.getValue());
    else
      text.setText("");
    if (style.getIncludeWrapText())
        text.setAutoWrap(style.getWrapText());
    if (style.getIncludeAllowEnter())
      text.setAllowEnter(style.getAllowEnter());
    if (style.getIncludeDraw3dFrame())
        text.setBorderStyle(style.getDraw3dFrame());
    if (style.getIncludeHorizontalAlignment())
        text.setHAlign(style.getHorizontalAlignment());
    if (style.getIncludeVerticalAlignment())
        text.setVAlign(style.getVerticalAlignment());
    if (style.getIncludeBackground())
        text.setBackground(style.getBackground());
    else
      text.setBackground(grid().getBackground());

    if (style.getIncludeForeground())
      text.setForeground(style.getForeground());
    else
        text.setForeground(grid().getForeground());
      // A missing max length resets to -1, meaning no limit.
      if (style.getIncludeMaxLength())
        m_nMaxLength = style.getMaxLength();
      else
        m_nMaxLength = -1;
  }

  /**
   * Initializes the control from the style or stores the control text
   * into the style (depending on bSetControl).
   *
   * @param style Edited cell style.
   * @param bSetControl TRUE = the style will be copied into the control (overwriting
   * the control styles), FALSE = the control text is stored into the style.
   *
   * @see GXStyle
   */
  public void onSetGXStyle(GXStyle style, boolean bSetControl)
  {
    if( bSetControl ) {
      onInitGXControl( style, this );
      // The modification mark is cleared after loading so that loading the style is not counted as
      // a user edit.
      super.setModified(false);   // clears the modification mark of the control
      bModified = false;
    } else {
      style.setValue(super.getText(), false);
    }
  }

  public boolean onCancelEdit()
  {
    GXStyle style = grid().getCurrentCellStyle();
    // Cancelling restores the text from the current cell's style value.
    setText( style.getValue() );
    return true;
  }

  public boolean onValidate()
  {
    return true;
  }

  int m_nMaxLength = -1;

  /**
   * Validates the contents modification.
   * Is called for every keyboard-key-stroke with the contents
   * followed by the typed character.
   *
   * @param sEdit Validated input string.
   * @return Return TRUE if the input is correct and FALSE when not.
   * This function can be overridden if you want to add a
   * plausibility check of the input.
   */
  public boolean onValidateString(String sEdit)
  {
    return true;
  }

  /**
   * Processing of invalid characters.
   * Is called on a key stroke if the input is rejected by
   * {@link GXTextField#onValidateString onValidateString}
   * or by the maximum length. Override this function if you
   * would like to show some additional information on the input of an
   * invalid character (for example a beep).
   *
   * @param theChar Input character.
   */
  public void onInvalidKeyPressed(char theChar)
  {
  }

  /**
   * Draws the cell with the style and the control value string.
   *
   * @param g The graphics object.
   * @param r The drawing retangle.
   * @param nRow The row number.
   * @param nCol The column number.
   * @param gxStyle The GXStyle object with styles for the cell.
   */
  public void draw(Graphics g, Rectangle r, int nRow, int nCol,
                    GXStyle gxStyle)
  {
    GXCell cell = grid().getCurrentCell();
    // The visible editor paints the current cell itself; the label drawing runs there only when
    // printing.
    if(cell != null && cell.row == nRow && cell.col == nCol && isShowing() ){
      if (!(g instanceof PrintGraphics))
        return;
    }

    // now draw it in the cell
    GXLabel text = (GXLabel)grid().getGXControl(grid().CONTROL_LABEL);
    text.draw(g, r, nRow, nCol, gxStyle);
  }

  protected void processKeyEvent(KeyEvent e)
  {
    if (e.getID() == KeyEvent.KEY_PRESSED) {

      int nCode = e.getKeyCode();
      switch (nCode){
        case KeyEvent.VK_ENTER:
          // Enter stays in the field only when multi-line entry is allowed; otherwise it falls
          // through and is passed to the grid like Tab.
          if (isAllowEnter())
            break;
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ESCAPE:
          grid().keyDown(e, e.getKeyCode());
          return;
        case KeyEvent.VK_UP:
          // Up leaves the cell when the field is single-line and not wrapping, or when the cursor
          // is at the start.
          if ((!isAllowEnter() && !isAutoWrap()) || getCursorPos() == 0){
            grid().keyDown(e, e.getKeyCode());
            return;
          }
          break;
        case KeyEvent.VK_DOWN:
          if ((!isAllowEnter() && !isAutoWrap()) || isCursorOnEndPos()){
            grid().keyDown(e, e.getKeyCode());
            return;
          }
          break;
        case KeyEvent.VK_RIGHT:
          // Left and right arrows move to the neighbouring cell only at the text boundaries.
          if (isCursorOnEndPos()){
            grid().keyDown(e, e.getKeyCode());
            return;
          }
          break;
        case KeyEvent.VK_LEFT:
          if (getCursorPos() == 0){
            grid().keyDown(e, e.getKeyCode());
            return;
          }
          break;
      }

      // At the length limit only navigation, delete, backspace and Enter keys pass. Example: limit
      // 5 with 5 characters typed rejects 'a' but accepts backspace.
      boolean bTrans = (m_nMaxLength == -1) ||
        ((getText() == null
          || getText().length() < m_nMaxLength)
        || (nCode == KeyEvent.VK_DOWN)
        || (nCode == KeyEvent.VK_UP)
        || (nCode == KeyEvent.VK_LEFT)
        || (nCode == KeyEvent.VK_RIGHT)
        || (nCode == KeyEvent.VK_DELETE)
        || (nCode == KeyEvent.VK_BACK_SPACE)
        || (nCode == KeyEvent.VK_ENTER));

      if (bTrans
          && onValidateString(getText() + e.getKeyChar())) { // valid input?
        super.processKeyEvent(e);

        GXCell cell = grid().getCurrentCell();
        // The grid is notified after the field has applied the key.
        grid().onTextModified(cell.row, cell.col);
      }
      else
        onInvalidKeyPressed(e.getKeyChar());
    } // if
  }

}
