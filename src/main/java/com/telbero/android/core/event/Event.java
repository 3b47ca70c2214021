package com.telbero.android.core.event;

/**
 * Core event model class in the project. Essential part of the EventBus.
 */

public abstract class Event {

}
