/*
 * Provides a text field whose content follows an edit mask. The mask is parsed into a string where
 * each data slot holds its mask char plus LITERAL_SENTINEL and each literal stays as it is. A
 * blank display is built from that string and copied into buffer, and setCursorAt pushes buffer to
 * the base Text component. Typing, mouse clicks, keys, cut and paste move characters only between
 * data slots, using getNextDataPos and getPrevDataPos to step over literals. Edits fire
 * textModified, DATA_FILLED or out-of-bound action events. setMask creates buffer and blanks all
 * data, so it runs in every constructor before any edit.
 */
package ob.mask;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

import ob.text.Text;

public class MaskEdit extends Text implements Serializable {
    /**
     * Parsed mask. Its length equals the length of the displayed text. The default has ten '&'
     * slots, which accept any character.
     */
    private String  m_strMask = "&&&&&&&&&&";
    /**
     * Mask exactly as passed to setMask, with backslashes included. Because getMask returns it,
     * setMask(getMask()) rebuilds the blank display and drops the current data.
     */
    private String  m_strRawMask = m_strMask;
    /**
     * Blank template built by updateDisplayStr: prompts in data slots, and literals or prompts
     * depending on the show settings.
     */
    private StringBuffer m_strDisplay;

    /**
     * Working text that edits change in place. updateDisplay replaces it with a copy of
     * m_strDisplay.
     */
    protected StringBuffer buffer;

    protected char m_chPrompt = ' ';

    private boolean m_bKeyProcessed = false;
    private boolean m_bInsert = false;
    private boolean m_bAllowSpaces = false;
    protected boolean m_bAlwaysShowMaskCharacters = true;
    protected int[] m_nShownPositions;

    /**
     * Cached by updateDisplay. The cut and key handlers mostly call getFirstDataPos and
     * getLastDataPos again instead.
     */
    protected int firstDataPos;
    protected int lastDataPos;

    /**
     * Count of data slots, set by parseMaskString. A getData result of this length means every
     * slot holds a valid character.
     */
    protected int m_nNumberDigits;
    /**
     * Offset added to mask chars to mark data slots. Any parsed char at or above it counts as a
     * slot; anything below it is a literal.
     */
    protected int LITERAL_SENTINEL = 128;

    public final String DATA_FILLED = "Data_Filled";

    /**
     * Masks that setMaskTemplatePosition can switch to. nMaskTemplate is the index it last
     * applied.
     */
    protected Vector strMaskTemplates = new Vector();
    protected int nMaskTemplate;

    /**
     * Constructors
     */
    public MaskEdit(){
        // m_nShownPositions is still unset here. This works only because
        // m_bAlwaysShowMaskCharacters starts true, so updateDisplayStr never calls
        // isShownPosition.
        setMask(m_strMask);
        setAllowEnter(false);
        setAutoWrap(false);
        setVAlign(3);
        // Only this constructor installs templates. The String constructor leaves the list empty,
        // so setMaskTemplatePosition ignores every index there.
        setMaskTemplates(new String[]{"###-##-####","(###)###-####"});
        m_nShownPositions = new int[0];
    }


    public MaskEdit(String mask){
        String strMask = mask;
        // A null mask keeps the default ten-slot mask.
        if(strMask == null) strMask = m_strMask;

        setMask(strMask);
        setAllowEnter(false);
        setAutoWrap(false);
        setVAlign(3);
        m_nShownPositions = new int[0];
    }

    public void setDataType(int type){ }


    boolean m_bRestoreDataWhenFail = false;

    public void setRestoreDataWhenFail(boolean bRestore)
    {
        m_bRestoreDataWhenFail = bRestore;
    }

    public boolean getRestoreDataWhenFail()
    {
        return m_bRestoreDataWhenFail;
    }

    /**
     * followMask true means the data holds only slot characters, with no literals.
     */
    public boolean setData(String data)
    {
        return setData(data,true);
    }

