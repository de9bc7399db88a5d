/*
 * Guards a TokenCompleteTextView's input through Android's InputFilter contract: returning null
 * keeps the edit, an empty string drops the inserted text, and any other sequence replaces it.
 * Typing a single split character triggers completion instead of being inserted. Edits that reach
 * into the view's prefix are turned back into the prefix's own characters. Once the token count
 * equals tokenLimit, all inserted text is refused.
 */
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
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        TokenCompleteTextView tokenCompleteTextView = this.view;
        // A limit of -1 means no limit. When the count equals the limit, the empty string at the
        // end blocks insertions, while a deletion, whose source is already empty, still removes
        // its range.
        if (tokenCompleteTextView.tokenLimit == -1 || tokenCompleteTextView.tokens.size() != tokenCompleteTextView.tokenLimit)
        {
            // A one-character source that is a split char turns the pending text into a token, and
            // the character itself is discarded.
            if (source.length() == 1 && tokenCompleteTextView.isSplitChar(source.charAt(0)))
            {
                tokenCompleteTextView.performCompletion();
                return "";
            }
            // Edits that lie wholly after the prefix, and an insertion at position 0, pass through
            // unchanged.
            if (dstart >= tokenCompleteTextView.prefix.length() || (dstart == 0 && dend == 0))
            {
                return null;
            }
            else if (dend <= tokenCompleteTextView.prefix.length())
            {
                // The range lies inside the prefix, so it is replaced by the same prefix
                // characters. Example: with the prefix "To: ", deleting 2..3 returns ":", leaving
                // the text as it was.
                return tokenCompleteTextView.prefix.subSequence(dstart, dend);
            }
            else
            {
                // The range starts in the prefix and runs past it, so the prefix part from dstart
                // is restored, the rest of the range is removed, and source is dropped. Example:
                // with the prefix "To: " and the range 2..6, the result is ": ".
                return tokenCompleteTextView.prefix.subSequence(dstart, tokenCompleteTextView.prefix.length());
            }
        }
        return "";
    }
}
