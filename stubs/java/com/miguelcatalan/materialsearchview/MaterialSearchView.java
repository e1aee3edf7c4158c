// Stand-in for the MaterialSearchView library: a search box (an EditText built in code) that is
// gone until shown from its menu item or showSearch(). Typing reports each change and the IME
// search/enter action submits the text; when the submit listener returns false the box closes.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {
    private final EditText mSearchText;
    private OnQueryTextListener mOnQueryTextListener;
    private SearchViewListener mSearchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(Color.WHITE);
        mSearchText = new EditText(context) {
            @Override
            protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                super.onTextChanged(text, start, lengthBefore, lengthAfter);
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(text.toString());
                }
            }
        };
        mSearchText.setSingleLine(true);
        mSearchText.setHint(android.R.string.search_go);
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A hardware enter key reports both its down and its up; only one submits.
        mSearchText.setOnEditorActionListener((view, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                submitQuery();
            }
            return true;
        });
        addView(mSearchText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        if (isSearchOpen()) {
            return;
        }
        setVisibility(VISIBLE);
        mSearchText.requestFocus();
        inputMethodManager().showSoftInput(mSearchText, 0);
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!isSearchOpen()) {
            return;
        }
        mSearchText.setText(null);
        mSearchText.clearFocus();
        inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        setVisibility(GONE);
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewClosed();
        }
    }

    private void submitQuery() {
        String query = mSearchText.getText().toString();
        if (query.trim().length() > 0
                && (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query))) {
            closeSearch();
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
