package com.telbero.android.lib.controller.cmdhandler;

/**
 * Command handler for bridge version 10.0; it has the commands of SGCommandHandler_9_0 and adds none.
 */
public class SGCommandHandler_10_0 extends SGCommandHandler_9_0 {
}
