/*
 * Adds URL handling to an AutoCompleteTextView: every typed character runs the SuggestionAdapter's
 * filter and reports the text through onQuery, and the editor action or a pick from the drop-down
 * both end in finishInput. finishInput closes the drop-down and the keyboard before passing url,
 * title and favicon on, so the listener sees the field already settled. Focus changes are reported
 * as editing or normal, and the drop-down is stretched to the container view when one is set.
 * Every listener is optional and checked for null before use.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.welnevel.videodownloader.util.UrlPatterns;

/**
 * The address field: entering text or picking a suggestion from its drop-down reports the URL to
 * its UrlInputListener.
 */
public class UrlInputView extends AutoCompleteTextView implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    private UrlInputListener listener;
    private StateListener stateListener;
    // the view the drop-down spans
    private View container;
    private final SuggestionAdapter adapter;

    public UrlInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public UrlInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Threshold 1 starts filtering at the first character rather than the default second.
        setThreshold(1);
        adapter = new SuggestionAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener(this);
        setOnEditorActionListener(this);
        // setOnDismissListener exists only from API 17, so older devices never report onDismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) listener.onDismiss();
                }
            });
        }
    }

    public void setUrlInputListener(UrlInputListener listener) {
        this.listener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setContainer(View container) {
        this.container = container;
    }

    /**
     * True when the text is words to search for rather than a web address.
     */
    public boolean isSearch(String text) {
        // Example: "example.com" matches and is an address; "cute cats" fails because of the space
        // and is a search.
        return !UrlPatterns.WEB_URL.matcher(text.trim()).matches();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // a hardware Enter comes as a down and an up event: the down one enters the text
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
            finishInput(getText().toString(), null, null);
        // event is null for the soft keyboard's action button; returning true consumes every
        // action, the ignored up event included.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Suggestion suggestion = (Suggestion) adapter.getItem(position);
        // A picked suggestion passes its own URL and title; typed text goes on with no title.
        finishInput(suggestion.url, suggestion.title, null);
    }

    private void finishInput(String url, String title, String favicon) {
        dismissDropDown();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input service the keyboard is left as it is.
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (listener != null) listener.onUrlEntered(url, title, favicon);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Reported before the adapter filters, for each text change at or past the threshold.
        if (listener != null) listener.onQuery(text.toString());
        super.performFiltering(text, keyCode);
    }

    @Override
    public void showDropDown() {
        if (container != null) {
            // the drop-down spans the whole bar, not just the field
            int[] field = new int[2];
            int[] bar = new int[2];
            getLocationInWindow(field);
            container.getLocationInWindow(bar);
            // Example: field at x 120 and bar at x 0 give offset -120, so the list starts at the
            // bar's left edge.
            setDropDownHorizontalOffset(bar[0] - field[0]);
            setDropDownWidth(container.getWidth());
        }
        super.showDropDown();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus means editing; losing it returns to normal.
        if (stateListener != null)
            stateListener.onStateChanged(focused ? StateListener.STATE_EDITING : StateListener.STATE_NORMAL);
    }
}
