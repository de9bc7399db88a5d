package com.jaltetec.didgah.chipsview;

import android.text.InputFilter;
import android.text.Spanned;

public final class TokenInputFilter implements InputFilter
{
    public final TokenCompleteTextView view;

    public TokenInputFilter(TokenCompleteTextView view)
    {
        this.view = view;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4)
    {
        TokenCompleteTextView tokenCompleteTextView = this.view;
        // Once the token count equals the limit, every edit is rejected; a limit of -1 disables
        // this.
        if (tokenCompleteTextView.tokenLimit == -1 || tokenCompleteTextView.tokens.size() != tokenCompleteTextView.tokenLimit)
        {
            // A single typed split character completes the current token and is itself discarded.
            if (charSequence.length() == 1 && tokenCompleteTextView.isSplitChar(charSequence.charAt(0)))
            {
                tokenCompleteTextView.performCompletion();
                return "";
            }
            // Edits wholly after the prefix, or an insertion at position 0, pass through
            // unchanged.
            if (i3 >= tokenCompleteTextView.prefix.length() || (i3 == 0 && i4 == 0))
            {
                return null;
            }
            else if (i4 <= tokenCompleteTextView.prefix.length())
            {
                // An edit inside the prefix is undone by returning the prefix text it would
                // replace.
                return tokenCompleteTextView.prefix.subSequence(i3, i4);
            }
            else
            {
                // For an edit straddling the prefix end, such as prefix length 4 and range 2..6,
                // prefix chars 2..4 are kept while the inserted text and chars 4..6 are dropped.
                CharSequence charSequence2 = tokenCompleteTextView.prefix;
                return charSequence2.subSequence(i3, charSequence2.length());
            }
        }
        return "";
    }
}