    /**
     * Data longer than the mask is rejected before anything changes. The old data is cleared, and
     * insertion starts at the first data slot.
     */
    public synchronized boolean setData(String data, boolean followMask)
    {
        // The check uses the parsed mask length, which excludes backslashes. For "###-##-####"
        // this allows up to 11 chars.
        if(data.length() > m_strMask.length()) return false;

        setCursorPos(getFirstDataPos());
        String oldValue = getText();
        // Reapplying the mask blanks buffer and puts the cursor on the first slot, so inserts
        // start from empty.
        setMask(getMask());
        boolean bSucceeded = true;
        for(int i=0;i<data.length();i++)
        {
            char ch = data.charAt(i);
            // With "###-##-####", followMask true takes "123456789": each char goes into the next
            // slot. False takes "123-45-6789", where data index i lines up with mask index i.
            if(followMask == true)
            {
                // this will always succeeded unless user enters something that doesn't fit the mask
                if(insertChar(ch,true,false) == false)
                {
                    bSucceeded = false;
                    break;
                }
            } else
            {
                // literal characters in the data must match the mask and are skipped
                if(isLiteralChar(m_strMask.charAt(i)))
                {
                    if(m_strMask.charAt(i) == ch)
                        continue;
                    else
                    {
                        bSucceeded = false;
                        break;
                    }
                }
                if(insertChar(ch,true,false) == false)
                {
                    bSucceeded = false;
                    break;
                }
            }
        }
        if(bSucceeded)
        {
            // The characters were inserted without repaint, so one update shows the result.
            update();
        } else
        {
            if(m_bRestoreDataWhenFail) // only restore data when needed
            {
                // The old text also becomes the blank template, so a later updateDisplay starts
                // from it until setMask rebuilds the template.
                m_strDisplay = new StringBuffer(oldValue);
                updateDisplay();
            }
        }
        return bSucceeded;
    }

    public Object getData()
    {
        int nDataLenth = m_strMask.length();
        int nStartPos = 0;
        String strData = new String();
        if(!isLiteralChar(m_strMask.charAt(0)))
            nStartPos = 0;
        else
            nStartPos = getNextDataPos(0);

        // Example: with mask "###-##-####" and buffer "123-4 -    ", the loop reads slots 0, 1, 2
        // and 4. Slot 5 holds ' ', which is invalid for '#', so the loop stops and returns "1234".
        for(int pos=firstDataPos;pos<=lastDataPos;
                             pos = getNextDataPos(pos))
        {
            // The first slot that fails its mask rule ends the data, even if later slots are
            // filled.
            if(isCharValid(pos,buffer.charAt(pos)) == false) break;
            if(buffer.charAt(pos) != m_chPrompt)
        strData = strData + buffer.charAt(pos);
        }

        return strData;
    }

    public String getDisplayString()
    {
        // The copy keeps literals and prompts, unlike getData.
        return new String(buffer);
    }

    public String getMask()
    {
        return m_strRawMask;
    }

    public void setMask(String mask)
    {
        // Null or empty input leaves the current mask and data untouched.
        if(mask == null) return;
        if(mask.length() == 0) return;
        // save the original mask copy here
        m_strRawMask = mask;

        // Every call blanks the data: the display is rebuilt from the new mask and the cursor
        // moves to the first slot.
        m_strMask = parseMaskString(mask);
        updateDisplayStr();
        updateDisplay();
        setCursorPos(firstDataPos);
        // in case when control already displayed.
        setCursorAt(getCursorPos());
    }

    public synchronized int getMaskTemplateCount(){
        return(strMaskTemplates.size());
    }

    public int getMaskTemplatePosition(){
        return(nMaskTemplate);
    }
    public synchronized String[] getMaskTemplates(){
        String[] template = new String[getMaskTemplateCount()];
        strMaskTemplates.copyInto(template);
        return(template);
    }

    public void setMaskTemplatePosition(int pos){
        // Out-of-range positions are ignored. A valid one replaces the mask and so clears the
        // data.
        if ((pos < 0) || (pos >= getMaskTemplateCount())){
            return;
        }else{
            setMask((String)strMaskTemplates.elementAt(pos));
            nMaskTemplate = pos;
        }
    }
    public synchronized void setMaskTemplates(String s[])
    {
        // The vector is resized first, so every index from 0 to s.length-1 passes the range check
        // in the index version.
        strMaskTemplates.setSize(s.length);
        for(int i = 0; i < s.length; i++)
        {
            try
            {
                setMaskTemplates(i, s[i]);
            }
            catch(ArrayIndexOutOfBoundsException ex)
            {
            }
        }
    }

    public synchronized void setMaskTemplates(int i, String s)
        throws ArrayIndexOutOfBoundsException
    {
        // Only existing indexes can be set; setMaskTemplates(String[]) sets the size.
        if(i < 0 || i >= getMaskTemplateCount())
            throw new ArrayIndexOutOfBoundsException();
        else{
            strMaskTemplates.setElementAt(s,i);
            return;
        }
    }

    public synchronized String getMaskTemplates(int i)
        throws ArrayIndexOutOfBoundsException
    {
        if((i < 0) || (i >= getMaskTemplateCount())){
            throw new ArrayIndexOutOfBoundsException();
        }else{
            return((String)strMaskTemplates.elementAt(i));
        }
    }

