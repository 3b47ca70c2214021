package com.telbero.android.lib.controller.cmdhandler;

/**
 * Command handler for bridge version 3.0; it has the commands of SGCommandHandler_2_0 and adds none.
 */
public class SGCommandHandler_3_0 extends SGCommandHandler_2_0 {
}
