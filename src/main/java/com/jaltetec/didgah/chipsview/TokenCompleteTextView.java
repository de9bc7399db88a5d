/*
 * Keeps tokens as TokenSpans in the editable text and mirrors them in the tokens list through a
 * SpanWatcher laid over the whole text, so inserting or deleting chip text is what adds or removes
 * a token. The tokenizer treats everything from queryStart to the end as one query; completion
 * deletes that query and inserts the chosen item as a chip. Typed queries reach listener either
 * from afterTextChanged or, in server-search mode, through onFilterChanged, and onSearchResult
 * fills in the suggestions. A click opens SelectTokenActivity with the adapter's filter items.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.fragment.app.Fragment;

import app.text.TextWatcherBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field holding chosen items (tokens) as chips, with suggestions while typing. Each token
 * is a TokenSpan over its title; the typed query follows the last token.
 */
public class TokenCompleteTextView extends MultiAutoCompleteTextView implements ChipsAdapter.FilterListener {

    public static int initState;

    /**
     * Mirrors the TokenSpans in the text, in the order the SpanWatcher saw them added; only that
     * watcher and onRestoreInstanceState change it.
     */
    public final ArrayList<ChipItem> tokens = new ArrayList<>();
    /**
     * -1 means no limit; otherwise addToken drops tokens once the list size reaches it.
     */
    public int tokenLimit = -1;
    /**
     * Leading text that the query never starts inside; onRestoreInstanceState resets the text to
     * it.
     */
    public CharSequence prefix = "";
    public TextWatcherBase listener;
    public SpanWatcher spanWatcher;
    /**
     * Set by convertSelectionToString for the replaceText call that follows, which turns it into a
     * chip and then clears it.
     */
    private Object selectedItem;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Laid over the whole text with SPAN_INCLUSIVE_INCLUSIVE, so it is told about every span
        // added to or removed from the text, TokenSpans included.
        spanWatcher = new SpanWatcher() {
            @Override
            public void onSpanAdded(Spannable text, Object what, int start, int end) {
                if (what instanceof TokenSpan) {
                    tokens.add(((TokenSpan) what).token);
                    // The listener hears about each chip as it is added, including chips added
                    // again during a state restore.
                    if (listener != null) listener.onChipSelected(((TokenSpan) what).token);
                }
            }

            @Override
            public void onSpanRemoved(Spannable text, Object what, int start, int end) {
                // remove returns false for a token that is no longer listed, for example after
                // tokens.clear(), so clearSelection fires only for a tracked token.
                if (what instanceof TokenSpan && tokens.remove(((TokenSpan) what).token) && listener != null) {
                    listener.clearSelection();
                }
            }

            @Override
            public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
            }
        };
        setTokenizer(new Tokenizer() {
            @Override
            public int findTokenStart(CharSequence text, int cursor) {
                // The cursor is ignored: the query always runs from the end of the last chip to
                // the end of the text.
                return queryStart();
            }

            @Override
            public int findTokenEnd(CharSequence text, int cursor) {
                return text.length();
            }

            @Override
            public CharSequence terminateToken(CharSequence text) {
                // The text is returned unchanged; the overridden replaceText inserts the chip
                // itself.
                return text;
            }
        });
        // Suggestions are requested after one typed character.
        setThreshold(1);
        // setFilters replaces any input filters set earlier, such as from XML.
        setFilters(new InputFilter[]{new TokenInputFilter(this)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed query goes to the listener unless the adapter reports it (show-all).
                ListAdapter adapter = getAdapter();
                // With a show-all ChipsAdapter nothing is sent from here; with any other adapter,
                // or none, the trimmed query is sent on every edit, chip insertions included.
                if (listener != null && !(adapter instanceof ChipsAdapter && ((ChipsAdapter) adapter).showAll)) {
                    listener.onInputChanged(currentQuery());
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click tries to open the picker; openTokenPicker returns without effect
                // when it cannot.
                openTokenPicker();
            }
        });
        // The super constructor's setText ran before spanWatcher existed, so the watcher is first
        // attached here.
        watchSpans();
    }

    private void watchSpans() {
        Editable text = getText();
        if (text != null && spanWatcher != null) {
            // Covers the whole text and, being inclusive, grows with inserts at either end.
            text.setSpan(spanWatcher, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // setText installs a new Editable, so the watcher is attached again after each call;
        // without this, chip edits would stop updating tokens.
        watchSpans();
    }

    /** The tokens are kept with the text, whose restored copy holds their titles but no chips. */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The state is a Bundle; onRestoreInstanceState casts it back and reads both keys.
        state.putParcelable("key_super_state", super.onSaveInstanceState());
        // Copied into an ArrayList that the Bundle serializes, so every ChipItem has to be
        // Serializable.
        state.putSerializable("key_tokens", new ArrayList<>(tokens));
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("key_super_state"));
        // Clearing tokens first makes the watcher's removals skip clearSelection, and
        // setText(prefix) wipes the restored text so each token is added again exactly once as a
        // chip.
        tokens.clear();
        setText(prefix);
        // Each token goes back through addToken, so the watcher rebuilds tokens, the listener gets
        // onChipSelected for each, and tokenLimit still applies.
        for (Object token : (ArrayList<?>) bundle.getSerializable("key_tokens")) {
            addToken((ChipItem) token);
        }
    }

    /** Start of the typed query: after the last token, never inside the prefix. */
    public int queryStart() {
        Editable text = getText();
        int start = prefix.length();
        // Example: with prefix "To: " (4 characters) and chips ending at 10 and 17, start becomes
        // 17; with no chips it stays 4.
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            start = Math.max(start, text.getSpanEnd(span));
        }
        // Clamped for text that is shorter than the prefix.
        return Math.min(start, text.length());
    }

    public String currentQuery() {
        Editable text = getText();
        // Trimmed, so the space after a chip and any stray spaces give an empty query.
        return text.subSequence(queryStart(), text.length()).toString().trim();
    }

    public boolean isSplitChar(char c) {
        return c == ',' || c == ';';
    }

    @Override
    public void performCompletion() {
        ListAdapter adapter = getAdapter();
        // A highlighted row completes in the usual way; otherwise the first suggestion is taken,
        // but only when the query is not empty.
        if (isPopupShowing() && getListSelection() != android.widget.ListView.INVALID_POSITION) {
            super.performCompletion();
        } else if (adapter != null && adapter.getCount() > 0 && currentQuery().length() > 0) {
            // convertSelectionToString records the item first, so replaceText turns it into a
            // chip.
            replaceText(convertSelectionToString(adapter.getItem(0)));
            dismissDropDown();
        }
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Stored for replaceText; an item that is not a ChipItem falls back to the super text and
        // adds no chip.
        this.selectedItem = selectedItem;
        return selectedItem instanceof ChipItem ? ((ChipItem) selectedItem).getTitle() : super.convertSelectionToString(selectedItem);
    }

    @Override
    protected void replaceText(CharSequence text) {
        // Ends any IME composition before the query is deleted.
        clearComposingText();
        Editable editable = getText();
        // Deletes only the typed query, keeping the prefix and the chips; the text passed in is
        // never inserted.
        editable.delete(queryStart(), editable.length());
        if (selectedItem instanceof ChipItem) {
            addToken((ChipItem) selectedItem);
        }
        // Cleared so a later replaceText with no new selection adds nothing.
        selectedItem = null;
    }

    public void addToken(ChipItem token) {
        // Null tokens and tokens over the limit are dropped silently; for example, with a limit of
        // 2 and two tokens present, a third is ignored.
        if (token == null || (tokenLimit != -1 && tokens.size() >= tokenLimit)) {
            return;
        }
        Editable text = getText();
        int at = queryStart();
        String title = token.getTitle() != null ? token.getTitle() : "";
        // The trailing space separates chips; the span leaves it out, so queryStart points at that
        // space and currentQuery's trim drops it.
        SpannableStringBuilder chip = new SpannableStringBuilder(title + " ");
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the chip.
        chip.setSpan(new TokenSpan(getContext(), token), 0, chip.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserted at the query start, so any typed query moves to after the new chip.
        text.insert(at, chip);
        // Puts the cursor at the end so typing continues the query.
        setSelection(text.length());
    }

    public void clearTokens() {
        // Runs synchronously on the calling thread.
        new TokenActionRunnable(this, 2).run();
    }

    public List<ChipItem> getTokens() {
        // A copy, so callers cannot change the mirrored list.
        return new ArrayList<>(tokens);
    }

    public void setTokenLimit(int tokenLimit) {
        // Lowering the limit does not remove tokens already added.
        this.tokenLimit = tokenLimit;
    }

    public void setTokenListener(TextWatcherBase listener) {
        this.listener = listener;
    }

    /** Removes the text of a token, which drops its span. */
    public void handleSpanRemoval(TokenSpan span) {
        Editable text = getText();
        // -1 when the span is no longer in the text, and nothing is deleted then.
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (start >= 0) {
            // end + 1 also removes the chip's trailing space, clamped at the end of the text; the
            // deletion drops the span, and the watcher then removes the token.
            text.delete(start, Math.min(end + 1, text.length()));
        }
    }

    /** Leaving the field drops the unfinished query. */
    public void handleFocus(boolean hasFocus) {
        if (!hasFocus) {
            Editable text = getText();
            // When a query was typed, its deletion also runs afterTextChanged.
            text.delete(queryStart(), text.length());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        handleFocus(focused);
    }

    /** Server-search mode: the suggestions come from the listener's search (onSearchResult). */
    public void enableServerSearch() {
        // Starts empty and with showAll set, so the adapter does not filter locally and
        // afterTextChanged stops sending queries.
        ChipsAdapter adapter = new ChipsAdapter(getContext(), new ArrayList(), true);
        // Queries now reach the listener through onFilterChanged instead.
        adapter.listener = this;
        setAdapter(adapter);
    }

    @Override
    public void onFilterChanged(CharSequence constraint) {
        if (listener != null) listener.onInputChanged(constraint);
    }

    /** Results of the search for query; dropped if the user typed on meanwhile. */
    public void onSearchResult(String query, List items) {
        ListAdapter listAdapter = getAdapter();
        // A result for "ab" that arrives after the user typed "abc" is ignored, and so is any
        // result while a different adapter is set.
        if (!(listAdapter instanceof ChipsAdapter) || !TextUtils.equals(query, currentQuery())) {
            return;
        }
        ChipsAdapter adapter = (ChipsAdapter) listAdapter;
        // Under the lock that the filter's show-all reading takes on its worker thread.
        synchronized (adapter) {
            adapter.clear();
            if (items != null) adapter.addAll(items);
        }
        // The token picker opened from this field lists the same results.
        adapter.filter.replaceItems(items != null ? items : new ArrayList());
        adapter.notifyDataSetChanged();
        // The dropdown opens only while the field has focus and there are results.
        if (hasFocus() && adapter.getCount() > 0) showDropDown();
    }

    /** Opens SelectTokenActivity when the listener names a fragment to receive the choice (1000). */
    public void openTokenPicker() {
        Fragment fragment = listener != null ? listener.getFragment() : null;
        ListAdapter adapter = getAdapter();
        // Needs a listener fragment that is attached to an activity, plus a ChipsAdapter;
        // otherwise the click does nothing.
        if (fragment == null || fragment.getActivity() == null || !(adapter instanceof ChipsAdapter)) {
            return;
        }
        // Passed through a static field rather than the intent, as a copy of the filter's items.
        SelectTokenActivity.allTokens = new ArrayList(((ChipsAdapter) adapter).filter.items);
        Intent intent = new Intent(fragment.getActivity(), SelectTokenActivity.class)
                .putExtra("view_id", getId())
                .putExtra("page_title", getHint() != null ? getHint().toString() : null)
                .putExtra("select_mode", SelectMode.SINGLE)
                .putExtra("token_limit", tokenLimit);
        // The result comes back to this fragment's onActivityResult with request code 1000.
        fragment.startActivityForResult(intent, 1000);
    }
}
