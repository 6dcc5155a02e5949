/*
 * Keeps the current mention in a field and finds it in the text by plain substring search, so
 * edits to the other text keep the mention, while any edit inside it drops it.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A text field that can mention one person as "@name ": the mention is kept apart from the text
 * written around it, and is gone once the user deletes any of it.
 */
@ModuleAnnotation("library")
public class AtEditText extends AppCompatEditText {
    private String mention;

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts "@name " after the text, in place of an earlier mention. */
    public void insertAtMention(String name) {
        // Read before mention changes, so the old mention is the one that gets stripped.
        String text = getNoAtText();
        mention = "@" + name + " ";
        setText(text + mention);
        setSelection(getText().length());
    }

    /** The mention as it stands in the text, or null when there is none. */
    public String getAtText() {
        // With "hi @Ann " and mention "@Ann " this returns "@Ann"; deleting the "n" leaves no
        // match, so it returns null.
        return mention != null && getText().toString().contains(mention) ? mention.trim() : null;
    }

    /** The text without the mention. */
    public String getNoAtText() {
        String text = getText().toString();
        String at = getAtText();
        // replace removes every occurrence, so "hi " remains in the example above.
        return at == null ? text : text.replace(mention, "");
    }
}
