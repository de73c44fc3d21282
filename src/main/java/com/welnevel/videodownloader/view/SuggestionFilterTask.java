/*
 * Refreshes the history source's visited URLs in the background and starts a new filter pass when
 * they change. The adapter is held weakly, so a task that outlives its field ends without effect.
 * The constraint passed to execute is kept and filtered again in onPostExecute, so the new history
 * shows for the same text.
 */
package com.welnevel.videodownloader.view;

import android.os.AsyncTask;
import android.provider.Browser;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Reads the visited pages for the history source off the main thread. When they changed, the
 * text is filtered again so the drop-down shows them.
 */
class SuggestionFilterTask extends AsyncTask<CharSequence, Void, String[]> {
    private final WeakReference adapterRef;
    private CharSequence constraint;

    SuggestionFilterTask(SuggestionAdapter adapter) {
        this.adapterRef = new WeakReference(adapter);
    }

    @Override
    protected String[] doInBackground(CharSequence... params) {
        constraint = params[0];
        SuggestionAdapter adapter = (SuggestionAdapter) adapterRef.get();
        // A collected adapter skips the read; the null result makes onPostExecute return early.
        if (adapter == null) return null;
        return Browser.getVisitedHistory(adapter.context.getContentResolver());
    }

    @Override
    protected void onPostExecute(String[] visited) {
        SuggestionAdapter adapter = (SuggestionAdapter) adapterRef.get();
        // Arrays.equals compares entry by entry, so an unchanged list causes no refilter and no
        // drop-down redraw.
        if (adapter == null || visited == null || Arrays.equals(visited, adapter.history.visited)) return;
        adapter.history.visited = visited;
        adapter.getFilter().filter(constraint);
    }
}
