package SydaVio;

import java.awt.Font;
import java.awt.SystemColor;
import java.io.Serializable;

/**
 * The class stores pointers to defined global styles for each grid object.
 *
 * @see GXCore1#setStandardStyle
 * @see GXCore1#getStandardStyle
 * @see GXCore1#setColHeaderStyle
 * @see GXCore1#getColHeaderStyle
 * @see GXCore1#setRowHeaderStyle
 * @see GXCore1#getRowHeaderStyle
 */
public class GXStylesMap implements Serializable
{
  private GXStyle m_StandardStyle;
  private GXStyle m_ColHeaderStyle;
  private GXStyle m_RowHeaderStyle;

  /**
   * Gets a default cell standard style for a grid object.
   *
   * @return Pointer to defined standard style.
   */
  public GXStyle getStandardStyle(){return m_StandardStyle;}
  /**
   * Gets a standard style for all cells in column headers of a grid object.
   *
   * @return Pointer to defined standard style for column header cells.
   */
  public GXStyle getColHeaderStyle(){return m_ColHeaderStyle;}
  /**
   * Gets a standard style for all cells in row headers of a grid object.
   *
   * @return Pointer to defined standard style for row header cells.
   */
  public GXStyle getRowHeaderStyle(){return m_RowHeaderStyle;}

  /**
   * Sets a default cell standard style for a grid object.
   *
   * @param style Defines cell standard style.
   */
  public void setStandardStyle(GXStyle style){m_StandardStyle = style;}
  /**
   * Sets a standard style for all cells in row headers of a grid object.
   *
   * @param style Defines a default cell standard style for row header cells.
   */
  public void setRowHeaderStyle(GXStyle style){m_RowHeaderStyle = style;}
  /**
   * Sets a standard style for all cells in column headers of a grid object.
   *
   * @param style Defines a default cell standard style for column header cells.
   */
  public void setColHeaderStyle(GXStyle style){m_ColHeaderStyle = style;}

  /**
   * Creates the default standard, column header and row header styles.
   */
  public void setDefaultStyles()
  {
    m_StandardStyle = new GXStyle();
    // The standard style is created first because both header styles use it as their base style.
    m_StandardStyle.setFont(new Font("Dialog", Font.PLAIN, 12));
    m_StandardStyle.setHorizontalAlignment(GXStyle.coHorzAlignLeft);
    m_StandardStyle.setVerticalAlignment(GXStyle.coVertAlignTop);

    m_ColHeaderStyle = new GXStyle();
    m_ColHeaderStyle.setBackground(SystemColor.control);
    m_ColHeaderStyle.setForeground(SystemColor.controlText);
    m_ColHeaderStyle.setDraw3dFrame(GXStyle.co3dFrameRaised);
    m_ColHeaderStyle.setAllowEnter(false);
    // Header styles inherit any attribute they do not set from the standard style.
    m_ColHeaderStyle.setBaseStyle(m_StandardStyle);
    m_ColHeaderStyle.setHorizontalAlignment(GXStyle.coHorzAlignCenter);
    m_ColHeaderStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);

    m_RowHeaderStyle = new GXStyle();
    m_RowHeaderStyle.setBackground(SystemColor.control);
    m_RowHeaderStyle.setForeground(SystemColor.controlText);
    m_RowHeaderStyle.setDraw3dFrame(GXStyle.co3dFrameRaised);
    m_RowHeaderStyle.setAllowEnter(false);
    m_RowHeaderStyle.setBaseStyle(m_StandardStyle);
    m_RowHeaderStyle.setHorizontalAlignment(GXStyle.coHorzAlignRight);
    m_RowHeaderStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);
  }
}
