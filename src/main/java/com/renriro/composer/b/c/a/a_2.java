package com.renriro.composer.b.c.a;

/**
 * Receives the text that {@link b_2} takes from the input field on a click.
 */
public interface a_2 {
    /**
     * Keep the text with toString if it is needed after this call returns.
     */
    void a(CharSequence text);
}
