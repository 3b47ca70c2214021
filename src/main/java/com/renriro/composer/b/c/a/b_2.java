/*
 * On every click, hands the EditText's current text to a.a and then empties the field.
 */
package com.renriro.composer.b.c.a;

import android.view.View;
import android.widget.EditText;

public final class b_2 implements View.OnClickListener {
    private final a_2 a;
    private final EditText b;

    public b_2(a_2 listener, EditText input) {
        a = listener;
        b = input;
    }

    @Override
    public final void onClick(View v) {
        // Read before the field is cleared so the callee gets what was typed.
        a.a(b.getText());
        b.setText("");
    }
}
