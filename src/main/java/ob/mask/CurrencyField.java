package ob.mask;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class CurrencyField extends MaskEdit {

  /**
   * Separates decimal part of the currency value from the integer part
   * @directed
   */
  char m_chSeparator = '.';

  public CurrencyField() {
    this("$###,###,###.##");
  }

  public CurrencyField(String Mask) {
    super(Mask);

    // Only the first mask position is always shown, for example the "$" of the default mask.
    m_nShownPositions = new int[1];
    m_nShownPositions[0]=0;
  }

  /**
   * Removes the selected characters from the field, shifting the remaining
   * integer and decimal digits into place.
   *
   * @return true if a selection was removed
   */
  public boolean cut() {
    if (!isSelected()) return false;
    int selStart = getSelectionStart();
    int selEnd = getSelectionEnd();

    if (selStart != selEnd) {
      if (!getModified()) setModified(true);
      if (selStart > selEnd) {
        int temp = selStart;
        selStart = selEnd;
        selEnd = temp;
      }

      // Delete what's between the selected positions
      int last = Math.min(getPrevDataPos(getMask().indexOf(m_chSeparator)), getPrevDataPos(selEnd));

      // A selection that starts past the separator leaves the integer digits where they are.
      int k = Math.min(selStart, getMask().indexOf(m_chSeparator));
      // Walks right to left, taking each character from the position as far left as the selection
      // is wide. Once the source walks off the start of the field, prompts fill the gap.
      for (int i = last; i >= getFirstDataPos(); i = getPrevDataPos(i)) {
        k = getPrevDataPos(k);
        char ch;
        if (k < getFirstDataPos()) ch = m_chPrompt;
        else ch = buffer.charAt(k);
        buffer.setCharAt(i, ch);
      }

      // last is below the selection end only when the selection reaches past the separator. In
      // that case the cents digits after the selection are pulled left as well.
      if (last < getPrevDataPos(selEnd)) {
        last = getNextDataPos(Math.max(getMask().indexOf(m_chSeparator), getPrevDataPos(selStart)));
        k = getPrevDataPos(selEnd);
        // Cents are pulled left from the first decimal position, or from the selection start when
        // it lies in the cents, onward. Positions with no source left are filled with prompts.
        for (int i = last; i < getMask().length(); i = getNextDataPos(i)) {
          k = getNextDataPos(k);
          char ch;
          if (k >= getMask().length()) ch = m_chPrompt;
          else ch = buffer.charAt(k);
          buffer.setCharAt(i, ch);
        }
      }

      select(selEnd, selEnd);
      int pos = getSelectionEnd();
      // After a cut in the integer part the cursor sits after the first digit that is not a
      // prompt. In the decimal part it goes to the last filled cents position instead.
      if (pos <= getMask().indexOf(m_chSeparator)) {
        setCursorPos(getFirstFillPos(pos));
        setCursorAt(getCursorPos() + 1);
      }
      else {
        if (getPrevDataPos(getLastFillPos()) < getMask().indexOf(m_chSeparator)) setCursorPos(getLastFillPos());
        else setCursorPos(getPrevDataPos(getLastFillPos()));
        setCursorAt(getCursorPos());
      }
      selStart = selEnd = getCursorPos();

      processActionEvent(new ActionEvent(this, ActionEvent.ACTION_FIRST, textModified));
      return true;
    }
    return false;
  }

  /**
   * Returns the cents part of the current value of the control.
   *
   */
  public int getCents() {
    String text = getText();
    int cents = 0;
    int nDot = getMask().indexOf(m_chSeparator);
    if (nDot >= 0) {
      try {
        String strCents = text.substring(nDot + 1);
        // strCents.charAt(1) throws when fewer than two characters follow the separator; the catch
        // then yields 0 cents. A prompt in the second cents place is read as a trailing zero, so
        // "4" plus a prompt becomes "40".
        if (!Character.isDigit(strCents.charAt(1))) strCents = strCents.charAt(0) + "0";
        cents = Integer.parseInt(strCents);
      }
      catch (Exception e) {
        cents = 0;
      }
    }
    return cents;
  }

  /**
   * Retrieves the currency separator character.
   *
   * @return The current decimal separator character
   */
  public char getCurrencySeparatorChar() {
    return (m_chSeparator);
  }

  /**
   * Retrieves the data in the control without formatting
   * characters.
   *
   * @return Raw numeric data as a string type.
   */
  public Object getData() {
    String temp;
    String strMask = getMask();
    int nLeft = 0;

    if (!isLiteralChar(strMask.charAt(0))) nLeft = 0;
    else nLeft = getNextDataPos(0);

    temp = new String();

    firstDataPos = getFirstDataPos();
    for (int i = firstDataPos; i <= lastDataPos; i = getNextDataPos(i)) {
      if (buffer.charAt(i) != m_chPrompt) {
        temp += buffer.charAt(i);
      }
    }
    return (temp);
  }

  /**
   * Returns the int representation of the current text
   * contained in the control.
   *
   */
  public int getDollars() {
    String text = getText();
    int nDot = getMask().indexOf(m_chSeparator), nHighDigit = -1;
    firstDataPos = getFirstDataPos();
    for (int i = firstDataPos; i < nDot; i = getNextDataPos(i)) {
      if (text.charAt(i) != m_chPrompt) {
        nHighDigit = i;
        break;
      }
    }

    if (nHighDigit < 0) return 0;

    String temp = new String();
    for (int i = nHighDigit; i < nDot; i = getNextDataPos(i)) {
      if (text.charAt(i) == m_chPrompt) {
        temp = "";
        break;
      }
      temp += text.charAt(i);
    }
    int dollars;
    try {
      dollars = Integer.parseInt(temp);
    }
    catch (Exception e) {
      dollars = 0;
    }
    return dollars;
  }

  /**
   * Returns the index of the first nonmask character starting at nPos.
   */
  public int getFirstFillPos(int nPos) {
    // Starts one data position before nPos, and never before the first data position. The scan
    // then stops at the separator, so the result is always in the integer part.
    int n = Math.max(getFirstDataPos(), getPrevDataPos(nPos));
    int nRet = n;
    String text = getText();
    while ( (!isMaskChar(getMask().charAt(n)) || text.charAt(n) == m_chPrompt) &&
            n < getMask().indexOf(m_chSeparator)) {
      n++;
    }
    // The result is the data position just before the first digit found. If the start was already
    // a filled digit, it is returned unchanged.
    return (n == nRet) ? n : getPrevDataPos(n);
  }

  /**
   * Returns the index of the last nonmask character in the current value
   * of the control.
   */
  public int getLastFillPos() {
    int n = getMask().length() - 1;
    String text = getText();
    // Scans back from the end of the mask but never past the separator. With no cents filled, the
    // result is the separator index itself.
    while ( (!isMaskChar(getMask().charAt(n)) || text.charAt(n) == m_chPrompt) &&
            n > getMask().indexOf(m_chSeparator)) {
      n--;
    }
    return (n);
  }

  /**
   * Returns the index of the last digit of the first run of digits
   * in the string, or -1 if there is none.
   */
  protected int getLastNumericPos(String s) {
    int len = s.length();
    int i = 0;
    while (i < len && !Character.isDigit(s.charAt(i))) i++;
    if (i < len) {
      while (i < len && Character.isDigit(s.charAt(i))) i++;
    }
    else i = 0;
    return i - 1;
  }

  /**
   * Returns the long representation of the integer part of the current
   * text contained in the control.
   *
   */
  public long getWholeAmount() {
    String text = getText(), mask = getMask();
    int nDot = mask.indexOf(m_chSeparator);
    // For a mask with no separator, the integer part is taken to end after the last digit of its
    // first numeric run.
    if (nDot < 0) nDot = getLastNumericPos(mask);
    int nHighDigit = -1;
    firstDataPos = getFirstDataPos();
    for (int i = firstDataPos; i < nDot; i = getNextDataPos(i)) {
      if (text.charAt(i) != m_chPrompt) {
        nHighDigit = i;
        break;
      }
    }
    if (nHighDigit < 0) return 0;

    String temp = new String();

    // If a prompt appears inside the integer digits, temp is emptied and the parse fails. The
    // method then returns 0 rather than a partial amount.
    for (int i = nHighDigit; i < nDot; i = getNextDataPos(i)) {
      if (text.charAt(i) == m_chPrompt) {
        temp = "";
        break;
      }
      temp += text.charAt(i);
    }
    long amount = 0;
    try {
      amount = Long.parseLong(temp);
    }
    catch (Exception e) {
      amount = 0;
    }
    return amount;
  }

  /**
   * Handle the gotFocus method from MaskEdit.
   * Sets the cursor just after the first filled position in the control.
   *
   */
  public void gotFocus() {
    super.gotFocus();
    setCursorPos(getFirstFillPos(0) + 1);
  }

  /**
   * Inserts a typed character, processing it only if it is numeric.
   *
   */
  protected boolean insertChar(char key, boolean bUpdateCursor) {
    return insertChars(key, bUpdateCursor, false);
  }

  protected boolean insertChars(char key, boolean bUpdateCursor, boolean bIncludeBlank) {
    String strMask = getMask();
    // A cursor at the end of the mask accepts nothing, but still reports the key as handled.
    if (getCursorPos() == strMask.length()) return true;
    // Typing the separator jumps the cursor to the first cents position. It also restores the
    // separator if the buffer had lost it.
    if (key == m_chSeparator) {
      setCursorPos(strMask.indexOf(m_chSeparator) + 1);
      if (buffer.charAt(strMask.indexOf(m_chSeparator)) != m_chSeparator) buffer.
          setCharAt(strMask.indexOf(m_chSeparator), m_chSeparator);
      setCursorAt(getCursorPos());
      return true;
    }
    else if (isCharValid(getCursorPos(), key, bIncludeBlank)) {
      int i = getFirstDataPos(), temp;

      if (getCursorPos() <= strMask.indexOf(m_chSeparator)) {
        // numeric field. insert and push left, bUpdateCursor not yet used
        if (buffer.charAt(i) != m_chPrompt && !bIncludeBlank) {
          return false;
        }
        // Every data position up to the cursor takes the character from the next data position.
        // This opens a slot just left of the cursor for the new digit.
        for (; i < getMask().length(); i = temp) {
          temp = getNextDataPos(i);
          if (temp <= getCursorPos()) buffer.setCharAt(i, buffer.charAt(temp)); //overwrite field
        }

        if (!m_bAlwaysShowMaskCharacters) redoMaskChars();

        // At the separator the digit goes into the last integer data position, not onto the
        // separator.
        if (getCursorPos() == strMask.indexOf(m_chSeparator)) {
          buffer.setCharAt(getPrevDataPos(getCursorPos() + 1), key);
        }
        else if (getCursorPos() > 0)buffer.setCharAt(getCursorPos() - 1, key);

        setCursorAt(getCursorPos(), true);
      }
      else if (getCursorPos() < strMask.length()) {
        // decimal field. do straight insertion, sort of
        buffer.insert(getCursorPos(), key);
        buffer.setLength(strMask.length());

        if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
        setCursorPos(getNextDataPos(getCursorPos()));
        setCursorAt(getCursorPos(), bUpdateCursor);
      }

      setModified(true);

      processActionEvent(new ActionEvent(this, ActionEvent.ACTION_FIRST, textModified));
      return true;
    }
    return false;
  }

  protected boolean isCharValid(int nPos, char ch) {
    return isCharValid(nPos, ch, false);
  }

  /**
   * Verifies that the character is legal at the nPos position. Only
   * digits are accepted, plus the prompt character when bIncludeBlank is set.
   *
   */
  protected boolean isCharValid(int nPos, char ch, boolean bIncludeBlank) {
    boolean bRet = false;
    if ( (ch >= '0' && ch <= '9') ||
        (bIncludeBlank && ch == m_chPrompt)) bRet = true;
    else bRet = false;
    return bRet;
  }

  private boolean isSurrounded(int pos) {
    boolean res = false;
    int before = getPrevDataPos(pos);
    int after = getNextDataPos(pos);

    // Both neighbours are read from the buffer unchecked, so pos must have a data position on each
    // side. redoMaskChars relies on the mask never ending with a literal at either end.
    if (buffer.charAt(before) != m_chPrompt && buffer.charAt(after) != m_chPrompt) {
      res = true;
    }
    return res;
  }

  /**
   * Respond to the BackSpace key when it is pressed in the control.
   * Backspace deletes character to left, shifting positions left
   * of the cursor to the right.
   */
  protected void onBackspaceKey() {
    String strMask = getMask();
    int nPos;
    // A selection is removed as a whole, and in that case no single character is deleted.
    if (cut()) return;
    if (!getModified()) setModified(true);

    if (getCursorPos() <= strMask.indexOf(m_chSeparator) + 1) {
      // integer part: shift right and redo mask characters
      int temp;
      // Integer backspace shifts everything left of the cursor one data position right. This drops
      // the digit before the cursor and opens a prompt at the field start.
      for (nPos = getPrevDataPos(getCursorPos()); nPos > 0; nPos = temp) {
        temp = getPrevDataPos(nPos);
        if (temp >= 0) buffer.setCharAt(nPos, buffer.charAt(temp));
      }
      int nLeft = getFirstDataPos();

      buffer.setCharAt(nLeft, m_chPrompt);
      if (!m_bAlwaysShowMaskCharacters) redoMaskChars();

      // A cursor just past the separator is pulled back onto it.
      if (getCursorPos() > strMask.indexOf(m_chSeparator))
        setCursorAt(strMask.indexOf(m_chSeparator));
      else
        setCursorAt(getCursorPos());
    }
    else {
      // shift to right of field:
      for (nPos = getPrevDataPos(getCursorPos()); nPos < getLastDataPos();
           nPos = getNextDataPos(nPos))
        buffer.setCharAt(nPos, buffer.charAt(getNextDataPos(nPos)));
      // clear last data place:
      buffer.setCharAt(getLastDataPos(), m_chPrompt);

      // Determine the next position in the mask:
      nPos = getPrevDataPos(getCursorPos());
      setCursorAt(nPos);

      if (!m_bAlwaysShowMaskCharacters) redoMaskChars();
    }

    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_FIRST, textModified));
  }

  /**
   * Do the work on Delete key press for this control.
   *
   */
  protected void onDeleteKey() {
    if (!getModified()) setModified(true);
    if (cut()) return;
    if (getCursorPos() == getMask().length()) return; //no-op

    if (getCursorPos() < getMask().indexOf(m_chSeparator)) {
      int temp;
      // Integer delete shifts the digits up to the cursor right, just as backspace does, so the
      // field stays right-aligned.
      for (int nPos = getNextDataPos(getPrevDataPos(getCursorPos())); nPos > 0; nPos = temp) {
        temp = getPrevDataPos(nPos);
        if (temp >= 0) buffer.setCharAt(nPos, buffer.charAt(temp));
      }

      int nLeft = getFirstDataPos();
      buffer.setCharAt(nLeft, m_chPrompt);
      // If the cursor or the next mask position is the separator or a data position, advance one
      // data position; otherwise skip over a literal as well.
      if (getMask().charAt(getCursorPos()) == m_chSeparator ||
          (isMaskChar(getMask().charAt(getCursorPos())) &&
           (getMask().charAt(getCursorPos() + 1) == m_chSeparator ||
            isMaskChar(getMask().charAt(getCursorPos() + 1)) ))) {
        setCursorPos(getNextDataPos(getCursorPos()));
      }
      else setCursorPos(getNextDataPos(getNextDataPos(getCursorPos())));
      if (!m_bAlwaysShowMaskCharacters) redoMaskChars();

      setCursorAt(getCursorPos());
    }
    else {
      int temp;
      for (int nPos = getNextDataPos(getPrevDataPos(getCursorPos()));
           nPos < getLastDataPos();
           nPos = temp) {
        temp = getNextDataPos(nPos);
        buffer.setCharAt(nPos, buffer.charAt(temp));
      }
      // clear last data place:
      buffer.setCharAt(getLastDataPos(), m_chPrompt);

      if (!m_bAlwaysShowMaskCharacters) redoMaskChars();

      // Determine the next position in the mask:
      setCursorPos(getNextDataPos(getPrevDataPos(getCursorPos())));
      setCursorAt(getCursorPos());
    }

    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_FIRST, textModified));
  }

  /**
   * Move the cursor to the start of the current nonmask data
   * positions.
   *
   */
  protected void onHomeKey(int nModifiers) {
    int old = getCursorPos();
    int n = getFirstFillPos(0);
    setCursorAt(n + 1);
    if (nModifiers == InputEvent.SHIFT_MASK) { // selecting (holding shift key)
      select(n, old);
    }
  }

  /**
   * Move the cursor to the end of the current nonmask data positions.
   *
   */
  protected void onEndKey(int nModifiers) {
    int old = getCursorPos();
    int n = getLastFillPos();
    setCursorAt(n + 1);
    if (nModifiers == InputEvent.SHIFT_MASK) { // selecting (holding shift key)
      select(old, n + 1);
    }
  }

  /**
   * Override for leftKey, such that the cursor will not move further
   * left than getFirstFillPos().
   *
   */
  protected void onLeftKey(int nModifiers) {
    if (getCursorPos() <= getFirstDataPos()) return;

    // The cursor cannot move left past the first filled integer digit.
    if (getCursorPos() <= getMask().indexOf(m_chSeparator) &&
        getCursorPos() - 1 <= getFirstFillPos(0)) return;

    if (nModifiers == InputEvent.SHIFT_MASK) { // selecting (holding shift key)
      super.onLeftKey(nModifiers);
      return;
    }

    int pos = getCursorPos();
    if (pos <= getFirstDataPos()) {
      processActionEvent(new ActionEvent(this, ActionEvent.ACTION_FIRST, cursorMovedOutOfBound));
      return;
    }
    if (getCursorPos() < getMask().indexOf(m_chSeparator)) {
      setCursorPos(getPrevDataPos(pos - 1));
    }
    else if (pos <= getMask().indexOf(m_chSeparator)) {
      setCursorPos(getPrevDataPos(getCursorPos() - 1));
    }
    else
      setCursorPos(getPrevDataPos(pos));

    if (getCursorPos() < getMask().indexOf(m_chSeparator))
      setCursorAt(getCursorPos() + 1);
    else
      setCursorAt(getCursorPos());
  }

  /**
   * Override for Right key, such that the cursor will not move past
   * an empty position of the decimal part.
   *
   */
  protected void onRightKey(int nModifiers) {
    if (getCursorPos() >= getMask().length()) return;
    // The cursor cannot move right onto an empty cents position.
    if (getCursorPos() > getMask().indexOf(m_chSeparator) &&
        (buffer.charAt(getCursorPos()) == m_chPrompt)) return;

    if (nModifiers == InputEvent.SHIFT_MASK) { // selecting (holding shift key)
      super.onRightKey(nModifiers);
      return;
    }

    int pos = getCursorPos();
    if (getCursorPos() < getMask().indexOf(m_chSeparator)) {
      setCursorPos(getNextDataPos(pos - 1));
    }
    else {
      setCursorPos(getNextDataPos(pos));
    }

    if (getCursorPos() < getMask().indexOf(m_chSeparator))
      setCursorAt(getCursorPos() + 1);
    else {
      setCursorAt(getCursorPos());
      processActionEvent(new ActionEvent(this, ActionEvent.ACTION_FIRST, cursorMovedOutOfBound));
    }
  }

  /**
   * When the MouseReleased event arrives and there are no selected
   * characters, ensure that the cursor is not in a
   * literal position.
   *
   */
  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);

    if (e.getID() == MouseEvent.MOUSE_RELEASED) {
      // A drag selection is left as it is. Only a plain click is snapped to a filled position.
      if (getSelectionStart() != getSelectionEnd()) return;

      int pos = getSelectionEnd();
      if (pos <= getMask().indexOf(m_chSeparator)) {
        setCursorPos(getFirstFillPos(pos));
        setCursorAt(getCursorPos() + 1);
      }
      else {
        setCursorPos(getLastFillPos());
        setCursorAt(getCursorPos());
      }
    }
  }

  // Shows literal mask characters only where they are always shown or lie between digits.
  private void redoMaskChars() {
    // The returned length is discarded, so this line only runs getDollars for its side effect of
    // refreshing firstDataPos.
    Integer.toString(getDollars()).length();
    String m = getMask();
    int i;
    for (i = 0; i < m.length(); i++) {
      if (!isMaskChar(m.charAt(i)) && m.charAt(i) != m_chSeparator) {
        // Literals such as thousands separators are kept only where the mask always shows them or
        // where data characters sit on both sides of them. Everywhere else they become the prompt,
        // so leading empty groups show no stray commas.
        if (isShownPosition(i) || isSurrounded(i))
          buffer.setCharAt(i, m.charAt(i));
        else
          buffer.setCharAt(i, m_chPrompt);

      }
    }
  }

  /**
   * Changes the decimal separator character. The default is ".".
   *
   */
  public void setCurrencySeparatorChar(char c) {
    m_chSeparator = c;
  }

  public void setCurrencySeparatorChar(String c) {
    if (c.length() == 0) return;
    m_chSeparator = c.charAt(0);
  }

  /**
   * Provides a facility for the user to set the value of the control. This
   * is done by setting both the Cents and Dollar values attached to the
   * control.
   *<p>
   * The input may have up to two decimal place digits.
   *<p>
   *<b>String Examples</b>
   *<ul>
   * <li>"1.23"  - one dollar and 23c
   * <li>".93"   - Zero dollars and 93c
   * <li>"$.93c" - Same as .93
   * <li>"3.4"   - 3 dollars 40c
   * <li>"3"     - 3 dollars 00c
</ul>
   */
  public boolean setData(String s) {
    // Clear the current data from the mask:
    String mask = getMask();
    // Resetting the mask clears the current value before the new digits are typed in.
    setMask(mask);

    int idx = mask.indexOf(m_chSeparator);
    if (idx < 0) idx = getLastNumericPos(mask);
    setCursorAt(idx); // go to end of first column in the mask
    int nDot = s.indexOf(m_chSeparator);
    String dollars = null, cents = null;
    if (nDot >= 0) {
      dollars = s.substring(0, nDot);
      cents = s.substring(nDot + 1);
    }
    else {
      // Without a separator in s, only the first run of characters up to its last digit is used,
      // so trailing text such as "c" is dropped.
      dollars = s.substring(0, getLastNumericPos(s) + 1);
      cents = null;
    }
    for (int i = 0; i < dollars.length(); i++) {
      char ch = dollars.charAt(i);
      // Characters are fed through the same path as typed keys. Anything that is not a digit is
      // rejected by isCharValid.
      insertChars(ch, false, true);
    }

    if (cents != null) {
      setCursorAt(idx + 1); // fixed length decimal part
      // Only the first two cents characters are used; any further ones are ignored.
      if (cents.length() > 0) insertChars( cents.charAt(0), true, true);
      if (cents.length() > 1) insertChars( cents.charAt(1), false, true);
      // The cursor is left at the separator once the value is set.
      setCursorAt(idx);
    }

    return true;
  }

}
