/*
 * Runs one of three actions on a TokenCompleteTextView, chosen by kind. Kind 0 clears the view's
 * token list. Kind 1 re-applies focus handling with the view's current focus state. Any other
 * value walks every TokenSpan in the text and reports it as removed.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;

public final class TokenActionRunnable implements Runnable
{
    public final int kind;
    public final TokenCompleteTextView view;

    public TokenActionRunnable(TokenCompleteTextView view, int i)
    {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                this.view.tokens.clear();
                return;
            case 1:
                int i = TokenCompleteTextView.initState;
                this.view.handleFocus(this.view.isFocused());
                return;
            default:
                int i2 = TokenCompleteTextView.initState;
                Editable text = this.view.getText();
                if (text != null)
                {
                    int length = text.length();
                    // The spans stay in the text. Each is passed to handleSpanRemoval and then to
                    // spanWatcher.onSpanRemoved with its current start and end, replaying the
                    // removal callbacks for all tokens. A null text does nothing.
                    for (TokenSpan tokenSpan : text.getSpans(0, length, TokenSpan.class))
                    {
                        this.view.handleSpanRemoval(tokenSpan);
                        this.view.spanWatcher.onSpanRemoved(text, tokenSpan, text.getSpanStart(tokenSpan), text.getSpanEnd(tokenSpan));
                    }
                    return;
                }
        }
    }
}