    /**
     * setText is disabled; the displayed text is driven by the mask.
     */
    public void setText(String text){
    }

    public void setPromptChar(String ch)
    {
        // An empty string is ignored, and only the first char is used.
        if(ch.length() == 0) return;
        setPromptChar(ch.charAt(0));
    }

    public void setPromptChar(char ch)
    {
        // Empty slots, and hidden literals not yet reached, still hold the old prompt: they take
        // the new one. A literal that equals the old prompt stays.
        for(int i = 0; i < buffer.length(); i++)
            if(buffer.charAt(i) == m_chPrompt
                    && !(isLiteralChar(m_strMask.charAt(i)) && m_strMask.charAt(i) == m_chPrompt))
                buffer.setCharAt(i, ch);
        // The field changes after the loop because the loop must match the old prompt.
        m_chPrompt = ch;
        // bManualMove false refreshes the shown text from buffer without moving the cursor.
        setCursorAt(getCursorPos(), false);
        repaint();
    }

    public char getPromptChar()
    {
        return m_chPrompt;
    }

    public void setAlwaysShowMaskCharacters(boolean b)
    {
        m_bAlwaysShowMaskCharacters = b;
        // The display is rebuilt so the literals show or hide, which clears the data.
        setMask(getMask());
    }

    public boolean getAlwaysShowMaskCharacters()
    {
        return m_bAlwaysShowMaskCharacters;
    }

    public void setShownPositions(String[] str)
    {
        // An empty array keeps the previous positions. Non-numeric entries throw
        // NumberFormatException. Positions are indexes into the parsed mask and apply only at the
        // next setMask.
        if(str.length == 0)
        {
            return;
        }
        int v[] = new int[str.length];
        for(int i = 0; i < str.length; i++)
            v[i] = Integer.parseInt(str[i]);

        m_nShownPositions = v;
    }

    public void setShownPositions(int[] v)
    {
        // The array is stored as given; a null would make isShownPosition throw.
        m_nShownPositions = v;
    }

    public int[] getShownPositions()
    {
        return m_nShownPositions;
    }

    protected boolean isShownPosition(int pos)
    {
        boolean bIsShownPosition = false;

        // Linear scan over every entry; duplicates do no harm.
        for(int i=0;i<m_nShownPositions.length;i++)
        {
            if(pos == m_nShownPositions[i]) bIsShownPosition = true;
        }

        return bIsShownPosition;
    }

    public void setAllowSpaces(boolean b)
    {
        m_bAllowSpaces = b;
    }

    public boolean getAllowSpaces()
    {
        return m_bAllowSpaces;
    }

    public int getNumberDigits()
    {
        return m_nNumberDigits;
    }

    private void updateDisplay()
    {
        // buffer and the shown text start from the blank template, and then the slot bounds are
        // cached for the new mask.
        buffer = new StringBuffer(new String(m_strDisplay));
        super.setText(new String(m_strDisplay));
        firstDataPos = getFirstDataPos();
        lastDataPos = getLastDataPos();
    }

    protected boolean isMaskChar(char ch)
    {
        // NUL is never a mask char. A backslash is not one either; parseMaskString handles it as
        // an escape.
        if(ch == 0)
            return false;
    boolean result = false;
    switch(ch)
    {
    case '#':
    case '&':
    case '?':
    case 'A':
    case 'L':
    case 'U':
        result = true;
        break;

    default:
        break;
    }

    return result;
    }

