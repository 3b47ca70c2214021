package com.telbero.android.lib.controller.cmdhandler;

/**
 * Command handler for bridge version 19.0; it has the commands of SGCommandHandler_18_0 and adds none.
 */
public class SGCommandHandler_19_0 extends SGCommandHandler_18_0 {
}
