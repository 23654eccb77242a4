package SydaVio;

/**
 * Internal state structure used by the FIND/REPLACE dialog.
 */
public class GX_FR_STATE
{
  /**
   * Contains the searched string.
   */
  String   m_strFind = null;
  /**
   * Contains the string to replace.
   */
  String   m_strReplace = null;
  /**
   * Case sensitive search.
   */
  boolean    m_bCase = false;
  /**
   * Another cell should be searched
   */
  boolean m_bNext = false;
  /**
   * Is set TRUE if the search direction is backward, FALSE when not.
   */
  boolean m_bPrev = false;
  /**
   * The next text occurence is equal to the searched text will be replaced
   * by a replacing one.
   */
  boolean    m_bReplace = false;
  /**
   * Replace all occurences of a text.
   */
  boolean    m_bReplaceAll = false;
  /**
   * Replacing is allowed.
   */
  boolean    m_bCanReplace = false;
}
