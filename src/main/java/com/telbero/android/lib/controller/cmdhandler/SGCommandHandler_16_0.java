package com.telbero.android.lib.controller.cmdhandler;

/**
 * Command handler for bridge version 16.0; it has the commands of SGCommandHandler_15_0 and adds none.
 */
public class SGCommandHandler_16_0 extends SGCommandHandler_15_0 {
}
