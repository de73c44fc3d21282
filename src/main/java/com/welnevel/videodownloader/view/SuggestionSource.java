/*
 * Lets the adapter read every provider the same way: query resets the source for new text, then
 * entries are read one per moveToNext until getCount reaches 0.
 */
package com.welnevel.videodownloader.view;

/**
 * A place suggestions come from, read like a cursor: query, then getCount() entries through
 * getCurrent() and moveToNext().
 */
interface SuggestionSource {
    void query(CharSequence constraint);

    int getCount();

    Suggestion getCurrent();

    void moveToNext();
}
