/*
 * Abstract class with no members; it can be referenced as a type but never instantiated.
 */
package com.telbero.android.lib.injection.handlers;

public abstract class CommandHandlerModule {
}