    protected boolean isCharValid(int nPos, char ch)
    {
        boolean bIsValidMaskChar = false;

        if((nPos >= m_strMask.length()) || (nPos < 0))
            return false;
    char chMask = m_strMask.charAt(nPos);
    if(isLiteralChar(chMask))
    {
        bIsValidMaskChar = false;
    } else
    {
        // When spaces are allowed, a space fits any slot and returns before the isValidData check.
        if(m_bAllowSpaces && ch == ' ')
            return true;
        // Subtracting the sentinel gives back the original mask char, e.g. '#'+128 gives '#'.
        switch((char)(chMask - LITERAL_SENTINEL))
        {
        default:
            break;

        case '#':
            if(ch >= '0' && ch <= '9')
                bIsValidMaskChar = true;
            else
                bIsValidMaskChar = false;
            break;

        case '&':
            // No char value can meet both tests, so every char is valid for an '&' slot.
            if(ch < 0 && ch > 128)
                bIsValidMaskChar = false;
            else
                bIsValidMaskChar = true;
            break;

        case '?':
            if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))
                bIsValidMaskChar = true;
            else
                bIsValidMaskChar = false;
            break;

        case 'A':
            if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9'))
                bIsValidMaskChar = true;
            else
                bIsValidMaskChar = false;
            break;

        case 'L':
            if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))
            {
                // Only the local copy is lowered, so isValidData sees the converted letter.
                // insertChar lowers the stored one separately.
                if(ch >= 'A' && ch <= 'Z')
                    ch += ' ';
                bIsValidMaskChar = true;
            } else
            {
                bIsValidMaskChar = false;
            }
            break;


        case 'U':
            if((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'))
            {
                if(ch >= 'a' && ch <= 'z')
                    ch -= ' ';
                bIsValidMaskChar = true;
            } else
            {
                bIsValidMaskChar = false;
            }
            break;
        }
    }
        if(bIsValidMaskChar && isValidData(nPos, ch))
            return true;
        else
            return false;
    }

    protected boolean isValidData(int pos, char ch)
    {
        // Hook for extra checks. Returning false makes insertChar reject the char, getData stop at
        // that slot and setData fail.
        return true;
    }

    protected int getIntValue(int nBeginPos, int nEndPos, String strData)
    {
        String strNum = new String();

        // The range is inclusive and clipped to the string. Example: getIntValue(0, 1, "12/34")
        // reads "12" and returns 12.
        for(int i=nBeginPos; ( (i<=nEndPos) && (i<strData.length()) );i++)
            strNum = strNum + strData.charAt(i);
        try
        {
            return Integer.parseInt(strNum);
        } catch(NumberFormatException ne)
        {
            // -1 also covers an empty range or a string with a non-digit.
            return -1;
        }
    }

    protected String parseMaskString(String mask)
    {
        int i_mask = 0;
    int i_str = 0;
    boolean escapedChar = false;
    int strLen = 0;

    String strMask = new String();

    int nNumberPos = 0;
    strLen = mask.length();
    m_nNumberDigits = 0;


    // Example: "(##)" followed by a backslash and '#' yields '(' literal, two slots, ')' literal
    // and a literal '#'. m_nNumberDigits becomes 2.
    for(int i=0; i<strLen; i++)
    {
        char ch = mask.charAt(i);
        if(isMaskChar(ch) || escapedChar)
        {
            if(escapedChar)
            {
                strMask = strMask + ch;
                escapedChar = false;
            }
            else
        {
                strMask = strMask + (char)(ch+this.LITERAL_SENTINEL);
                m_nNumberDigits++;
            }
    } else
    if(ch != '\\') {
        strMask = strMask + ch;
    } else {
            // The backslash itself is dropped, so the parsed mask is shorter than the raw one. A
            // trailing backslash adds nothing.
            escapedChar = true;
        }
    }

    return strMask;
    }

    private void updateDisplayStr()
    {
        int formatChar = 0;
    int nNeedRemovePos = 0;
    int nNeedAddPos = 0;
    int nMaskLen = m_strMask.length();
    m_strDisplay = new StringBuffer();

    for(int i=0; i<nMaskLen; i++)
    {
        char ch = m_strMask.charAt(i);

        if(isLiteralChar(ch))
        {
        // A hidden literal starts as the prompt. insertChar or backspace later writes or hides it
        // as the cursor passes.
        if(m_bAlwaysShowMaskCharacters || isShownPosition(i))
        m_strDisplay.append(ch);
        else
        m_strDisplay.append(m_chPrompt);
        } else
        {
            m_strDisplay.append(m_chPrompt);
        }
    }
    }

    /**
     * Returns the next slot after nPos, or the mask length when none follows. For "(###)###-####",
     * getNextDataPos(3) is 5 and getNextDataPos(12) is 13.
     */
    protected int getNextDataPos(int nPos)
    {
        int nMaskLength = m_strMask.length();
        int nNextPos = nPos;

        if(nMaskLength < 1)
            return nPos;
        // A position at or past the end comes back unchanged. -1 yields the first slot, which is
        // why getNextDataPos(getPrevDataPos(p)) snaps p forward to the nearest slot at or after p.
        if(nNextPos < nMaskLength)
        {
            nNextPos++;
            while(nNextPos < nMaskLength)
            {
                if(nNextPos < 0 || !isLiteralChar(m_strMask.charAt(nNextPos)))
                    break;
                nNextPos++;
            }
        }
        return nNextPos;
    }

    protected int getPrevDataPos(int nPos)
    {
        int nMaskLength = m_strMask.length();
    int nPrevPos = nPos;
    if(nMaskLength < 1)
        return nPos;
    // Steps back over literals. Returns -1 when no slot lies before nPos, e.g. getPrevDataPos(1)
    // for "(###)..." returns -1.
    for(nPrevPos--; nPrevPos >= 0 && isLiteralChar(m_strMask.charAt(nPrevPos));)
        nPrevPos--;

        return nPrevPos;
    }

    /**
     * Works on m_strDisplay, not buffer. Returns nPos if the slot at or after it is filled.
     * Otherwise it walks back over empty slots and returns one past the filled slot found, or the
     * first slot if none is filled.
     */
    private int findLastFilledDataPos(int nPos)
    {
        int nLastFilledPos = 0;
        int nPos2 = 0;

    if(nPos >= m_strMask.length() && nPos != 0)
    {
        if(!isLiteralChar(m_strMask.charAt(nPos - 1))
            && m_strDisplay.charAt(nPos - 1) != m_chPrompt)
            return nPos;
        nPos--;
    }

    if(isLiteralChar(m_strMask.charAt(nPos))) {
        nPos2 = getNextDataPos(nPos);
        } else {
            nPos2 = nPos;
        }

    if((nPos2 != -1) && (m_strDisplay.charAt(nPos2) != m_chPrompt))
        return nPos;

    if(isLiteralChar(m_strMask.charAt(nPos))) {
        nPos = getPrevDataPos(nPos);
    }
    while(nPos > 0 && m_strDisplay.charAt(nPos) == m_chPrompt) {
            nPos = getPrevDataPos(nPos);
        }
    if(nPos <= 0)
    {
        if((nPos == 0) && (m_strDisplay.charAt(nPos) != m_chPrompt))
                nLastFilledPos = 1;
        else
            nLastFilledPos = getNextDataPos(-1);
        } else {
            nLastFilledPos = nPos + 1;
        }
        return nLastFilledPos;
    }

    protected boolean isLiteralChar(char ch)
    {
        // Any char below the sentinel is a literal, so a char of 128 or more taken over from the
        // raw mask would count as a slot.
        if(ch >= LITERAL_SENTINEL)
            return false;
        else
            return true;
    }

    protected int getFirstDataPos()
    {
        // Gives the mask length when the mask has no slots.
        if(!isLiteralChar(m_strMask.charAt(0)))
            return 0;
        else
            return getNextDataPos(0);
    }

    protected int getLastDataPos()
    {
        // Gives -1 when the mask has no slots.
        return getPrevDataPos(m_strMask.length());
    }

    protected void setCursorAt(int nPos)
    {
        setCursorAt(nPos, true);
    }

    protected void setCursorAt(int nPos, boolean bManualMove)
    {
        setCursorAt(nPos, bManualMove, true);
    }

    protected void setCursorAt(int nPos, boolean bManualMove, boolean bRepaint)
    {
            try
        {
                // The text is pushed on every call. When bManualMove is false, only the text
                // refreshes and the cursor stays where it is. Any exception is swallowed.
                super.setText(new String(buffer),bRepaint);
        if(!bManualMove) return;

        setCursorPos(nPos);
        return;
        }
        catch(Exception ex)
        {
            return;
        }
    }

    public void select(int start, int end)
    {
        // The cursor follows the end of the selection.
        setCursorPos(end);
        super.select(start,end);
    }

    protected void processMouseMotionEvent(MouseEvent evt)
    {
        Point pos = evt.getPoint();
    switch(evt.getID())
    {
    // Drags are dropped when canSelectPos refuses the point.
    case MouseEvent.MOUSE_DRAGGED:
        if(canSelectPos(pos.x,pos.y) == false)
        {
            return;
        }
        break;
        }
    super.processMouseMotionEvent(evt);
    }

    /**
     * Hook that always allows selection here. A false return blocks presses and drags and clamps
     * the end on release.
     */
    boolean canSelectPos(int x, int y)
    {
        return true;
    }

    protected void processMouseEvent(MouseEvent evt)
    {
        Point pos = evt.getPoint();
        switch( evt.getID() )
    {
    case MouseEvent.MOUSE_PRESSED:
        if(canSelectPos(pos.x,pos.y) == false)
        {
            return;
        } else
        {
            super.processMouseEvent(evt);
        }
        break;

    // A refused point clamps the selection end to the data range.
    case MouseEvent.MOUSE_RELEASED:
        if(canSelectPos(pos.x,pos.y) == true)
        {
            super.processMouseEvent(evt);
        } else
        {
                        // here the mouse can only select up to
                        // datafield and no more
            int firstDataPos = getFirstDataPos();
                        // This local shadows the cached field and reads a fresh value.
                        int lastDataPos = getLastDataPos();
                        setCursorPosition(pos.x,pos.y);
                        int endPos = getSelectionEnd();
                        if(endPos < firstDataPos)
                endPos = firstDataPos;
                        else if(endPos > lastDataPos)
                            endPos = lastDataPos;
            select(getSelectionStart(),endPos);
        }
        // A real selection is left as it is. A plain click falls through to the snapping below.
        if(getSelectionStart() != getSelectionEnd())
        {
            break;
        } else
        {
            // click in same position:
            // move the cursor to the nearest data position
            int nCurrentPos = getSelectionStart();

            int nMovePos;
            // A click before the first slot goes to the first slot.
            if(nCurrentPos < getFirstDataPos())
                nMovePos = getFirstDataPos();
            else
            if(nCurrentPos > getLastDataPos())
            {
                // A click past the last slot walks back over empty slots. The cursor then lands
                // just after the last filled one, or on the first slot when all are empty.
                nMovePos = getLastDataPos();
                while(nMovePos > getFirstDataPos() && getText().charAt(nMovePos) == m_chPrompt)
                    nMovePos = getPrevDataPos(nMovePos);
                if(getText().charAt(nMovePos) != m_chPrompt)
                    nMovePos = getNextDataPos(nMovePos);
            } else
            {
                // Example: with mask "(###)###-####" and text "(12 )   -    ", a click at 9 walks
                // back through 7, 5 and 3, stopping because slot 2 holds '2'. The cursor lands at
                // 3, right after the data.
                for(; nCurrentPos > getFirstDataPos()
                            && getText().charAt(getPrevDataPos(nCurrentPos)) == m_chPrompt;
                        nCurrentPos = getPrevDataPos(nCurrentPos));

                nMovePos = getNextDataPos(getPrevDataPos(nCurrentPos));
            }

            setCursorPos(nMovePos);
            setCursorAt(nMovePos);
        }
        break;

    default:
        super.processMouseEvent(evt);
        break;
        }
    }

    protected void onRightKey(int nModifiers)
    {
        if(!getModified()) setModified(true);
        // Only a bare SHIFT_MASK selects. Other modifier sets move the cursor like no modifier.
        if(nModifiers == InputEvent.SHIFT_MASK)
        {
            super.onRightKey(nModifiers);
        } else
        {
            // Moving past the last slot puts the cursor at the mask length. One more press there
            // fires the out-of-bound event instead.
            if(getCursorPos() != m_strMask.length())
            {
                setCursorPos(getNextDataPos(getCursorPos()));
                setCursorAt(getCursorPos());
            } else
            {
                processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
            }
        }
    }

    protected void onLeftKey(int nModifiers)
    {
        if(!getModified()) setModified(true);
        if(nModifiers == InputEvent.SHIFT_MASK)
        {
            super.onLeftKey(nModifiers);
        } else
        {
            setCursorPos(getPrevDataPos(getCursorPos()));
            // -1 means no slot lay before the cursor. The event fires and the cursor goes back to
            // the first slot.
            if(getCursorPos() == -1)
            {
                processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
                setCursorPos(firstDataPos);
            } else
            {
                setCursorAt(getCursorPos());
            }
        }
    }

    protected void onHomeKey(int nModifiers)
    {
        int firstPos = getFirstDataPos();
        if(nModifiers == InputEvent.SHIFT_MASK)
        {
            select(firstPos,getCursorPos());
        } else
        {
            select(firstPos,firstPos);
            setCursorPos(firstPos);
        }
    }

    protected void onEndKey(int nModifiers)
    {
        int lastPos = getLastDataPos();
        if(nModifiers == InputEvent.SHIFT_MASK)
        {
            // lastPos+1 is the position just after the last slot, the same place that typing into
            // the final slot leaves the cursor.
            select(getCursorPos(),lastPos+1);
        } else
        {
            select(lastPos+1,lastPos+1);
            setCursorPos(lastPos+1);
        }
    }

    protected boolean insertChar(char ch)
    {
        // A NUL char is rejected.
        if(ch == 0) return false;
    // A typed char first replaces any selection.
    cut(); // if any selection
    // At the end of the mask the char is dropped but reported as accepted.
    if(getCursorPos() == m_strMask.length())
            return true;
    return insertChar(ch,true);
    }


    // the bNotify is to tell the insertChar to fire the action event or not to fire
    // this action event
    protected boolean insertChar(char ch, boolean bNotify)
        {
            return insertChar(ch,bNotify,true);
        }

    protected boolean insertChar(char ch, boolean bNotify, boolean bRepaint)
    {
            // check if this insetChar is valid
            if(!isCharValid(getCursorPos(), ch)) return false;
        // Slots from the cursor on shift one slot right, and the last slot's char is lost.
        // Example: mask "###-##", buffer "123-45", cursor 1, char '9' gives "193-24" with the
        // cursor at 2.
        int index = getLastDataPos();
        int prevPos;
        for(; index > getCursorPos(); index = prevPos)
        {
            prevPos = getPrevDataPos(index);
            if(prevPos >= getCursorPos())
                buffer.setCharAt(index, buffer.charAt(prevPos));
        }

        // The new char goes into the slot that was freed at the cursor, and then the cursor moves
        // to the next data slot. An 'L' or 'U' slot stores its letter in lower or upper case.
        if(m_strMask.charAt(getCursorPos()) == 'L' + LITERAL_SENTINEL) ch = Character.toLowerCase(ch);
        if(m_strMask.charAt(getCursorPos()) == 'U' + LITERAL_SENTINEL) ch = Character.toUpperCase(ch);
        buffer.setCharAt(getCursorPos(), ch);
        int oldPos = getCursorPos();
        setCursorPos(getNextDataPos(getCursorPos()));
        // With literals hidden, each literal the cursor jumps over becomes visible, since a parsed
        // literal is stored as the plain char.
        if(m_bAlwaysShowMaskCharacters == false)
        {
            if(oldPos < getCursorPos() && oldPos + 1 != getCursorPos())
            {
                for(int i = oldPos + 1; i < getCursorPos(); i++)
                {
                        buffer.setCharAt(i, m_strMask.charAt(i));
                }
            } else
            if(oldPos > getCursorPos() && oldPos - 1 != getCursorPos())
            {
                for(int i = oldPos - 1; i > getCursorPos(); i--)
                    buffer.setCharAt(i, m_strMask.charAt(i));

            }
        }

            // bNotify is passed as bManualMove, so the notify flag also decides whether
            // setCursorAt moves the cursor.
            setCursorAt(getCursorPos(),bNotify,bRepaint);
        setModified(true);
    String str = (String)getData();
    // This fires after every insert that leaves all slots filled, even when notification is off.
    if(str.length() == m_nNumberDigits)
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DATA_FILLED));
        // fire the text-modified event only when notification is requested
        if(bNotify)
           processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,textModified));

        return true;
    }

    protected void onBackspaceKey()
    {
        // An existing selection is deleted instead.
        if(cut()) return;
    if(!getModified()) setModified(true);
    if(getCursorPos() == 0) return;
    // Backspace right after a literal deletes the slot before that literal. Example: mask
    // "###-##", buffer "123-45", cursor 4 gives "124-5 " with the cursor at 2.
    if(isLiteralChar(m_strMask.charAt(getCursorPos() - 1)))
    {
            int endPos = getCursorPos() - 1;
        setCursorPos(getPrevDataPos(getCursorPos()));
        // No slot lies before the literal, so nothing is deleted and the cursor goes to the first
        // slot.
        if(getCursorPos() == -1)
        {
                setCursorPos(getFirstDataPos());
        } else
        {
                int nextPos;
                for(int i = getCursorPos(); i < m_strMask.length(); i = nextPos)
            {
                nextPos = getNextDataPos(i);
                if(nextPos < m_strMask.length())
                        buffer.setCharAt(i, buffer.charAt(nextPos));
            }
            buffer.setCharAt(getLastDataPos(), m_chPrompt);
            // With literals hidden, the literal just crossed is hidden again.
            if(m_bAlwaysShowMaskCharacters == false)
                buffer.setCharAt(endPos, m_chPrompt);
        }
        setCursorAt(getCursorPos());
    } else
    {
            int nextPos;
            // Each slot from the deleted one on takes the next slot's char, and the freed last
            // slot gets the prompt.
            for(int i = getCursorPos() - 1; i < m_strMask.length(); i = nextPos)
        {
            nextPos = getNextDataPos(i);
            if(nextPos < m_strMask.length())
            buffer.setCharAt(i, buffer.charAt(nextPos));
    }
    buffer.setCharAt(getLastDataPos(), m_chPrompt);
    setCursorPos(getPrevDataPos(getCursorPos()));
    setCursorAt(getCursorPos());
    }
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified));
    }

    protected void onDeleteKey()
    {
        if(cut()) return;
    if(!getModified()) setModified(true);
    // Past the last slot there is nothing to delete.
    if(getCursorPos() > getLastDataPos()) return;

    // Shifting starts at the selection start, which is the slot whose char is removed.
    int pos = getSelectionStart();
    int nextPos;
    for(int i = pos; i < m_strMask.length(); i = nextPos)
    {
    nextPos = getNextDataPos(i);
    if(nextPos < m_strMask.length())
        buffer.setCharAt(i, buffer.charAt(nextPos));
    }

    // Uses the cached lastDataPos, which is valid after the latest setMask.
    buffer.setCharAt(lastDataPos,m_chPrompt);

    // when mask characters are not always shown, hide the last literal
    // once the data no longer reaches it
    if(m_bAlwaysShowMaskCharacters == false)
    {
            int litPos = 0;
        // litPos ends at the last literal in the mask, or stays 0 when there is none.
        for(int index = 0; index < m_strMask.length(); index++)
        {
                if(isLiteralChar(m_strMask.charAt(index)))
                    litPos = index;
        }
        // The last literal is hidden once the slot before it is empty. getPrevDataPos returning -1
        // skips this, as with no literals.
        if(getPrevDataPos(litPos) >= 0 && buffer.charAt(getPrevDataPos(litPos)) == m_chPrompt)
        {
                buffer.setCharAt(litPos,m_chPrompt);
        }
    }


    setCursorPos(getSelectionStart());
    setCursorAt(getCursorPos());
    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified));
    }

    public boolean cut()
    {
        // Returns false when nothing is selected, so callers go on with their normal key handling.
        if(isSelected() != true) return false;
    int startPos = getSelectionStart();
    int endPos = getSelectionEnd();
    if(startPos == endPos) return false;

    if(!getModified()) setModified(true);
    if(startPos > endPos)
    {
            int swap = startPos;
        startPos = endPos;
        endPos = swap;
    }


    String saveStr = getText();
    // Every data slot from the start on is blanked first. Kept chars are then copied from the saved
    // text, starting at the slot for endPos and going to the slot for startPos. This closes the
    // gap left by the selection.
    int curDisPos = getNextDataPos(getPrevDataPos(startPos));
    while(curDisPos < m_strMask.length())
    {
            buffer.setCharAt(curDisPos, m_chPrompt);
        curDisPos = getNextDataPos(curDisPos);
    }

    curDisPos = getNextDataPos(getPrevDataPos(startPos));
    // Example: with "(###)###-####", text "(123)456-7890" and selection 2 to 6, slots from 2 take
    // the chars from slot 6 on. The text becomes "(156)789-0   ", which removes the three selected
    // data chars.
    int savePos = getNextDataPos(getPrevDataPos(endPos));
    while(curDisPos >= 0 && savePos < m_strMask.length())
    {
            buffer.setCharAt(curDisPos, saveStr.charAt(savePos));

        curDisPos = getNextDataPos(curDisPos);
        savePos = getNextDataPos(savePos);
    }

    // The cursor stays at the first slot of the removed range.
    setCursorPos(getNextDataPos(getPrevDataPos(startPos)));
    setCursorAt(getCursorPos());
    unselectAll();
    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified));
    return true;
    }

    public boolean paste(int pos, String str)
    {
        // we will loop through the string and add one by one, from pos on....
        setCursorPos(pos);
        // Invalid chars are skipped, and the next char is tried at the same cursor. No
        // textModified event fires, but DATA_FILLED still can.
        for( int i =0; i < str.length(); i++){
            insertChar(str.charAt(i),false,false);
    }
    // characters are inserted without repainting; update the display once here.
    update();
    return true;
    }

    public void addNotify()
    {
        super.addNotify();

    // The cursor goes to the first slot once the peer exists, and buffer is shown.
    setCursorPos(getFirstDataPos());
    setCursorAt(getCursorPos());
    }

    public Dimension getMinimumSize()
    {
        // A mask without slots gets a fixed 50 by 20 size.
        if(m_nNumberDigits == 0)
            return new Dimension(50, 20);
    try
    {
        // The width allows for every char of the raw mask, backslashes included. Example: a max
        // advance of 8 and mask "###-##-####" give 20 + 8 × 11 = 108.
        int nWidth = 10 +10+ getFontMetrics(getFont()).getMaxAdvance() *
                getMask().length();
        return new Dimension(nWidth, 20);
        }
        catch(Exception ex)
        {
            return new Dimension(50, 20);
        }
    }

    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }

    protected void gotFocus()
    {
        // Focus always starts the cursor at the first slot.
        setCursorPos(getFirstDataPos());
    super.gotFocus();
    }

}
